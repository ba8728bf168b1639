/*
 * Moves the tab indicator by jumping between tabs and changing its alpha, instead of sliding it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public class TabIndicatorFadeAnimator extends TabIndicatorInterpolator {
    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float positionOffset, Drawable indicator) {
        // Below an offset of 0.5 the start tab's bounds are used, and from 0.5 on the end tab's,
        // so the switch happens at the midpoint.
        RectF targetIndicator = calcIndicatorForTab(tabLayout, positionOffset < 0.5f ? startTitle : endTitle);
        float alpha;
        if (positionOffset < 0.5f) {
            alpha = AnimationMath.lerp(1, 0, 0, 0.5f, positionOffset);
        }else{
            alpha = AnimationMath.lerp(0, 1, 0.5f, 1, positionOffset);
        }
        // Only left and right come from the target tab; top and bottom stay as they were. Alpha is
        // scaled to the 0–255 range and truncated, so 0.5 becomes 127.
        indicator.setBounds((int) targetIndicator.left, indicator.getBounds().top, (int) targetIndicator.right, indicator.getBounds().bottom);
        indicator.setAlpha((int)(alpha * 255f));
    }
}
