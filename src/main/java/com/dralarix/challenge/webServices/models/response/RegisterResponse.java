/*
 * Gson model of a registration reply. It holds an error flag, whether the profile is complete, a
 * date-time string, a challenge user id and the list of challenges.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;
import com.dralarix.challenge.webServices.models.data.ChallengesData;

import java.util.List;

public class RegisterResponse {

    @SerializedName("error")
    private boolean isError;
    /**
     * Reads the profileIsComplete key and stays false when that key is missing.
     */
    @SerializedName("profileIsComplete")
    private boolean isProfileCompleted;
    @SerializedName("datetime")
    private String dateTime;
    /**
     * No setter exists for this id or the profile flag, so only Gson fills them, while error,
     * challenges and dateTime can also be replaced by callers.
     */
    @SerializedName("challengeuserid")
    private String challengeUserId;
    private List<ChallengesData> challenges;

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public List<ChallengesData> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<ChallengesData> challenges) {
        this.challenges = challenges;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getChallengeUserId() {
        return challengeUserId;
    }

    public boolean isProfileCompleted() {
        return isProfileCompleted;
    }
}
