/*
 * Shows a bottom sheet with an account list, where the user can switch to an account or delete
 * one. AccountListAdapter gets two inner listeners. Each forwards the account string it receives
 * to the matching callback given to the constructor, then dismisses the sheet, so a single action
 * ends the dialog. Both callbacks are fixed at construction and are required to be non-null.
 */
package com.dralarix.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.AccountListAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.SwitchAccountBinding;
import kotlin.Unit;
public final class SwitchAccountDialog extends BottomSheetDialogFragment {
    /**
     * Called with the account string chosen for switching.
     */
    private final Function1 onChangeAccountClicked;
    /**
     * A fixed tag that callers can pass to show and to findFragmentByTag.
     */
    public static final String tag = "SwitchAccountDialog";
    private final Function1 onDeleteAccountClicked;
    /**
     * The companion has no members; it only gives the class a static companion instance.
     */
    public static final SwitchAccountDialog.Companion Companion = new SwitchAccountDialog.Companion((DefaultConstructorMarker)null);

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    public SwitchAccountDialog() {
        // Both no-op callbacks ignore their account argument.
        this(account -> Unit.INSTANCE, account -> Unit.INSTANCE);
    }

    public SwitchAccountDialog(Function1 onChangeAccountClicked, Function1 onDeleteAccountClicked) {
        super();
        Intrinsics.checkNotNullParameter(onChangeAccountClicked, "onChangeAccountClicked");
        Intrinsics.checkNotNullParameter(onDeleteAccountClicked, "onDeleteAccountClicked");
        this.onChangeAccountClicked = onChangeAccountClicked;
        this.onDeleteAccountClicked = onDeleteAccountClicked;
    }

    public final Function1 getOnChangeAccountClicked() {
        return this.onChangeAccountClicked;
    }

    public final Function1 getOnDeleteAccountClicked() {
        return this.onDeleteAccountClicked;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated against container with attachToParent false, so the layout params come from the
        // container but the dialog adds the root itself.
        SwitchAccountBinding binding = SwitchAccountBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        Function1 changeListener = new SwitchAccountDialog.ChangeAccountListener();
        Function1 deleteListener = new SwitchAccountDialog.DeleteAccountListener();
        // The listeners are inner-class instances, so each one keeps this dialog for its callback
        // and for dismiss.
        AccountListAdapter list = new AccountListAdapter(changeListener, deleteListener);
        binding.recyclerView.setAdapter(list);
        // Draws a divider line between the rows of the vertical list.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    final class ChangeAccountListener extends Lambda implements Function1 {
        public final void onChangeClicked(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // The caller's callback runs first and then the sheet is dismissed; a null account
            // fails the check above and throws before either happens.
            SwitchAccountDialog.this.getOnChangeAccountClicked().invoke(it);
            SwitchAccountDialog.this.dismiss();
        }

        @Override
        public Object invoke(Object account) {
            // The adapter has to pass a String; any other type fails this cast with a
            // ClassCastException.
            this.onChangeClicked((String)account);
            return Unit.INSTANCE;
        }

        ChangeAccountListener() {
            super(1);
        }
    }

    final class DeleteAccountListener extends Lambda implements Function1 {
        public final void onDeleteClicked(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Same order as the switch path: the delete callback runs, then the sheet is
            // dismissed.
            SwitchAccountDialog.this.getOnDeleteAccountClicked().invoke(it);
            SwitchAccountDialog.this.dismiss();
        }

        @Override
        public Object invoke(Object account) {
            this.onDeleteClicked((String)account);
            return Unit.INSTANCE;
        }

        DeleteAccountListener() {
            super(1);
        }
    }
}
