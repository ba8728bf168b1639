package com.dralarix.android.utils;

import java.lang.reflect.Field;

public class EditTextUtils {
    /**
     * Empties android.text.TextLine's static cache, which keeps the last laid out texts (and so
     * their EditText's activity) alive after the screen is gone.
     */
    public static void clearTextLineCache() {
        try {
            Field field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            field.setAccessible(true);
            Object[] cached = (Object[]) field.get(null);
            if (cached != null) {
                synchronized (cached) {
                    for (int i = 0; i < cached.length; i++) {
                        cached[i] = null;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
