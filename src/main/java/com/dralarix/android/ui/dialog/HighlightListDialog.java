/*
 * Shows a bottom sheet where the user picks one of a list of highlights or asks for a new one,
 * with the current story id passed along to the adapter. The list, the id and two callbacks come
 * through the constructor. onCreateView hands them to a HighlightAdapter in a horizontal row and
 * wires the close button. A picked highlight goes to onDone, the new-highlight entry triggers
 * onNewHighlightSelect, and both then dismiss the sheet; the close button only dismisses.
 */
package com.dralarix.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralarix.android.data.model.story.highlight.Highlight;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.HighlightAdapter;
import unnamed.HighlightListBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
public class HighlightListDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Indexed by the positions the adapter reports, so those indices must fall within this list.
     */
    private final List<Highlight> highlightList;
    /**
     * Read only to pass to HighlightAdapter and through its getter; nothing in this class compares
     * against it.
     */
    private final long currentStoryId;
    private final Function1<Highlight, Unit> onDone;
    private final Function0<Unit> onNewHighlightSelect;

    public HighlightListBinding binding;

    /**
     * Used by the framework when it recreates the sheet; the list is empty and the callbacks do
     * nothing, so the sheet can only be closed.
     */
    public HighlightListDialog() {
        this(Collections.emptyList(), 0L, highlight -> Unit.INSTANCE, () -> Unit.INSTANCE);
    }

    /**
     * All three reference arguments must be non-null. The list reference is stored as given and
     * later indexed on each pick.
     */
    public HighlightListDialog(List<Highlight> highlightList, long currentStoryId, Function1<Highlight, Unit> onDone, Function0<Unit> onNewHighlightSelect) {
        Intrinsics.checkNotNullParameter(highlightList, "highlightList");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        Intrinsics.checkNotNullParameter(onNewHighlightSelect, "onNewHighlightSelect");
        this.highlightList = highlightList;
        this.currentStoryId = currentStoryId;
        this.onDone = onDone;
        this.onNewHighlightSelect = onNewHighlightSelect;
    }

    /**
     * Throws UninitializedPropertyAccessException before onCreateView has called setBinding; the
     * return null is never reached.
     */
    public final HighlightListBinding getBinding() {
        HighlightListBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final long getCurrentStoryId() {
        return this.currentStoryId;
    }

    public final List<Highlight> getHighlightList() {
        return this.highlightList;
    }

    public final Function1 getOnDone() {
        return this.onDone;
    }

    public final Function0 getOnNewHighlightSelect() {
        return this.onNewHighlightSelect;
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
        HighlightListBinding inflate = HighlightListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        setBinding(inflate);
        RecyclerView highlightsRecyclerView = getBinding().highlightsRecyclerView;
        // Horizontal with reverseLayout true, so the adapter's first item sits at the right-hand
        // end and later items run leftward.
        highlightsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true));
        // Both click lambdas forward to the static handlers below. The first unboxes the index
        // through Number.intValue before the lookup.
        HighlightAdapter highlightAdapter = new HighlightAdapter(this.highlightList, this.currentStoryId, false,
                (index, isNewHighlightItem) -> onCreateView$lambda$0(this, ((Number) index).intValue(), (Boolean) isNewHighlightItem),
                () -> onCreateView$lambda$1(this), 4, (DefaultConstructorMarker) null);
        highlightsRecyclerView.setAdapter(highlightAdapter);
        getBinding().closeButton.setOnClickListener(view -> onCreateView$lambda$2(this, view));
        return getBinding().getRoot();
    }

    /**
     * Looks up the highlight at index in highlightList, passes it to onDone, then dismisses. An
     * index outside the list throws IndexOutOfBoundsException.
     */
    private static final Unit onCreateView$lambda$0(HighlightListDialog this$0, int index, boolean isNewHighlightItem) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getOnDone().invoke(this$0.getHighlightList().get(index));
        this$0.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * onNewHighlightSelect runs before dismiss, while this fragment is still attached.
     */
    private static final Unit onCreateView$lambda$1(HighlightListDialog this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getOnNewHighlightSelect().invoke();
        this$0.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Closing this way calls neither onDone nor onNewHighlightSelect.
     */
    private static final void onCreateView$lambda$2(HighlightListDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    public final void setBinding(HighlightListBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}
