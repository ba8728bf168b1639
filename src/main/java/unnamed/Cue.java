/*
 * Holds one immutable cue made of either text or a bitmap, plus its line, position, alignment,
 * size, shear and window colour settings, and converts it to and from an Android Bundle.
 * Cue.Builder collects values through chained setters, and build passes them all to the
 * constructor, which checks the text and bitmap pair and freezes the text. buildUpon starts a
 * builder from an existing cue. toBundle writes every field under a FIELD_ key and fromBundle,
 * also reachable through CREATOR, reads them back into a builder, so the two must agree key by
 * key. equals compares all seventeen values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.google.android.exoplayer2.Bundleable;

public final class Cue implements Bundleable {

    /**
     * Rebuilds a Cue through fromBundle; it is assigned last in the static block.
     */
    public static final Bundleable.Creator CREATOR;
    /**
     * Bundle keys, each made by Checks.fieldKey from an index between 0 and 16. Go by toBundle and
     * fromBundle for what each holds: FIELD_TEXT_SIZE carries shearDegrees and FIELD_SHEAR_DEGREES
     * carries cellLinePercent.
     */
    public static final String FIELD_BITMAP;
    public static final String FIELD_BITMAP_HEIGHT;
    public static final String FIELD_CELL_LINE_TYPE;
    /**
     * Built with text set and every other field at the Builder defaults, so it carries no bitmap.
     */
    public static final Cue EMPTY;

    public static final String FIELD_TEXT;
    public static final String FIELD_TEXT_ALIGNMENT;
    public static final String FIELD_MULTI_ROW_ALIGNMENT;
    public static final String FIELD_LINE;
    public static final String FIELD_LINE_TYPE;
    public static final String FIELD_LINE_ANCHOR;
    public static final String FIELD_TEXT_SIZE;
    public static final String FIELD_POSITION;
    public static final String FIELD_TEXT_SIZE_TYPE;
    public static final String FIELD_TEXT_SIZE_VALUE;
    public static final String FIELD_LINE_HEIGHT;
    public static final String FIELD_WINDOW_COLOR;
    public static final String FIELD_WINDOW_COLOR_SET;

    public static final String FIELD_SHEAR_DEGREES;
    public final int cellLineType;
    public final float cellLinePercent;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;

    public final int lineAnchor;
    public final float shearDegrees;
    public final int position;
    public final float lineHeight;
    public final float bitmapHeight;
    /**
     * Records whether a window colour was set explicitly. windowColor keeps its value even while
     * this is false, and equals compares both.
     */
    public final boolean windowColorSet;
    public final int windowColor;
    public final int textSizeType;
    public final float textSize;
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;

    @Override
    public int hashCode() {
        // The bitmap contributes only its dimensions here, which sameAs in equals also compares.
        return HashUtil.hash(new Object[]{text, textAlignment, multiRowAlignment, bitmap == null ? 0 : bitmap.getWidth() * 31 + bitmap.getHeight(), line, lineType, lineAnchor, shearDegrees, position, lineHeight, bitmapHeight, windowColorSet, windowColor, textSizeType, textSize, cellLineType, cellLinePercent});
    }

    public static final class Builder {
        public CharSequence text;
        public Bitmap bitmap;
        public Layout.Alignment textAlignment;
        public Layout.Alignment multiRowAlignment;
        public float line;
        public int lineType;
        public int lineAnchor;
        public float shearDegrees;
        public int position;
        public int textSizeType;
        public float textSize;
        public float lineHeight;
        public float bitmapHeight;
        public boolean windowColorSet;
        public int windowColor;
        public int cellLineType;
        public float cellLinePercent;

        /**
         * Float fields start at -3.4028235E38f, the most negative finite float, and int fields
         * start at Integer.MIN_VALUE. cellLinePercent keeps the Java default 0, and windowColor
         * starts at -16777216 (0xFF000000) with windowColorSet false.
         */
        public Builder() {
            text = null;
            bitmap = null;
            textAlignment = null;
            multiRowAlignment = null;
            line = -3.4028235E38f;
            lineType = Integer.MIN_VALUE;
            lineAnchor = Integer.MIN_VALUE;
            shearDegrees = -3.4028235E38f;
            position = Integer.MIN_VALUE;
            textSizeType = Integer.MIN_VALUE;
            textSize = -3.4028235E38f;
            lineHeight = -3.4028235E38f;
            bitmapHeight = -3.4028235E38f;
            windowColorSet = false;
            windowColor = -16777216;
            cellLineType = Integer.MIN_VALUE;
        }

        /**
         * Copies every field, including windowColor while windowColorSet is false, so calling
         * build straight away gives a cue equal to the source.
         */
        public Builder(Cue cue) {
            text = cue.text;
            bitmap = cue.bitmap;
            textAlignment = cue.textAlignment;
            multiRowAlignment = cue.multiRowAlignment;
            line = cue.line;
            lineType = cue.lineType;
            lineAnchor = cue.lineAnchor;
            shearDegrees = cue.shearDegrees;
            position = cue.position;
            textSizeType = cue.textSizeType;
            textSize = cue.textSize;
            lineHeight = cue.lineHeight;
            bitmapHeight = cue.bitmapHeight;
            windowColorSet = cue.windowColorSet;
            windowColor = cue.windowColor;
            cellLineType = cue.cellLineType;
            cellLinePercent = cue.cellLinePercent;
        }

        public Cue.Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Cue.Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Value and type are set together; fromBundle restores them only when both keys are
         * present.
         */
        public Cue.Builder setLine(float line, int lineType) {
            this.line = line;
            this.lineType = lineType;
            return this;
        }

        public Cue.Builder setLineAnchor(int lineAnchor) {
            this.lineAnchor = lineAnchor;
            return this;
        }

        public Cue.Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Cue.Builder setBitmapHeight(float bitmapHeight) {
            this.bitmapHeight = bitmapHeight;
            return this;
        }

        public Cue.Builder setTextAlignment(Layout.Alignment textAlignment) {
            this.textAlignment = textAlignment;
            return this;
        }

        public Cue.Builder setMultiRowAlignment(Layout.Alignment multiRowAlignment) {
            this.multiRowAlignment = multiRowAlignment;
            return this;
        }

        /**
         * Size and unit travel as a pair, and fromBundle likewise needs both keys before it calls
         * this.
         */
        public Cue.Builder setTextSizeWithUnit(float textSize, int textSizeType) {
            this.textSize = textSize;
            this.textSizeType = textSizeType;
            return this;
        }

        public Cue.Builder setLineHeight(float lineHeight) {
            this.lineHeight = lineHeight;
            return this;
        }


        public Cue.Builder setShearDegrees(float shearDegrees) {
            this.shearDegrees = shearDegrees;
            return this;
        }

        public Cue.Builder setCellLinePercent(float cellLinePercent) {
            this.cellLinePercent = cellLinePercent;
            return this;
        }


        public Cue.Builder setCellLineType(int cellLineType) {
            this.cellLineType = cellLineType;
            return this;
        }


        /**
         * Also raises windowColorSet; clearWindowColor lowers only the flag and leaves the stored
         * colour in place.
         */
        public Cue.Builder setWindowColor(int windowColor) {
            this.windowColor = windowColor;
            windowColorSet = true;
            return this;
        }

        public Cue.Builder clearWindowColor() {
            windowColorSet = false;
            return this;
        }

        /**
         * The builder does no checking of its own; the constructor's Validation calls receive the
         * text and bitmap pair exactly as set here.
         */
        public Cue build() {
            return new Cue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, shearDegrees, position, textSizeType, textSize, lineHeight, bitmapHeight, windowColorSet, windowColor, cellLineType, cellLinePercent);
        }

        public CharSequence getText() {
            return text;
        }

        public int getLineAnchor() {
            return lineAnchor;
        }

        public int getPosition() {
            return position;
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Cue.class != obj.getClass()) {
            return false;
        }
        Cue cue = (Cue) obj;
        // TextUtils.equals compares characters, so texts with equal content but different spans
        // count as equal. Alignments are enums and are compared by identity.
        if (!TextUtils.equals(text, cue.text) || textAlignment != cue.textAlignment || multiRowAlignment != cue.multiRowAlignment) {
            return false;
        }
        // Two null bitmaps match. Otherwise Bitmap.sameAs compares configuration, size and pixel
        // data, not identity.
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            if (cue.bitmap != null) {
                return false;
            }
        } else if (cue.bitmap == null || !bitmap.sameAs(cue.bitmap)) {
            return false;
        }
        // Floats are compared with ==, so a NaN in any float field makes a cue unequal to a
        // separately built copy with the same values.
        return line == cue.line && lineType == cue.lineType && lineAnchor == cue.lineAnchor && shearDegrees == cue.shearDegrees && position == cue.position && lineHeight == cue.lineHeight && bitmapHeight == cue.bitmapHeight && windowColorSet == cue.windowColorSet && windowColor == cue.windowColor && textSizeType == cue.textSizeType && textSize == cue.textSize && cellLineType == cue.cellLineType && cellLinePercent == cue.cellLinePercent;
    }

    /**
     * Changes made to the returned builder never affect this cue, because all of its fields are
     * final.
     */
    public Cue.Builder buildUpon() {
        return new Cue.Builder(this);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(FIELD_TEXT, text);
        bundle.putSerializable(FIELD_TEXT_ALIGNMENT, textAlignment);
        bundle.putSerializable(FIELD_MULTI_ROW_ALIGNMENT, multiRowAlignment);
        // Stored as a Parcelable, null for a text cue.
        bundle.putParcelable(FIELD_BITMAP, bitmap);
        bundle.putFloat(FIELD_LINE, line);
        bundle.putInt(FIELD_LINE_TYPE, lineType);
        bundle.putInt(FIELD_LINE_ANCHOR, lineAnchor);
        // shearDegrees goes under FIELD_TEXT_SIZE, and fromBundle reads that same key into
        // setShearDegrees.
        bundle.putFloat(FIELD_TEXT_SIZE, shearDegrees);
        bundle.putInt(FIELD_POSITION, position);
        bundle.putInt(FIELD_TEXT_SIZE_TYPE, textSizeType);
        bundle.putFloat(FIELD_TEXT_SIZE_VALUE, textSize);
        bundle.putFloat(FIELD_LINE_HEIGHT, lineHeight);
        bundle.putFloat(FIELD_BITMAP_HEIGHT, bitmapHeight);
        bundle.putBoolean(FIELD_WINDOW_COLOR_SET, windowColorSet);
        bundle.putInt(FIELD_WINDOW_COLOR, windowColor);
        bundle.putInt(FIELD_CELL_LINE_TYPE, cellLineType);
        // cellLinePercent goes under FIELD_SHEAR_DEGREES, and fromBundle reads that key into
        // setCellLinePercent.
        bundle.putFloat(FIELD_SHEAR_DEGREES, cellLinePercent);
        return bundle;
    }

    public Cue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap, float line, int lineType, int lineAnchor, float shearDegrees, int position, int textSizeType, float textSize, float lineHeight, float bitmapHeight, boolean windowColorSet, int windowColor, int cellLineType, float cellLinePercent) {
        // A null text sends the bitmap to checkNotNull, while a non-null text passes bitmap ==
        // null to checkArgument.
        if (text == null) {
            Validation.checkNotNull(bitmap);
        } else {
            Validation.checkArgument(bitmap == null);
        }
        // Text is stored in an immutable form: spanned input becomes a SpannedString that keeps
        // its spans, and any other CharSequence becomes a String. Later edits to a caller's
        // StringBuilder or SpannableStringBuilder therefore do not reach this cue.
        if (text instanceof Spanned) {
            this.text = SpannedString.valueOf(text);
        } else if (text != null) {
            this.text = text.toString();
        } else {
            this.text = null;
        }
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.shearDegrees = shearDegrees;
        this.position = position;
        this.lineHeight = lineHeight;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.cellLineType = cellLineType;
        this.cellLinePercent = cellLinePercent;
    }


    static {
        // EMPTY is built before any FIELD_ key is assigned, which works because build and the
        // constructor never read them.
        Cue.Builder builder = new Cue.Builder();
        EMPTY = builder.setText("").build();
        FIELD_TEXT = Checks.fieldKey(0);
        FIELD_TEXT_ALIGNMENT = Checks.fieldKey(1);
        FIELD_MULTI_ROW_ALIGNMENT = Checks.fieldKey(2);
        FIELD_BITMAP = Checks.fieldKey(3);
        FIELD_LINE = Checks.fieldKey(4);
        FIELD_LINE_TYPE = Checks.fieldKey(5);
        FIELD_LINE_ANCHOR = Checks.fieldKey(6);
        FIELD_TEXT_SIZE = Checks.fieldKey(7);
        FIELD_POSITION = Checks.fieldKey(8);
        FIELD_TEXT_SIZE_TYPE = Checks.fieldKey(9);
        FIELD_TEXT_SIZE_VALUE = Checks.fieldKey(10);
        FIELD_LINE_HEIGHT = Checks.fieldKey(11);
        FIELD_BITMAP_HEIGHT = Checks.fieldKey(12);
        FIELD_WINDOW_COLOR = Checks.fieldKey(13);
        FIELD_WINDOW_COLOR_SET = Checks.fieldKey(14);
        FIELD_CELL_LINE_TYPE = Checks.fieldKey(15);
        FIELD_SHEAR_DEGREES = Checks.fieldKey(16);
        CREATOR = bundle -> fromBundle(bundle);
    }

    /**
     * Each value is applied only when its key is present, so a missing key leaves the Builder
     * default. Line needs both FIELD_LINE and FIELD_LINE_TYPE, and text size needs both
     * FIELD_TEXT_SIZE_VALUE and FIELD_TEXT_SIZE_TYPE; if either key is absent, the pair keeps its
     * defaults.
     */
    public static final Cue fromBundle(Bundle bundle) {
        Cue.Builder builder = new Cue.Builder();
        // A bundle holding neither text nor bitmap reaches build with both null.
        CharSequence charSequence = bundle.getCharSequence(FIELD_TEXT);
        if (charSequence != null) {
            builder.setText(charSequence);
        }
        Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(FIELD_TEXT_ALIGNMENT);
        if (alignment != null) {
            builder.setTextAlignment(alignment);
        }
        Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(FIELD_MULTI_ROW_ALIGNMENT);
        if (alignment2 != null) {
            builder.setMultiRowAlignment(alignment2);
        }
        // Cast after getParcelable: a non-Bitmap value under this key throws ClassCastException.
        Bitmap bitmap = (Bitmap) bundle.getParcelable(FIELD_BITMAP);
        if (bitmap != null) {
            builder.setBitmap(bitmap);
        }
        String str = FIELD_LINE;
        if (bundle.containsKey(str)) {
            String str2 = FIELD_LINE_TYPE;
            if (bundle.containsKey(str2)) {
                builder.setLine(bundle.getFloat(str), bundle.getInt(str2));
            }
        }
        String str3 = FIELD_LINE_ANCHOR;
        if (bundle.containsKey(str3)) {
            builder.setLineAnchor(bundle.getInt(str3));
        }
        String str4 = FIELD_TEXT_SIZE;
        if (bundle.containsKey(str4)) {
            builder.setShearDegrees(bundle.getFloat(str4));
        }
        String str5 = FIELD_POSITION;
        if (bundle.containsKey(str5)) {
            builder.setPosition(bundle.getInt(str5));
        }
        String str6 = FIELD_TEXT_SIZE_VALUE;
        if (bundle.containsKey(str6)) {
            String str7 = FIELD_TEXT_SIZE_TYPE;
            if (bundle.containsKey(str7)) {
                builder.setTextSizeWithUnit(bundle.getFloat(str6), bundle.getInt(str7));
            }
        }
        String str8 = FIELD_LINE_HEIGHT;
        if (bundle.containsKey(str8)) {
            builder.setLineHeight(bundle.getFloat(str8));
        }
        String str9 = FIELD_BITMAP_HEIGHT;
        if (bundle.containsKey(str9)) {
            builder.setBitmapHeight(bundle.getFloat(str9));
        }
        String str10 = FIELD_WINDOW_COLOR;
        if (bundle.containsKey(str10)) {
            builder.setWindowColor(bundle.getInt(str10));
        }
        // Must come after setWindowColor, which raises the flag. A missing or false
        // FIELD_WINDOW_COLOR_SET lowers it again while the colour value is kept.
        if (!bundle.getBoolean(FIELD_WINDOW_COLOR_SET, false)) {
            builder.clearWindowColor();
        }
        String str11 = FIELD_CELL_LINE_TYPE;
        if (bundle.containsKey(str11)) {
            builder.setCellLineType(bundle.getInt(str11));
        }
        String str12 = FIELD_SHEAR_DEGREES;
        if (bundle.containsKey(str12)) {
            builder.setCellLinePercent(bundle.getFloat(str12));
        }
        return builder.build();
    }
}
