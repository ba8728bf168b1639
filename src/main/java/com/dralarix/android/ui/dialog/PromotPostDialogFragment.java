/*
 * Shows a bottom sheet that lists string options, with the user's current credit as its title and
 * a button for buying more credit. Tapping a row passes that row's string to the caller's
 * onOptionClick and then closes the sheet. The buy button opens InAppPurchasePackageSheet on the
 * parent fragment's child FragmentManager. That sheet's result, listened for from onCreate under
 * the key "InAppPurchasePackageSheet", carries a new credit value, which is written back to the
 * stored profile and then read again to refresh the title. The view binding exists only from
 * onCreateView on, and every UI helper reaches it through getBinding.
 */
package com.dralarix.android.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dralarix.android.R;
import com.dralarix.android.ui.iab.InAppPurchasePackageSheet;
import com.dralarix.android.ui.iab.UserPayment;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.utils.UserSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BottomSheetAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.TuplesKt;
import unnamed.PromotPostBinding;
import kotlin.Unit;
public final class PromotPostDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView; reading it earlier through getBinding throws instead of returning null.
     */
    public PromotPostBinding binding;
    /**
     * Row labels in display order; the adapter's row position is used as an index into this same
     * list, so the rows and the list must match.
     */
    private final List<String> titleResList;
    /**
     * Optional; when it is null, nothing runs on dismiss.
     */
    private final Function0 onDismissListener;
    /**
     * When null, the description view keeps the text the layout already has.
     */
    private final String descriptionText;
    /**
     * Receives the label string of the tapped row; the main constructor requires it to be
     * non-null.
     */
    private final Function1 onOptionClick;

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    public PromotPostDialogFragment() {
        // The empty list gives no rows, and the click callback returns Unit without acting.
        this(Collections.emptyList(), null, null, option -> Unit.INSTANCE);
    }

    // Applies the default arguments selected by the bit mask.
    public PromotPostDialogFragment(List titleResList, String descriptionText, Function0 onDismissListener, Function1 onOptionClick, int mask, DefaultConstructorMarker marker) {
        // Bit 2 drops the description (the view keeps its layout text), bit 4 the dismiss callback.
        this(titleResList, (mask & 2) != 0 ? null : descriptionText, (mask & 4) != 0 ? null : onDismissListener, onOptionClick);
    }

    /**
     * Needs the binding, so it can run only after setBinding in onCreateView; the adapter gets
     * titleResList and a listener bound to this instance.
     */
    private final void initRecyclerview() {
        this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        PromotPostDialogFragment.OptionClickListener listener = new PromotPostDialogFragment.OptionClickListener();
        this.getBinding().recyclerView.setAdapter(new BottomSheetAdapter(this.titleResList, null, -1, null, listener));
    }

    /**
     * The fragment-ktx helper registers on this fragment's parent FragmentManager, so a result
     * arrives here only if the purchase sheet posts to that same manager under this key.
     */
    private final void setCallbackForIapSheet() {
        Function2 listener = (Function2) (new PromotPostDialogFragment.IapResultListener());
        FragmentKt.setFragmentResultListener((Fragment)this, "InAppPurchasePackageSheet", listener);
    }

    /**
     * Reads the credit from the profile in UserSettings on every call rather than from a field, so
     * calling it again after the profile changes refreshes the title.
     */
    private final void setDialogTitle() {
        TextView title = this.getBinding().titleView;
        String format = this.getString(R.string.your_credit);
        Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
        Object[] args = new Object[]{UserSettings.INSTANCE.getProfile().getCredit()};
        // Arrays.copyOf only passes the one-element array on as varargs; the your_credit string
        // takes the credit as its single format argument.
        String txt = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(txt, "format(...)");
        title.setText((CharSequence)txt);
    }

    /**
     * Does nothing when this sheet has no parent fragment, for example when an activity's
     * FragmentManager showed it.
     */
    private final void showIapSheet() {
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment != null) {
            FragmentManager fm = parentFragment.getChildFragmentManager();
            if (fm != null) {
                InAppPurchasePackageSheet sheet = new InAppPurchasePackageSheet();
                Bundle args = BundleKt.bundleOf(TuplesKt.to("user", new UserPayment(null, null)), TuplesKt.to("isCurrentUserProfile", Boolean.TRUE));
                sheet.setArguments(args);
                // The class name is used as the tag, so the sheet can be found again in that
                // manager with findFragmentByTag.
                sheet.show(fm, InAppPurchasePackageSheet.class.getName());
            }
        }

    }

    /**
     * The order matters: the credit is saved into UserSettings before setDialogTitle runs, because
     * the title reads it back from there. For example, a result of 120 stores 120 in the profile,
     * and the title is then formatted with 120.
     */
    private final void updateCreditInUi(int newCredit) {
        Profile p = UserSettings.INSTANCE.getProfile();
        p.setCredit(newCredit);
        UserSettings.INSTANCE.setProfile(p);
        this.setDialogTitle();
    }

    public final PromotPostBinding getBinding() {
        PromotPostBinding binding = this.binding;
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
        // Registered in onCreate so the listener follows this fragment's lifecycle; its handler
        // calls setDialogTitle, which needs the binding that onCreateView sets.
        this.setCallbackForIapSheet();
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with the fragment's own LayoutInflater rather than the inflater parameter, and
        // not attached to container; the dialog hosts the returned root.
        PromotPostBinding inflated = PromotPostBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        // Must be stored before the helpers below run, since each of them goes through getBinding.
        this.setBinding(inflated);
        if (this.descriptionText != null) {
            this.getBinding().descriptionView.setText((CharSequence)this.descriptionText);
        }

        this.setDialogTitle();
        this.initRecyclerview();
        this.getBinding().buyCreditButton.setOnClickListener((View.OnClickListener)(new PromotPostDialogFragment.PromoMeClickListener(this)));
        return this.getBinding().getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs when the dialog is dismissed, not on every stop.
        Function0 listener = this.onDismissListener;
        if (listener != null) {
            listener.invoke();
        }

    }

    public final void setBinding(PromotPostBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Only titleResList and onOptionClick are checked, and they throw on null; the description and
     * the dismiss callback may be null.
     */
    public PromotPostDialogFragment(List<String> titleResList, String descriptionText, Function0 onDismissListener, Function1 onOptionClick) {
        Intrinsics.checkNotNullParameter(titleResList, "titleResList");
        Intrinsics.checkNotNullParameter(onOptionClick, "onOptionClick");
        this.titleResList = titleResList;
        this.descriptionText = descriptionText;
        this.onDismissListener = onDismissListener;
        this.onOptionClick = onOptionClick;
    }

    final class IapResultListener extends Lambda implements Function2 {
        public final void onResult(String requestKey, Bundle bundle) {
            Intrinsics.checkNotNullParameter(requestKey, "requestKey");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Bundle.getInt returns 0 when CREDIT_DATA_KEY is absent, so a result without it sets
            // the stored credit to 0.
            int newCredit = bundle.getInt("CREDIT_DATA_KEY");
            PromotPostDialogFragment.this.updateCreditInUi(newCredit);
        }

        @Override
        public Object invoke(Object requestKey, Object bundle) {
            this.onResult((String)requestKey, (Bundle)bundle);
            return Unit.INSTANCE;
        }

        IapResultListener() {
            super(2);
        }
    }

    final class OptionClickListener extends Lambda implements Function1 {
        /**
         * The label is looked up by position, so a position outside titleResList throws
         * IndexOutOfBoundsException. For example, position 1 of [a, b] delivers b to the callback,
         * and then the sheet closes.
         */
        public final void selectOption(int dialogPosition) {
            Function1 onOptionClick = PromotPostDialogFragment.this.getOnOptionClick();
            Object option = PromotPostDialogFragment.this.titleResList.get(dialogPosition);
            onOptionClick.invoke(option);
            PromotPostDialogFragment.this.dismiss();
        }

        @Override
        public Object invoke(Object position) {
            // The adapter passes the position as a boxed Number, and intValue unwraps it.
            this.selectOption(((Number)position).intValue());
            return Unit.INSTANCE;
        }

        OptionClickListener() {
            super(1);
        }
    }

    /**
     * Attached to buyCreditButton; every tap calls showIapSheet.
     */
    static final class PromoMeClickListener implements View.OnClickListener {
        final PromotPostDialogFragment fragment;

        PromoMeClickListener(PromotPostDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View it) {
            this.fragment.showIapSheet();
        }
    }
}
