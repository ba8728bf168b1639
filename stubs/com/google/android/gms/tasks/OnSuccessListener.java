/*
 * Stand-in for Play services tasks (not part of this build): told a Task's result.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
