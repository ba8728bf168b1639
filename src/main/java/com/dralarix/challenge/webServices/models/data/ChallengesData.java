/*
 * Holds one challenge entry that Gson fills from JSON. Each snake_case key is bound to a camelCase
 * field through @SerializedName and is read or replaced through plain getters and setters. Times
 * and award amounts arrive as strings and are kept unparsed, while the result-only flag, answer
 * time and free question count are ints. The class has no logic of its own, so any meaning given
 * to these values comes from the code that reads them.
 */
package com.dralarix.challenge.webServices.models.data;

import com.google.gson.annotations.SerializedName;

public class ChallengesData {

    /**
     * Bound to the JSON key "id" by its field name, since it has no annotation; renaming the field
     * would change the key Gson looks for.
     */
    private int id;
    @SerializedName("challenge_name")
    private String challengeName;
    @SerializedName("challenge_hashtag")
    private String challengeHashtag;
    /**
     * The three time fields are plain strings exactly as sent; no format is checked here, and a
     * missing key leaves the field null.
     */
    @SerializedName("challenge_start_time")
    private String challengeStartTime;
    @SerializedName("challenge_end_time")
    private String challengeEndTime;
    @SerializedName("challenge_result_time")
    private String challengeResultTime;
    /**
     * Award amounts are strings too, so any numeric use needs parsing by the reader.
     */
    @SerializedName("challenge_award_first_amount")
    private String challengeAwardFirstAmount;
    @SerializedName("challenge_award_lottery_amount")
    private String challengeAwardLotteryAmount;
    /**
     * A missing key leaves this and the other int fields below at 0, which cannot be told apart
     * from a 0 that was actually sent.
     */
    @SerializedName("challenge_result_only")
    private int resultOnly;
    @SerializedName("challenge_answer_time")
    private int answerTime;
    @SerializedName("challenge_free_question_count")
    private int freeQuestionCount;
    /**
     * Gson creates the object through the implicit no-arg constructor, so this initializer runs
     * first and the field stays the empty string when the key is absent; an explicit JSON null
     * still overwrites it with null.
     */
    @SerializedName("challenge_description")
    private String challengeDescription="";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getChallengeHashtag() {
        return challengeHashtag;
    }

    public void setChallengeHashtag(String challengeHashtag) {
        this.challengeHashtag = challengeHashtag;
    }

    public String getChallengeStartTime() {
        return challengeStartTime;
    }

    public void setChallengeStartTime(String challengeStartTime) {
        this.challengeStartTime = challengeStartTime;
    }

    public String getChallengeEndTime() {
        return challengeEndTime;
    }

    public void setChallengeEndTime(String challengeEndTime) {
        this.challengeEndTime = challengeEndTime;
    }

    public String getChallengeResultTime() {
        return challengeResultTime;
    }

    public void setChallengeResultTime(String challengeResultTime) {
        this.challengeResultTime = challengeResultTime;
    }

    public String getChallengeAwardFirstAmount() {
        return challengeAwardFirstAmount;
    }

    public void setChallengeAwardFirstAmount(String challengeAwardFirstAmount) {
        this.challengeAwardFirstAmount = challengeAwardFirstAmount;
    }

    public String getChallengeAwardLotteryAmount() {
        return challengeAwardLotteryAmount;
    }

    public void setChallengeAwardLotteryAmount(String challengeAwardLotteryAmount) {
        this.challengeAwardLotteryAmount = challengeAwardLotteryAmount;
    }

    public int getResultOnly() {
        return resultOnly;
    }

    public void setResultOnly(int resultOnly) {
        this.resultOnly = resultOnly;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public int getFreeQuestionCount() {
        return freeQuestionCount;
    }

    public void setFreeQuestionCount(int freeQuestionCount) {
        this.freeQuestionCount = freeQuestionCount;
    }

    public String getChallengeDescription() {
        return challengeDescription;
    }

    public void setChallengeDescription(String challengeDescription) {
        this.challengeDescription = challengeDescription;
    }
}
