/*
 * Stand-in for Google sign-in (play-services-auth, not part of this build): a signed-in Google
 * account. The stand-in never signs anyone in, so none is ever made.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email, idToken;

    private GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
