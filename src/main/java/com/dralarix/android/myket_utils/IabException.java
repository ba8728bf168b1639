package com.dralarix.android.myket_utils;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has associated
 * with it the IabResult (an error). The error can then be obtained by calling getResult().
 */
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        // Used when there is no underlying cause.
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        // The result's message becomes the exception message, so r must not be null.
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /**
     * Returns the IAB Result (error) that this exception signals.
     */
    public IabResult getResult() {
        return mResult;
    }
}
