/*
 * Shows a bottom sheet that makes a new highlight from one story. It shows the story image, reads
 * a title from the edit text, and on the done button hands a CreateHighlightModel to onDone and
 * closes. The story and callback come through the constructor, and the binding is set in
 * onCreateView and read through getBinding afterwards. The sheet opens expanded, and its window
 * resizes for the keyboard.
 */
package com.dralarix.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralarix.android.data.model.story.StoryItem;
import com.dralarix.android.data.model.story.highlight.CreateHighlightModel;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.CreateHighlightBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import unnamed.ImageBindings;

public class CreateHighlightDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    private final StoryItem storyItem;
    private final Function1<CreateHighlightModel, Unit> onDone;

    public CreateHighlightBinding binding;

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    public CreateHighlightDialog() {
        // Supplies a fresh StoryItem and an onDone that ignores its model, so a done tap on such
        // an instance reports nothing to any caller.
        this(new StoryItem(), model -> Unit.INSTANCE);
    }

    /**
     * Both arguments must be non-null; the story is kept by reference and read again when done is
     * tapped, not only when the view is built.
     */
    public CreateHighlightDialog(StoryItem storyItem, Function1<CreateHighlightModel, Unit> onDone) {
        Intrinsics.checkNotNullParameter(storyItem, "storyItem");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        this.storyItem = storyItem;
        this.onDone = onDone;
    }

    /**
     * Throws UninitializedPropertyAccessException before onCreateView has called setBinding; the
     * return null is never reached.
     */
    public final CreateHighlightBinding getBinding() {
        CreateHighlightBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Function1 getOnDone() {
        return this.onDone;
    }

    public final StoryItem getStoryItem() {
        return this.storyItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) {
            this.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "onCreateDialog(...)");
        BottomSheetBehavior behavior = ((BottomSheetDialog) dialog).getBehavior();
        Intrinsics.checkNotNullExpressionValue(behavior, "getBehavior(...)");
        // Open the sheet fully expanded
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Window window = dialog.getWindow();
        if (window != null) {
            // Keeps the input visible above the keyboard
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with no parent, and the binding must be stored before the lines below read it
        // through getBinding.
        CreateHighlightBinding inflate = CreateHighlightBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        setBinding(inflate);
        CircleImageView newHighlightImageView = getBinding().newHighlightImageView;
        Intrinsics.checkNotNullExpressionValue(newHighlightImageView, "newHighlightImageView");
        // The round preview shows the image of the story the highlight is made from.
        ImageBindings.loadUrl(newHighlightImageView, this.storyItem.getImage());
        getBinding().doneButton.setOnClickListener(view -> onCreateView$lambda$0(this, view));
        return getBinding().getRoot();
    }

    /**
     * Builds the model with the story id twice: as the first argument and as the only element of
     * the list, with null as the second argument and the current title text last. String.valueOf
     * turns the field's text into a plain String, so an empty field gives an empty title, and
     * nothing here blocks the tap. onDone runs before dismiss.
     */
    private static final void onCreateView$lambda$0(CreateHighlightDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onDone.invoke(new CreateHighlightModel(this$0.storyItem.getId(), null, CollectionsKt.listOf(this$0.storyItem.getId()), String.valueOf(this$0.getBinding().titleEditText.getText())));
        this$0.dismiss();
    }

    public final void setBinding(CreateHighlightBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}
