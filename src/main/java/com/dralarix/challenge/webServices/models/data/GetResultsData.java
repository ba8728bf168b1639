/*
 * Read-only row of a results list, filled by Gson from keys named exactly as the fields, with the
 * score kept as a string.
 */
package com.dralarix.challenge.webServices.models.data;

public class GetResultsData {

    private String username;
    private String profilename ;
    private String score    ;
    private String useravatar  ;
    private String lotterycard;

    public String getUsername() {
        return username;
    }

    public String getProfilename() {
        return profilename;
    }

    public String getScore() {
        return score;
    }

    /**
     * Exposes the useravatar key under a different getter name; the JSON key is still the field
     * name.
     */
    public String getAvatar() {
        return useravatar;
    }

    public String getLotterycard() {
        return lotterycard;
    }
}
