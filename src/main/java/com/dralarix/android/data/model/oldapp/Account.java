/*
 * Holds one account's username, user id and token exactly as given to the constructor. No method
 * changes them afterwards, and the getters return them as stored.
 */
package com.dralarix.android.data.model.oldapp;

/**
 * One signed-in account kept on the device (AccountList).
 */
public class Account {
    private String username;
    private String userId;
    private String token;

    public Account(String username, String userId, String token) {
        this.username = username;
        this.userId = userId;
        this.token = token;
    }

    public String getUserName() {
        return username;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
