/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.dralarix.android.data;

public class Loading {
}
