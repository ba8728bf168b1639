/*
 * Shows a bottom sheet with a fixed title and message about a very active user, plus a button that
 * opens that user's statistics page in the in-app web view. The button reads the stats URL from
 * the UserInfo given to the constructor. When a URL exists, it navigates with a deep-link Uri that
 * carries the URL, a title, this class as the origin and the stored token. The constructor also
 * prepares a lazy StoryViewModel3, built by ViewModelFactory with this fragment as its store
 * owner; the model is created only when getViewModel is first called.
 */
package com.dralarix.android.ui.dialog;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dralarix.android.R;
import com.dralarix.database.model.user.ApiLinks;
import com.dralarix.database.model.user.UserInfo;
import com.dralarix.database.utils.UserSettings;

import java.util.Arrays;

import unnamed.DialogTitheLayoutBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.StoryViewModel3;

public final class TitheDialogFragment extends BottomSheetDialogFragment {
    public DialogTitheLayoutBinding binding;
    /**
     * Set only by the one-argument constructor; the button's click path reads it.
     */
    private final UserInfo userInfo;
    /**
     * Lazy holder for the view model; left null by the no-argument constructor.
     */
    private final Lazy viewModelDelegate;

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    public TitheDialogFragment() {
        this.userInfo = null;
        this.viewModelDelegate = null;
    }

    public TitheDialogFragment(UserInfo userInfo) {
        super();
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        this.userInfo = userInfo;
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // LazyThreadSafetyMode.NONE takes no lock, so the first getViewModel call must not race
        // with another thread. FragmentProvider(this) makes this fragment the ViewModelStoreOwner,
        // which ties the model to this sheet. The qualifier, the extras and the scope producer are
        // null, so the factory's defaults apply.
        this.viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelFactory(this, null, fragmentProvider, null, null));
    }

    /**
     * Maps a stored theme value: 0 follows the system night mode, and any other value is returned
     * unchanged. For example, 0 on a device in night mode gives 2, 0 in day or undefined mode
     * gives 1, and 3 stays 3.
     */
    private final int getAppTheme(int currentTheme) {
        int theme;
        if (currentTheme == 0) {
            // Follow the system night mode when no theme is chosen.
            int systemTheme = this.requireContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch(systemTheme) {
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                default:
                    theme = 1;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    theme = 2;
            }

            return theme;
        } else {
            return currentTheme;
        }
    }

    /**
     * Returns without doing anything when the user has no ApiLinks or no stats URL, so in that
     * case the button has no effect.
     */
    private final void openTithePage(UserInfo userInfo) {
        String title = this.getString(R.string.stas_str);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        String stasUrl = null;
        ApiLinks apiLinks = userInfo.getUser().getApiLinks();
        if (apiLinks != null) {
            stasUrl = apiLinks.getStats();
        }
        if (stasUrl == null) {
            return;
        }

        String comeFrom = "TitheDialogFragment";
        String token = UserSettings.INSTANCE.getToken();
        // The URL, the title and the origin go through Uri.encode, so their reserved characters
        // survive as query values; the token is appended exactly as stored.
        Uri uri = Uri.parse("dralarix://webView/?web_view_url=" + Uri.encode(stasUrl) + "&title=" + Uri.encode(title) + "&come_from=" + Uri.encode(comeFrom) + "&web_view_token=" + token);
        // findNavController searches this fragment and its parents for a NavController and throws
        // if it finds none, so the sheet must sit inside a navigation host.
        NavController navController = NavHostFragment.findNavController(this);
        Intrinsics.checkNotNull(uri);
        navController.navigate(uri);
    }

    public final DialogTitheLayoutBinding getBinding() {
        DialogTitheLayoutBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    public final StoryViewModel3 getViewModel() {
        return (StoryViewModel3)this.viewModelDelegate.getValue();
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
        // Inflated without a parent; the views are filled in later, in onViewCreated, once the
        // binding is set.
        DialogTitheLayoutBinding inflated = DialogTitheLayoutBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.setBinding(inflated);
        View root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = this.getBinding().titleView;
        String titleFormat = this.getString(R.string.very_active_user);
        Intrinsics.checkNotNullExpressionValue(titleFormat, "getString(...)");
        // Formatting with no arguments leaves plain text unchanged and turns %% into %, but a
        // specifier that needs an argument would throw MissingFormatArgumentException.
        String title = String.format(titleFormat, Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(title, "format(...)");
        titleView.setText(title);
        TextView descriptionView = this.getBinding().messageView;
        String descriptionFormat = this.getString(R.string.very_active_user_desc);
        Intrinsics.checkNotNullExpressionValue(descriptionFormat, "getString(...)");
        String description = String.format(descriptionFormat, Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(description, "format(...)");
        descriptionView.setText(description);
        // The listener keeps this fragment and reads userInfo at click time.
        this.getBinding().actionButton.setOnClickListener(new TitheDialogFragment.TitheClickListener(this));
    }

    public final void setBinding(DialogTitheLayoutBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    static final class TitheClickListener implements View.OnClickListener {
        final TitheDialogFragment fragment;

        TitheClickListener(TitheDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View it) {
            // Passes the constructor's UserInfo; every tap builds and navigates a new Uri.
            this.fragment.openTithePage(this.fragment.userInfo);
        }
    }
}
