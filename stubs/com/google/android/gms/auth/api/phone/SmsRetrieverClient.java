/*
 * Stand-in for the SMS Retriever API (play-services-auth-api-phone, not part of this build):
 * it cannot listen for SMS, so starting it fails and callers take their failure path.
 */
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Task.forException(new Exception("SMS Retriever is not available"));
    }
}
