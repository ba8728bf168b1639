/*
 * Read-only price option filled by Gson; the underscore field names are the literal JSON keys, and
 * count, price and status stay strings that a reader must parse itself.
 */
package com.dralarix.challenge.webServices.models.data;

public class QuestionPriceData {

    private String id;
    private String maincat_id;
    private String question_count;
    private String price;
    private String status;

    public String getId() {
        return id;
    }

    public String getMaincat_id() {
        return maincat_id;
    }

    public String getQuestion_count() {
        return question_count;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}
