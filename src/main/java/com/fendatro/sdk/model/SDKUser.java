/*
 * An immutable pair of user id and token, set only by the constructor; nothing checks them, so
 * either may be null.
 */
package com.fendatro.sdk.model;

/**
 * The signed-in user as the SDK reports it; UserUtils stores it as JSON.
 */
public class SDKUser {

    private String userID;
    private String token;

    public SDKUser(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
