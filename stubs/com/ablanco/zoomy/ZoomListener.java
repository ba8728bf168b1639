/*
 * Stand-in for the unserved zoomy library: called when a pinch zoom of a view starts and ends.
 */
package com.ablanco.zoomy;

import android.view.View;

public interface ZoomListener {

    void onViewStartedZooming(View view);

    void onViewEndedZooming(View view);
}
