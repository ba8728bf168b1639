package com.dralarix.challenge.localModels;

/**
 * The data of a quiz notification, held by ChallengeNotifModel; no caller reads a field of it.
 */
public class ChallengeNotifData {
}
