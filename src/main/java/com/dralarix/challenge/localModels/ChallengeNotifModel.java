/*
 * Wraps one ChallengeNotifData value in a private field that getData returns.
 */
package com.dralarix.challenge.localModels;

public class ChallengeNotifModel {

    private ChallengeNotifData data;

    public ChallengeNotifData getData() {
        return data;
    }

}
