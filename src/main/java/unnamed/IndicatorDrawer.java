/*
 * Measures the span of a row of page indicators for a renderer. The constructor keeps the options,
 * sets up an anti-aliased Paint and, for slide modes 4 and 5 only, an ArgbEvaluator. measure
 * caches a spacing and a radius taken from the normal and checked widths, then fills a single
 * reused Range with the cross size and the total span, swapped according to orientation.
 * computeTotalSpan depends on those cached values, so it gives stale results if called before
 * measure.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ArgbEvaluator;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

public abstract class IndicatorDrawer implements IndicatorRenderer {
    
    /**
     * Set by measure from MathUtils.minOf of the two widths; it stays 0 until measure runs.
     */
    public float cachedRadius;
    
    public IndicatorOptions indicatorOptions;
    
    /**
     * Set by measure from MathUtils.maxOf of the two widths; it stays 0 until measure runs.
     */
    public float cachedSpacing;
    public static final Companion Companion;
    
    public ArgbEvaluator argbEvaluator;
    public Paint paint;
    /**
     * One instance is reused, so every measure call returns the same object with its values
     * overwritten.
     */
    public final Range range;
    
    public IndicatorDrawer(@NotNull IndicatorOptions mIndicatorOptions) {
        super();
        Intrinsics.checkParameterIsNotNull(mIndicatorOptions, "mIndicatorOptions");
        this.indicatorOptions = mIndicatorOptions;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        range = new Range();
        // In any other slide mode argbEvaluator stays null, and getArgbEvaluator returns null.
        if (this.indicatorOptions.getSlideMode() == 4 || this.indicatorOptions.getSlideMode() == 5) {
            argbEvaluator = new ArgbEvaluator();
        }
    }
    
    public final ArgbEvaluator getArgbEvaluator() {
        return argbEvaluator;
    }
    
    @NotNull
    public final IndicatorOptions getIndicatorOptions() {
        return indicatorOptions;
    }
    
    @NotNull
    public final Paint getPaint() {
        return paint;
    }
    
    public final float getCachedSpacing() {
        return cachedSpacing;
    }
    
    public final float getCachedRadius() {
        return cachedRadius;
    }
    
    public final boolean hasEqualSizeAndSpacing() {
        return indicatorOptions.getNormalWidth() == indicatorOptions.getCheckedWidth();
    }

    @Override
    public Range measure(int position, int positionOffset) {
        cachedSpacing = MathUtils.maxOf(indicatorOptions.getNormalWidth(), indicatorOptions.getCheckedWidth());
        this.cachedRadius = MathUtils.minOf(indicatorOptions.getNormalWidth(), indicatorOptions.getCheckedWidth());
        // Orientation 1 puts the cross size in start and the span in end; any other value swaps
        // them.
        if (indicatorOptions.getOrientation() == 1) {
            range.setRange(computeBaseWidth(), computeTotalSpan());
        } else {
            range.setRange(computeTotalSpan(), computeBaseWidth());
        }
        return range;
    }
    
    public int computeBaseWidth() {
        // Adds 3 to the slider height, truncated toward zero; for example, a height of 12.7 gives
        // 15.
        return (int) indicatorOptions.getSliderHeight() + 3;
    }
    
    public final int computeTotalSpan() {
        int i = this.indicatorOptions.getPageSize();
        float sliderGap = this.indicatorOptions.getSliderGap();
        float gaps = i - 1;
        // Example: page size 3, gap 10, cachedSpacing 20 and cachedRadius 8 give 10×2 + 20 + 2×8 =
        // 56, plus 6 = 62; a page size of 0 makes gaps -1 and can yield a value below 6.
        return (int) (sliderGap * gaps + this.cachedSpacing + gaps * this.cachedRadius) + 6;
    }
    
    
    public static final class Companion {
        public Companion() {
        }
        
        public Companion(ConstructorMarker marker) {
            this();
        }
    }
    
    /**
     * As an inner class, Range is tied to its drawer; it holds the two integers that measure
     * writes.
     */
    public final class Range {
        public int start;
        public int end;
        
        public final void setRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
        
        public final int getEnd() {
            return end;
        }

        public final int getStart() {
            return start;
        }
    }
    
    static {
        Companion = new Companion(null);
    }
}
