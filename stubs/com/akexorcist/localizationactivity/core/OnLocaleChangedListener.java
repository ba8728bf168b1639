/*
 * Stand-in for the unserved localization library: told before and after an activity is
 * recreated in a newly chosen language.
 */
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {

    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
