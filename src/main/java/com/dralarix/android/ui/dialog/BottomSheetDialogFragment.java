/*
 * Shows a material bottom sheet with a list of text options, optionally with icons, a title, two
 * description lines and a row of reaction emoji. Every input comes through the constructor and is
 * kept in final fields. onCreateView inflates the binding, sets up the header and descriptions,
 * builds the reaction row when isReactionMessageList is TRUE, and fills the options list last.
 * Each pick (an option, a quick reaction or an emoji from the full grid) calls its callback first
 * and then dismisses the sheet. onStop then calls onDismissListener if one was given, and the
 * binding exists only from onCreateView onward.
 */
package com.dralarix.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BottomSheetAdapter;
import unnamed.BottomSheetLayoutBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.AppUtils;
import unnamed.FontCache;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MediaUtils;
import unnamed.SpacingItemDecoration;
import unnamed.StickerAdapter;
import kotlin.Unit;
import unnamed.ImageBindings;

public class BottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Option labels. onOptionClick receives the entry itself, looked up by the position the
     * adapter reports, so the adapter's positions must index this list.
     */
    private final List<String> titleResList;
    private final List<Integer> iconResList;
    private final Function1 onOptionClick;
    private final Function1 onReactionListener;
    private final String dialogTitle;
    private final String description1;
    private final String description2;
    private final Function0 onDismissListener;
    private final int selectedPosition;
    private final List<Integer> redTintItemPosition;
    /**
     * A Boolean rather than a boolean. Only Boolean.TRUE turns on the reaction row, so null and
     * FALSE behave the same.
     */
    private final Boolean isReactionMessageList;
    private final boolean largeSpaceBetweenItems;
    /**
     * Codes for the quick-reaction row, in list order. initReactionEmoji turns each one into a
     * displayable string with MediaUtils.decodeEmoji.
     */
    private final List<String> reactionEmojiList = CollectionsKt.listOf("u+2764", "u+1f602", "u+1f62e", "u+1f625", "U+1F620", "U+1F44D");

    /**
     * Set in onCreateView through setBinding and read through getBinding, which throws while it is
     * still unset.
     */
    public BottomSheetLayoutBinding binding;

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    public BottomSheetDialogFragment() {
        // The defaults give an empty option list, no icons, selectedPosition -1, spacing on and an
        // onOptionClick that ignores its argument.
        this(Collections.emptyList(), null, -1, null, null, null, null, true, null, null, null, option -> Unit.INSTANCE);
    }

    public BottomSheetDialogFragment(List<String> titleResList, List<Integer> iconResList, int selectedPosition,
                                     String dialogTitle, Boolean isReactionMessageList, String description1, String description2,
                                     boolean largeSpaceBetweenItems, List<Integer> redTintItemPosition, Function0 onDismissListener,
                                     Function1 onReactionListener, Function1 onOptionClick) {
        // Only these two arguments are checked. The optional strings and listeners may be null and
        // are tested for null where they are used.
        Intrinsics.checkNotNullParameter(titleResList, "titleResList");
        Intrinsics.checkNotNullParameter(onOptionClick, "onOptionClick");
        this.titleResList = titleResList;
        this.iconResList = iconResList;
        this.selectedPosition = selectedPosition;
        this.dialogTitle = dialogTitle;
        this.isReactionMessageList = isReactionMessageList;
        this.description1 = description1;
        this.description2 = description2;
        this.largeSpaceBetweenItems = largeSpaceBetweenItems;
        this.redTintItemPosition = redTintItemPosition;
        this.onDismissListener = onDismissListener;
        this.onReactionListener = onReactionListener;
        this.onOptionClick = onOptionClick;
    }

    /**
     * Each set bit in mask swaps one argument for its default: 2 gives iconResList null, 4 gives
     * selectedPosition -1, 128 gives largeSpaceBetweenItems true, and 8 through 1024 give null for
     * the rest. For example, mask = 6 keeps the passed titles but drops icons and position.
     * titleResList and onOptionClick are always taken as passed.
     */
    public BottomSheetDialogFragment(List titleResList, List iconResList, int selectedPosition, String dialogTitle, Boolean isReactionMessageList, String description1, String description2, boolean largeSpaceBetweenItems, List redTintItemPosition, Function0 onDismissListener, Function1 onReactionListener, Function1 onOptionClick, int mask, DefaultConstructorMarker marker) {
        this(titleResList, (mask & 2) != 0 ? null : iconResList, (mask & 4) != 0 ? -1 : selectedPosition, (mask & 8) != 0 ? null : dialogTitle, (mask & 16) != 0 ? null : isReactionMessageList, (mask & 32) != 0 ? null : description1, (mask & 64) != 0 ? null : description2, (mask & 128) != 0 ? true : largeSpaceBetweenItems, (mask & 256) != 0 ? null : redTintItemPosition, (mask & 512) != 0 ? null : onDismissListener, (mask & 1024) != 0 ? null : onReactionListener, onOptionClick);
    }

    /**
     * Reads the photo_editor_emoji string array and decodes each entry with
     * MediaUtils.decodeEmoji, keeping resource order. A null entry throws from checkNotNull, and
     * an empty array gives an empty list and so an empty grid.
     */
    private final ArrayList getEmojis(Context context) {
        ArrayList arrayList = new ArrayList();
        String[] stringArray = context.getResources().getStringArray(R.array.photo_editor_emoji);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        for (String encode : stringArray) {
            Intrinsics.checkNotNull(encode);
            arrayList.add(MediaUtils.decodeEmoji(encode));
        }
        return arrayList;
    }

    /**
     * The layout manager is horizontal with reverseLayout true, so the first code sits at the
     * right-hand end and later ones extend leftward. The posted scroll then brings that right end
     * into view.
     */
    private final void initReactionEmoji() {
        ArrayList arrayList = new ArrayList();
        for (String decodeEmoji : this.reactionEmojiList) {
            arrayList.add(MediaUtils.decodeEmoji(decodeEmoji));
        }
        // Posted rather than run now because inside onCreateView nothing has been laid out yet,
        // and fullScroll needs the final content width to reach the end.
        getBinding().scrollView.post(() -> initReactionEmoji$lambda$0(this));
        getBinding().reactionsList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true));
        getBinding().reactionsList.setAdapter(new StickerAdapter(arrayList, it -> initReactionEmoji$lambda$1(this, it)));
    }

    private static final void initReactionEmoji$lambda$0(BottomSheetDialogFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Scroll the reaction row to its end
        this$0.getBinding().scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * A tapped reaction goes to onReactionListener when one is set. The sheet is dismissed either
     * way, so with a null listener a tap only closes it.
     */
    private static final Unit initReactionEmoji$lambda$1(BottomSheetDialogFragment this$0, String it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        Function1 listener = this$0.onReactionListener;
        if (listener != null) {
            listener.invoke(it);
        }
        this$0.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Fills optionsList vertically from the constructor arguments. The adapter reports a clicked
     * position, and initRecyclerview$lambda$3 maps it back to its title.
     */
    private final void initRecyclerview() {
        RecyclerView recyclerView = getBinding().optionsList;
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        if (this.largeSpaceBetweenItems) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
            // The int cast below drops the fraction of this pixel value, so a result such as 31.5
            // becomes 31.
            float px = AppUtils.INSTANCE.dpToPx(requireContext, 12.0f);
            recyclerView.addItemDecoration(new SpacingItemDecoration((int) px));
        }

        recyclerView.setAdapter(new BottomSheetAdapter(this.titleResList, this.iconResList, this.selectedPosition, this.redTintItemPosition, position -> initRecyclerview$lambda$3(this, position)));
    }

    /**
     * Passes the title string at the clicked position, not the position itself, to onOptionClick,
     * then dismisses. A position outside titleResList throws IndexOutOfBoundsException.
     */
    private static final Unit initRecyclerview$lambda$3(BottomSheetDialogFragment this$0, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getOnOptionClick().invoke(this$0.titleResList.get(position));
        this$0.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Loads the full emoji set into contentList as a 6-column grid; with 20 emoji, for example,
     * the grid has four rows and the last holds two. It is reached only from the button wired in
     * onCreateView.
     */
    private final void showAllEmojiList() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        ArrayList emojis = getEmojis(requireActivity);
        getBinding().contentList.setLayoutManager(new GridLayoutManager(getContext(), 6));
        getBinding().contentList.setAdapter(new StickerAdapter(emojis, it -> showAllEmojiList$lambda$4(this, it)));
    }

    private static final Unit showAllEmojiList$lambda$4(BottomSheetDialogFragment this$0, String it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        Function1 listener = this$0.onReactionListener;
        if (listener != null) {
            listener.invoke(it);
        }
        this$0.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has run
     * setBinding, so the return null after it is never reached.
     */
    public final BottomSheetLayoutBinding getBinding() {
        BottomSheetLayoutBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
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
        // The cast holds because the material BottomSheetDialogFragment builds a BottomSheetDialog
        // in super.onCreateDialog.
        BottomSheetBehavior behavior = ((BottomSheetDialog) dialog).getBehavior();
        Intrinsics.checkNotNullExpressionValue(behavior, "getBehavior(...)");
        // Open the sheet fully expanded
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated from the fragment's own layout inflater with no parent; neither the inflater
        // nor the container argument is used for it.
        BottomSheetLayoutBinding inflate = BottomSheetLayoutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        setBinding(inflate);
        // Without a title, both the text and its divider are set GONE so no empty gap is left.
        if (this.dialogTitle != null) {
            getBinding().titleText.setText(this.dialogTitle);
        } else {
            getBinding().titleText.setVisibility(View.GONE);
            getBinding().dividerView.setVisibility(View.GONE);
        }

        // areEqual against Boolean.TRUE avoids unboxing a null, so a null flag simply skips the
        // reaction setup.
        if (Intrinsics.areEqual(this.isReactionMessageList, Boolean.TRUE)) {
            initReactionEmoji();
            // In reaction mode the closeButton view is shown, and its click opens the full emoji
            // grid; that click does not dismiss the sheet.
            ImageButton moreEmojiButton = getBinding().closeButton;
            Intrinsics.checkNotNullExpressionValue(moreEmojiButton, "moreEmojiButton");
            ImageBindings.show(moreEmojiButton);
            getBinding().closeButton.setOnClickListener(view -> onCreateView$lambda$2(this, view));
        }

        if (this.description1 != null) {
            CustomTextView titleText = getBinding().subtitleText;
            Context context = titleText.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Only the first description gets the bold face. Both description views are made
            // VISIBLE only when their text is non-null.
            titleText.setTypeface(FontCache.instance.getTypeface(context, "fonts/bold.ttf"));
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(this.description1);
        }

        if (this.description2 != null) {
            CustomTextView description = getBinding().footerText;
            description.setVisibility(View.VISIBLE);
            description.setText(this.description2);
        }

        // Runs in every mode, so the options list is filled even when the reaction row is shown.
        // Only the emoji-grid button hides it later.
        initRecyclerview();
        return getBinding().getRoot();
    }

    /**
     * Hides the options list and the quick-reaction row before showing the full grid. Nothing in
     * this class shows them again, so the grid stays until the sheet closes.
     */
    private static final void onCreateView$lambda$2(BottomSheetDialogFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView bottomSheetRecyclerView = this$0.getBinding().optionsList;
        Intrinsics.checkNotNullExpressionValue(bottomSheetRecyclerView, "bottomSheetRecyclerView");
        ImageBindings.hide(bottomSheetRecyclerView);
        HorizontalScrollView emojiScrollView = this$0.getBinding().scrollView;
        Intrinsics.checkNotNullExpressionValue(emojiScrollView, "emojiScrollView");
        ImageBindings.hide(emojiScrollView);
        this$0.showAllEmojiList();
    }

    /**
     * Runs on every stop of the fragment. That includes the stop that follows each dismiss and any
     * stop of the host while the sheet is open, so onDismissListener can run more than once per
     * sheet.
     */
    @Override
    public void onStop() {
        super.onStop();
        Function0 listener = this.onDismissListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    public final void setBinding(BottomSheetLayoutBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}
