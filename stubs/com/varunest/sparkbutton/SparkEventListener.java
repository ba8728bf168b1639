/*
 * Stand-in for the unserved sparkbutton library: told when the user toggles a SparkButton and
 * when its animation starts and ends.
 */
package com.varunest.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {

    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
