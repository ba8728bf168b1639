/*
 * Read-only user profile record filled by Gson, whose JSON keys are the field names as written,
 * since no field is annotated. There are no setters, so values come only from deserialization.
 * Every field is a string, including id and mobile, and a key missing from the response leaves its
 * getter returning null.
 */
package com.dralarix.challenge.webServices.models.data;

public class GetUserData {

    private String id;
    private String name;
    private String username;
    private String email;
    private String family;
    private String mobile;
    private String codemelli;
    private String city;
    private String sex;
    private String bank;
    private String hesab;
    private String wisgoonid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getFamily() {
        return family;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCodemelli() {
        return codemelli;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public String getBank() {
        return bank;
    }

    public String getHesab() {
        return hesab;
    }

    public String getWisgoonid() { return wisgoonid; }
}
