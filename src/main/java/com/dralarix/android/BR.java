package com.dralarix.android;

/**
 * Data-binding variable ids. The layouts declare no variables.
 */
public class BR {
    public static final int _all = 0;
}
