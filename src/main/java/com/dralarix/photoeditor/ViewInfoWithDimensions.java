/*
 * Immutable Parcelable record of one editor element: type, content, absolute position, size, scale
 * and rotation, optional text styling and image URL, the same geometry as percentages, and a
 * nullable user-validity flag. Nothing here derives the percentage fields from the absolute ones;
 * callers supply both. equals and hashCode cover every field, and writeToParcel and ParcelCreator
 * must agree on field order and on how null values are encoded.
 */
package com.dralarix.photoeditor;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewInfoWithDimensions implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<ViewInfoWithDimensions> CREATOR = new ParcelCreator();

    @NotNull
    public final String viewType;

    @Nullable
    public final String content;
    /**
     * Absolute geometry; scale and rotation fall back to 1.0 and 0.0 only through the mask
     * constructor.
     */
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final float scaleX;
    public final float scaleY;
    public final float rotation;

    /**
     * textColor and textSize are boxed so that null can mean unset; each is parcelled with an
     * extra presence flag.
     */
    @Nullable
    public final Integer textColor;

    @Nullable
    public final String textFont;

    @Nullable
    public final Float textSize;
    

    @Nullable
    public final String imageUrl;

    /**
     * Percentage counterparts of x, y, width and height, stored as given with no conversion in
     * this class.
     */
    public final float xPercent;
    public final float yPercent;
    public final float widthPercent;
    public final float heightPercent;

    @Nullable
    public final Boolean isValidUser;

    /**
     * Stores the arguments as given; only viewType is checked, and a null there fails the not-null
     * check.
     */
    public ViewInfoWithDimensions(@NotNull String viewType, @Nullable String content, float x, float y, float width, float height,
                                  float scaleX, float scaleY, float rotation, @Nullable Integer textColor, @Nullable String textFont,
                                  @Nullable Float textSize, @Nullable String imageUrl,
                                  float xPercent, float yPercent, float widthPercent, float heightPercent,
                                  @Nullable Boolean isValidUser) {
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        this.viewType = viewType;
        this.content = content;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.textColor = textColor;
        this.textFont = textFont;
        this.textSize = textSize;
        this.imageUrl = imageUrl;
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        this.isValidUser = isValidUser;
    }

    /**
     * Default-argument constructor: each set bit in mask replaces one argument with its default,
     * bit n matching parameter n counted from 0. Only content, scaleX, scaleY, rotation,
     * textColor, textFont, textSize, imageUrl and isValidUser have defaults; all other arguments
     * pass through unchanged. Example: mask 64 | 256 = 320 gives scaleX 1.0 and rotation 0.0, with
     * everything else as passed; mask 131072 sets isValidUser to FALSE. The marker parameter is
     * never read.
     */
    public ViewInfoWithDimensions(String viewType, String content, float x, float y, float width, float height, float scaleX, float scaleY, float rotation, Integer textColor, String textFont, Float textSize, String imageUrl, float xPercent, float yPercent, float widthPercent, float heightPercent, Boolean isValidUser, int mask, DefaultConstructorMarker marker) {
        this(viewType, (mask & 2) != 0 ? null : content, x, y, width, height, (mask & 64) != 0 ? 1.0f : scaleX, (mask & 128) != 0 ? 1.0f : scaleY, (mask & 256) != 0 ? 0.0f : rotation, (mask & 512) != 0 ? null : textColor, (mask & 1024) != 0 ? null : textFont, (mask & 2048) != 0 ? null : textSize, (mask & 4096) != 0 ? null : imageUrl, xPercent, yPercent, widthPercent, heightPercent, (mask & 131072) != 0 ? Boolean.FALSE : isValidUser);
    }

    @NotNull
    public final String getViewType() {
        return this.viewType;
    }

    @Nullable
    public final String getContent() {
        return this.content;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final float getRotation() {
        return this.rotation;
    }

    @Nullable
    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final float getXPercent() {
        return this.xPercent;
    }

    public final float getYPercent() {
        return this.yPercent;
    }

    public final float getWidthPercent() {
        return this.widthPercent;
    }

    public final float getHeightPercent() {
        return this.heightPercent;
    }

    @Nullable
    public final Boolean isValidUser() {
        return this.isValidUser;
    }

    @NotNull
    public String toString() {
        return "ViewInfoWithDimensions(viewType=" + viewType + ", content=" + content + ", x=" + x + ", y=" + y +
               ", width=" + width + ", height=" + height + ", scaleX=" + scaleX + ", scaleY=" + scaleY +
               ", rotation=" + rotation + ", textColor=" + (textColor != null ? Integer.valueOf(textColor.intValue()) : null) +
               ", textFont=" + textFont + ", textSize=" + (textSize != null ? Float.valueOf(textSize.floatValue()) : null) +
               ", imageUrl=" + imageUrl + ", xPercent=" + xPercent + ", yPercent=" + yPercent +
               ", widthPercent=" + widthPercent + ", heightPercent=" + heightPercent + ", isValidUser=" + isValidUser + ")";
    }

    public int hashCode() {
        int hash = this.viewType.hashCode() * 31;
        // A 31-multiplier fold over the fields in declaration order, where int overflow simply
        // wraps. Null fields contribute 0, and floats use Float.hashCode, which agrees with the
        // Float.compare checks in equals.
        hash = (((((((((((((((hash + (content == null ? 0 : content.hashCode())) * 31) + Float.hashCode(this.x)) * 31) + Float.hashCode(this.y)) * 31) + Float.hashCode(this.width)) * 31) + Float.hashCode(this.height)) * 31) + Float.hashCode(this.scaleX)) * 31) + Float.hashCode(this.scaleY)) * 31) + Float.hashCode(this.rotation)) * 31;
        hash = (hash + (textColor == null ? 0 : textColor.hashCode())) * 31;
        hash = (hash + (textFont == null ? 0 : textFont.hashCode())) * 31;
        hash = (hash + (textSize == null ? 0 : textSize.hashCode())) * 31;
        hash = (((((((((hash + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31) + Float.hashCode(this.xPercent)) * 31) + Float.hashCode(this.yPercent)) * 31) + Float.hashCode(this.widthPercent)) * 31) + Float.hashCode(this.heightPercent)) * 31;
        return hash + (isValidUser != null ? isValidUser.hashCode() : 0);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewInfoWithDimensions)) {
            return false;
        }
        ViewInfoWithDimensions viewInfoWithDimensions = (ViewInfoWithDimensions) obj;
        // Floats are compared with Float.compare, not ==, so NaN equals NaN and 0.0f differs from
        // -0.0f, matching the bit-based hash codes.
        return Intrinsics.areEqual(this.viewType, viewInfoWithDimensions.viewType) &&
               Intrinsics.areEqual(this.content, viewInfoWithDimensions.content) &&
               Float.compare(this.x, viewInfoWithDimensions.x) == 0 &&
               Float.compare(this.y, viewInfoWithDimensions.y) == 0 &&
               Float.compare(this.width, viewInfoWithDimensions.width) == 0 &&
               Float.compare(this.height, viewInfoWithDimensions.height) == 0 &&
               Float.compare(this.scaleX, viewInfoWithDimensions.scaleX) == 0 &&
               Float.compare(this.scaleY, viewInfoWithDimensions.scaleY) == 0 &&
               Float.compare(this.rotation, viewInfoWithDimensions.rotation) == 0 &&
               Intrinsics.areEqual(this.textColor, viewInfoWithDimensions.textColor) &&
               Intrinsics.areEqual(this.textFont, viewInfoWithDimensions.textFont) &&
               Intrinsics.areEqual(this.textSize, viewInfoWithDimensions.textSize) &&
               Intrinsics.areEqual(this.imageUrl, viewInfoWithDimensions.imageUrl) &&
               Float.compare(this.xPercent, viewInfoWithDimensions.xPercent) == 0 &&
               Float.compare(this.yPercent, viewInfoWithDimensions.yPercent) == 0 &&
               Float.compare(this.widthPercent, viewInfoWithDimensions.widthPercent) == 0 &&
               Float.compare(this.heightPercent, viewInfoWithDimensions.heightPercent) == 0 &&
               Intrinsics.areEqual(this.isValidUser, viewInfoWithDimensions.isValidUser);
    }

    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The field order here is the parcel format; createFromParcel reads in exactly this order,
        // so any change must be made in both places.
        out.writeString(this.viewType);
        // writeString handles null strings itself, so content, textFont and imageUrl need no
        // presence flag.
        out.writeString(this.content);
        out.writeFloat(this.x);
        out.writeFloat(this.y);
        out.writeFloat(this.width);
        out.writeFloat(this.height);
        out.writeFloat(this.scaleX);
        out.writeFloat(this.scaleY);
        out.writeFloat(this.rotation);
        // A boxed nullable value is written as a presence int, with the value following only when
        // present: a null textColor writes just 0, while a textColor of 5 writes 1 then 5.
        if (textColor == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(textColor.intValue());
        }
        out.writeString(this.textFont);
        if (textSize == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeFloat(textSize.floatValue());
        }
        out.writeString(this.imageUrl);
        
        out.writeFloat(this.xPercent);
        out.writeFloat(this.yPercent);
        out.writeFloat(this.widthPercent);
        out.writeFloat(this.heightPercent);
        
        // The Boolean takes two ints: TRUE writes 1 then 1, FALSE writes 1 then 0, and null writes
        // only 0.
        if (isValidUser == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(isValidUser.booleanValue() ? 1 : 0);
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        @NotNull
        public final ViewInfoWithDimensions createFromParcel(@NotNull Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");

            // Java evaluates arguments left to right, so these reads follow writeToParcel's order.
            // Each nullable boxed value reads its presence int first and reads the value only when
            // that int is nonzero. A null viewType from the parcel fails the constructor's
            // not-null check.
            return new ViewInfoWithDimensions(
                    in.readString(),
                    in.readString(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readInt() == 0 ? null : in.readInt(),
                    in.readString(),
                    in.readInt() == 0 ? null : in.readFloat(),
                    in.readString(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readFloat(),
                    in.readInt() == 0 ? null : (in.readInt() != 0)
            );
        }

        @Override
        @NotNull
        public final ViewInfoWithDimensions[] newArray(int size) {
            // Array factory required by Parcelable.Creator; its elements start as null.
            return new ViewInfoWithDimensions[size];
        }
    }
}
