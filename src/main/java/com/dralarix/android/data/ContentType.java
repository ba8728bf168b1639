package com.dralarix.android.data;

/**
 * Content type of post
 */
public enum ContentType {
        /**
         * The name "Audio" is case-sensitive wherever it is matched by name.
         */
        IMAGE, VIDEO,Audio
}
