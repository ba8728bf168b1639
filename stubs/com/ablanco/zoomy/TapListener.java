/*
 * Stand-in for the unserved zoomy library: called on a tap of a view registered with Zoomy.
 */
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {

    void onTap(View v);
}
