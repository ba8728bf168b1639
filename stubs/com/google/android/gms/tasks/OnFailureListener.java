/*
 * Stand-in for Play services tasks (not part of this build): told why a Task failed.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
