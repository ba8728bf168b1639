/*
 * Stand-in for the unserved zoomy library: called on a double tap of a view registered with Zoomy.
 */
package com.ablanco.zoomy;

import android.view.View;

public interface DoubleTapListener {

    void onDoubleTap(View v);
}
