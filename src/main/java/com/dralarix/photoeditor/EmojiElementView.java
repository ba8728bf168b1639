/*
 * Emoji graphic for the photo editor: it hands the photo_editor_graphic layout and ViewType.EMOJI
 * to BaseGraphicView, styles the graphicText TextView in bindRootView, and shows an emoji through
 * setTypefaceAndText. Dragging is wired in the constructor, which gives the shared
 * MultiTouchListener touch info built from the editor view and view store, then attaches it to the
 * root view.
 */
package com.dralarix.photoeditor;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dralarix.android.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.UndoRedoManager;
import unnamed.ViewStore;
import unnamed.ViewType;

public final class EmojiElementView extends BaseGraphicView {
    public final PhotoEditorView photoEditorView;
    public final MultiTouchListener multiTouchListener;
    public final ViewStore viewState;
    public final Typeface typeface;
    public TextView textView;

    public EmojiElementView(@NotNull PhotoEditorView photoEditorView, @NotNull MultiTouchListener multiTouchListener,
                            @NotNull ViewStore viewState, @Nullable UndoRedoManager graphicManager, @Nullable Typeface typeface) {
        super(photoEditorView.getContext(), R.layout.photo_editor_graphic, ViewType.EMOJI, graphicManager);
        Intrinsics.checkNotNullParameter(photoEditorView, "mPhotoEditorView");
        Intrinsics.checkNotNullParameter(multiTouchListener, "mMultiTouchListener");
        Intrinsics.checkNotNullParameter(viewState, "mViewState");
        this.photoEditorView = photoEditorView;
        this.multiTouchListener = multiTouchListener;
        this.viewState = viewState;
        this.typeface = typeface;
        // Runs last because createTouchInfo reads photoEditorView and viewState, which stay unset
        // until the assignments above.
        setupTouchListener();
    }

    private final void setupTouchListener() {
        MultiTouchListener.TouchInfo touchInfo = createTouchInfo(this.photoEditorView, this.viewState);
        this.multiTouchListener.setTouchInfo(touchInfo);
        getRootView().setOnTouchListener(this.multiTouchListener);
    }

    @Override
    public void bindRootView(@NotNull View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        this.textView = rootView.findViewById(R.id.graphicText);
        TextView textView2 = this.textView;
        if (textView2 != null) {
            // A null typeface leaves the layout's own font in place.
            if (this.typeface != null) {
                textView2.setTypeface(this.typeface);
            }
            textView2.setGravity(Gravity.CENTER);
            // The software layer makes this TextView draw without hardware acceleration.
            textView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Does nothing until bindRootView has found the TextView; a null typeface keeps the current
     * font, and the size is always reset to 56 scaled pixels, the unit TextView.setTextSize(float)
     * uses.
     */
    public final void setTypefaceAndText(Typeface typeface, String text) {
        TextView textView2 = this.textView;
        if (textView2 != null) {
            if (typeface != null) {
                textView2.setTypeface(typeface);
            }
            textView2.setTextSize(56.0f);
            textView2.setText(text);
        }
    }
}
