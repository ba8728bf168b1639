package com.dralarix.challenge.webServices.models.data;

/**
 * Gson model for one question and its four options; field names are the JSON keys.
 */
public class QuestionData {

    private String id;
    private String question;
    private String optiona;
    private String optionb;
    private String optionc;
    private String optiond;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptiona() {
        return optiona;
    }

    public String getOptionb() {
        return optionb;
    }

    public String getOptionc() {
        return optionc;
    }

    public String getOptiond() {
        return optiond;
    }
}
