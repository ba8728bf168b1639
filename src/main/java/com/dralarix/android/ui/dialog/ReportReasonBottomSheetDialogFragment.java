/*
 * Shows a bottom sheet that asks for a free-text report reason. The sheet opens fully expanded and
 * has an optional title and an optional bold description. The submit button trims the input and
 * answers with a bottom-sheet message when the text is empty or has four characters or fewer.
 * Otherwise the untrimmed text goes to onOptionClick and the sheet closes. A dismiss callback,
 * when one is given, runs from onDismiss, and all view access goes through the binding that
 * onCreateView creates.
 */
package com.dralarix.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FontCache;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import unnamed.AppLogger;
import unnamed.ReportReasonBottomSheetBinding;
import kotlin.text.StringsKt;

public class ReportReasonBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Null until onCreateView; reaching it earlier through getBinding throws.
     */
    public ReportReasonBottomSheetBinding binding;
    /**
     * When null, the title and its divider are hidden rather than showing the layout's title text.
     */
    private final String dialogTitle;
    private final Function0 onDismissListener;
    /**
     * When null, subtitleView stays as the layout defines it; when non-null, the text is shown in
     * bold.
     */
    private final String description1;
    /**
     * Receives the reason string on a valid submit; it is the only constructor argument checked
     * for null.
     */
    private final Function1 onOptionClick;

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    public ReportReasonBottomSheetDialogFragment() {
        // No title, no description and no dismiss callback, and a reason callback that ignores its
        // argument.
        this(null, null, null, reason -> Unit.INSTANCE);
    }

    // Applies the default arguments selected by the bit mask.
    public ReportReasonBottomSheetDialogFragment(String dialogTitle, String description, Function0 onDismissListener, Function1 onOptionClick, int mask, DefaultConstructorMarker marker) {
        // Bit 1 drops the title, which hides the title and its divider. Bit 2 drops the
        // description, so the description view is left as the layout defines it. Bit 4 drops the
        // dismiss callback.
        this((mask & 1) != 0 ? null : dialogTitle, (mask & 2) != 0 ? null : description,
                (mask & 4) != 0 ? null : onDismissListener, onOptionClick);
    }

    public final ReportReasonBottomSheetBinding getBinding() {
        ReportReasonBottomSheetBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    public final Function1 getOnOptionClick() {
        return this.onOptionClick;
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
        // The cast holds because BottomSheetDialogFragment's own onCreateDialog builds a
        // BottomSheetDialog.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)dialog;
        BottomSheetBehavior behavior = bottomSheetDialog.getBehavior();
        Intrinsics.checkNotNullExpressionValue(behavior, "getBehavior(...)");
        // Set before the dialog is shown, so the sheet opens at full height instead of stopping at
        // its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent; the dialog hosts the returned root.
        ReportReasonBottomSheetBinding inflated = ReportReasonBottomSheetBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.setBinding(inflated);
        if (this.dialogTitle != null) {
            this.getBinding().titleView.setText(this.dialogTitle);
        } else {
            // With no title, the title and its divider are both removed and take
            // up no space.
            this.getBinding().titleView.setVisibility(View.GONE);
            this.getBinding().dividerView.setVisibility(View.GONE);
        }

        if (this.description1 != null) {
            CustomTextView descriptionView = this.getBinding().subtitleView;
            FontCache fontCache = FontCache.INSTANCE;
            Context context = descriptionView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // FontCache looks the typeface up by its asset path, using the view's context.
            descriptionView.setTypeface(fontCache.getTypeface(context, "fonts/bold.ttf"));
            // The description is shown in the bold font only when text was
            // supplied.
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(this.description1);
        }

        // The listener keeps this fragment and reads the binding when the button is clicked, not
        // when the listener is created.
        this.getBinding().submitButton.setOnClickListener(new ReportReasonBottomSheetDialogFragment.PositiveBtnClickListener(this));
        return this.getBinding().getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs only when the sheet is actually dismissed, so the callback fires once.
        Function0 listener = this.onDismissListener;
        if (listener != null) {
            listener.invoke();
        }

    }

    public final void setBinding(ReportReasonBottomSheetBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public ReportReasonBottomSheetDialogFragment(String dialogTitle, String description, Function0 onDismissListener, Function1 onOptionClick) {
        super();
        // Only onOptionClick is checked; the title, the description and the dismiss callback may
        // all be null.
        Intrinsics.checkNotNullParameter(onOptionClick, "onOptionClick");
        this.dialogTitle = dialogTitle;
        this.description1 = description;
        this.onDismissListener = onDismissListener;
        this.onOptionClick = onOptionClick;
    }

    static final class PositiveBtnClickListener implements View.OnClickListener {
        final ReportReasonBottomSheetDialogFragment fragment;

        PositiveBtnClickListener(ReportReasonBottomSheetDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            // The input is trimmed before its length is checked; empty or whitespace-only text
            // gets the can_not_set_empty_text message.
            if (StringsKt.trim((CharSequence) String.valueOf(this.fragment.getBinding().reasonInput.getText())).toString().length() == 0) {
                String message = this.fragment.getString(R.string.can_not_set_empty_text);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                AppLogger.INSTANCE.showBottomSheetMessage(this.fragment, message);
            } else if (StringsKt.trim((CharSequence) String.valueOf(this.fragment.getBinding().reasonInput.getText())).toString().length() <= 4) {
                String message = this.fragment.getString(R.string.more_four_char);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                AppLogger.INSTANCE.showBottomSheetMessage(this.fragment, message);
            } else {
                // The text passed on is read again without trimming, so surrounding spaces reach
                // the callback; the sheet is dismissed only after the callback returns.
                this.fragment.getOnOptionClick().invoke(String.valueOf(this.fragment.getBinding().reasonInput.getText()));
                this.fragment.dismiss();
            }

        }
    }
}
