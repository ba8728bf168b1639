/*
 * Reads the circular indicator's size, track thickness and type from styled attributes after the
 * base class has set up its shared spec, falling back to dimension resources where an attribute is
 * absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CircularLoadingIndicator extends ProgressSpecBase {
    public int indicatorSize;
    public int trackThickness;
    public int indicatorType;

    public CircularLoadingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, IndicatorDefaultStyle.circularIndicatorStyle);
    }

    public CircularLoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, CircularProgressIndicator.DEF_STYLE_RES);
    }

    public CircularLoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // These defaults are used only when neither attrs nor the default style or style resource
        // supplies the attribute.
        int defaultSize = context.getResources().getDimensionPixelSize(IndicatorDimens.defaultIndicatorSize);
        int defaultThickness = context.getResources().getDimensionPixelSize(IndicatorDimens.defaultTrackThickness);
        TypedArray typedArray = StyleableAttrs.obtainStyledAttributes(context, attrs, AttributeIds2.circularIndicatorAttrs, defStyleAttr, defStyleRes);
        // The indicator must be at least twice as large as the base thickness
        this.indicatorSize = Math.max(AttrDimensions.getDimensionPixelSize(context, typedArray, AttributeIds2.indicatorSizeAttr, defaultSize), this.thickness * 2);
        this.trackThickness = AttrDimensions.getDimensionPixelSize(context, typedArray, AttributeIds2.trackThicknessAttr, defaultThickness);
        // Type is 0 when no attribute sets it.
        this.indicatorType = typedArray.getInt(AttributeIds2.indicatorTypeAttr, 0);
        // Recycled only after all three values are read, since the TypedArray may not be used once
        // recycled.
        typedArray.recycle();
        // validate runs last so it sees every field set above.
        this.validate();
    }
}
