/*
 * Shows a bottom sheet with the full emoji set from the photo_editor_emoji array in a 6-column
 * grid. onCreateView inflates the binding and fills the grid right away. A tap passes the decoded
 * emoji to onReactionListener when one is set and then dismisses. The listener is optional: the
 * no-argument constructor leaves it null, as does the mask constructor with bit 1 set, and a tap
 * then only closes the sheet.
 */
package com.dralarix.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralarix.android.R;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EmojiListBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MediaUtils;
import unnamed.StickerAdapter;
import kotlin.Unit;
public final class EmojiBottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * May be null; it is checked at its only use, in the tap handler.
     */
    private final Function1 onReactionListener;

    public EmojiListBinding binding;

    /**
     * Passes mask 1, so the listener ends up null and taps only dismiss. This class has no
     * onCreate override, so an instance the framework recreates stays open.
     */
    public EmojiBottomSheetDialogFragment() {
        this((Function1) null, 1, (DefaultConstructorMarker) null);
    }

    public EmojiBottomSheetDialogFragment(Function1 onReactionListener) {
        this.onReactionListener = onReactionListener;
    }

    /**
     * Bit 1 of mask replaces onReactionListener with null; any other value keeps the passed listener.
     */
    public EmojiBottomSheetDialogFragment(Function1 onReactionListener, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : onReactionListener);
    }

    /**
     * Reads the photo_editor_emoji string array and decodes each entry with
     * MediaUtils.decodeEmoji, keeping resource order. A null entry throws from checkNotNull, and
     * an empty array yields an empty grid.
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
     * Six columns per row, so 14 emoji, for example, fill two full rows and a third holding two.
     * getContext is read here after requireActivity has already ensured the fragment is attached.
     */
    private final void showAllEmojiList() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        ArrayList emojis = getEmojis(requireActivity);
        getBinding().emojiRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        getBinding().emojiRecyclerView.setAdapter(new StickerAdapter(emojis, it -> showAllEmojiList$lambda$0(this, it)));
    }

    /**
     * The emoji string goes to the listener only when one is set; the sheet is dismissed in every
     * case.
     */
    private static final Unit showAllEmojiList$lambda$0(EmojiBottomSheetDialogFragment this$0, String it) {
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
     * Throws UninitializedPropertyAccessException before onCreateView has called setBinding; the
     * return null is never reached.
     */
    public final EmojiListBinding getBinding() {
        EmojiListBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "onCreateDialog(...)");
        BottomSheetBehavior behavior = ((BottomSheetDialog) dialog).getBehavior();
        Intrinsics.checkNotNullExpressionValue(behavior, "getBehavior(...)");
        // Open the sheet fully expanded
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        EmojiListBinding inflate = EmojiListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        setBinding(inflate);
        // Must follow setBinding, because showAllEmojiList reads the binding to reach the grid.
        showAllEmojiList();
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public final void setBinding(EmojiListBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}
