/*
 * Editable text graphic for the photo editor, built on BaseGraphicView with the
 * photo_editor_graphic layout and ViewType.ELEMENT. bindRootView finds the graphicText TextView,
 * and updateText sets its text and style and tags the root view with the style's enabled flag.
 * notifyTextChanged reports the current text and the last stored style to the UndoRedoManager's
 * callbacks. The constructor attaches the shared MultiTouchListener so the element can be moved.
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

import unnamed.PhotoEditorCallbacks;
import unnamed.TextStyle2;
import unnamed.TextStyler;
import unnamed.UndoRedoManager;
import unnamed.ViewStore;
import unnamed.ViewType;

public final class TextElementView extends BaseGraphicView {
    public final PhotoEditorView photoEditorView;
    public final MultiTouchListener multiTouchListener;
    public final ViewStore viewState;
    public TextView textView;
    public TextStyle2 textStyle;
    public final Typeface typeface;
    public final UndoRedoManager graphicManager;

    public TextElementView(@NotNull PhotoEditorView photoEditorView, @NotNull MultiTouchListener multiTouchListener,
                           @NotNull ViewStore viewState, @Nullable Typeface typeface,
                           @NotNull UndoRedoManager graphicManager) {
        super(photoEditorView.getContext(), R.layout.photo_editor_graphic, ViewType.ELEMENT, graphicManager);
        Intrinsics.checkNotNullParameter(photoEditorView, "mPhotoEditorView");
        Intrinsics.checkNotNullParameter(multiTouchListener, "mMultiTouchListener");
        Intrinsics.checkNotNullParameter(viewState, "mViewState");
        // Unlike the emoji view, the manager is required here, because notifyTextChanged reads its
        // callbacks without a null check.
        Intrinsics.checkNotNullParameter(graphicManager, "mGraphicManager");
        this.photoEditorView = photoEditorView;
        this.multiTouchListener = multiTouchListener;
        this.viewState = viewState;
        this.typeface = typeface;
        this.graphicManager = graphicManager;
        // Called after the fields are set because createTouchInfo needs photoEditorView and
        // viewState.
        setupTouchListener();
    }

    @Override
    public void bindRootView(@NotNull View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        this.textView = rootView.findViewById(R.id.graphicText);
        TextView textView2 = this.textView;
        if (textView2 != null) {
            textView2.setGravity(Gravity.CENTER);
            textView2.setTypeface(this.typeface);
        }
    }

    @Override
    public void notifyTextChanged(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        TextView textView2 = this.textView;
        CharSequence textContent = textView2 != null ? textView2.getText() : null;
        // String.valueOf on a null CharSequence yields the four-letter string "null", so a
        // TextView that is not yet bound reports that text rather than null.
        String content = String.valueOf(textContent);
        PhotoEditorCallbacks callbacks = this.graphicManager.getCallbacks();
        if (callbacks != null) {
            // The style passed is whatever updateText or setTextStyle last stored, possibly null.
            callbacks.onFileSaved(this, content, this.textStyle);
        }

    }

    public final void updateText(String text, TextStyle2 textStyle) {
        View rootView;
        TextView textView2 = this.textView;
        if (textView2 != null) {
            // A null style keeps both the stored textStyle and the current styling; only the text
            // changes.
            if (textStyle != null) {
                this.textStyle = textStyle;
                TextStyler.apply(textView2, textStyle);
            }
            textView2.setText(text);
            TextView textView3 = this.textView;
            if (textView3 != null && (rootView = textView3.getRootView()) != null) {
                // Tags the top of the view hierarchy with the style's enabled flag, or with null
                // when this call gave no style, even if an earlier style is still stored.
                rootView.setTag(R.id.graphicTextStyle, textStyle != null ? Boolean.valueOf(textStyle.isEnabled()) : null);
            }
        }
    }


    /**
     * Only records the style for later callbacks; it does not restyle the TextView, which only
     * updateText does.
     */
    public final void setTextStyle(@Nullable TextStyle2 textStyle2) {
        this.textStyle = textStyle2;
    }

    public final void setupTouchListener() {
        MultiTouchListener.TouchInfo touchInfo = createTouchInfo(this.photoEditorView, this.viewState);
        this.multiTouchListener.setTouchInfo(touchInfo);
        getRootView().setOnTouchListener(this.multiTouchListener);
    }
}
