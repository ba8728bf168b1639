/*
 * Lists device audio so the user can pick a track, preview it and pass it on to an audio edit
 * screen. The view binding is inflated in onCreateView and read by every later callback. The view
 * model holds the selected audio, and allAudioMedia is the full list that applyAudioFilter narrows
 * by the search box text into a fresh list adapter. Access to audio depends on a version-specific
 * read permission: the header card starts the request or the settings dialog, and both the
 * launcher result and each resume reload media in the view model scope. One ExoPlayer is built
 * lazily for previews, paused on pause and released on destroy.
 */
package com.dralarix.wismediaeditor.audio_picker;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.dralarix.database.model.media.Media;
import com.dralarix.wismediaeditor.dialog.GoToSettingDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AudioItemClickListener;
import unnamed.AudioListAdapter;
import unnamed.AudioPickerPermissionAdapter;
import unnamed.AudioPickerViewJob;
import unnamed.AudioPickerViewModel;
import unnamed.AudioSearchTextWatcher;
import unnamed.LoadAudioMediaJob;
import unnamed.MediaToAudioEditAction;
import unnamed.SettingDialogCallback;
import unnamed.ShopProductListBinding;
import unnamed.ViewUtilsKt;
import com.dralarix.android.R;

public final class AudioPickerFragment extends Fragment {
    private AudioListAdapter audioListAdapter;
    /**
     * Full unfiltered list that applyAudioFilter reads; it starts empty, so filtering before any
     * load shows nothing.
     */
    public List<Media.Audio> allAudioMedia;
    /**
     * Assigned in onCreateView; any read before that throws an uninitialized-property exception
     * through Intrinsics.
     */
    private ShopProductListBinding binding;
    /**
     * Null until the first playMedia call, and null again after onDestroy.
     */
    private ExoPlayer player;
    /**
     * Resolved on the first getViewModel call; NONE mode does no locking during that first
     * resolution.
     */
    private final Lazy viewModel$delegate;
    private final ActivityResultLauncher<String[]> permissionLauncher;

    public AudioPickerFragment() {
        // view model scoped to this fragment
        this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> new ViewModelProvider(this).get(AudioPickerViewModel.class));
        // Registration happens at construction because AndroidX requires result launchers to be
        // registered before the fragment is created; the result is handled by
        // permissionLauncher$lambda$0.
        ActivityResultLauncher<String[]> launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> permissionLauncher$lambda$0(this, result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.permissionLauncher = launcher;
        this.allAudioMedia = CollectionsKt.emptyList();
    }

    public final AudioPickerViewModel getViewModel() {
        return (AudioPickerViewModel) this.viewModel$delegate.getValue();
    }

    public final ExoPlayer getPlayer() {
        return this.player;
    }

    public final void setPlayer(ExoPlayer exoPlayer) {
        this.player = exoPlayer;
    }

    /**
     * Runs when the permission request returns. The granted map is ignored: checkPermission(true)
     * rechecks access from the system and can show the settings dialog if access is still missing,
     * and media loading is launched in the view model scope whatever the outcome.
     */
    private static final void permissionLauncher$lambda$0(AudioPickerFragment audioPickerFragment, Map map) {
        Intrinsics.checkNotNullParameter(audioPickerFragment, "this$0");
        Intrinsics.checkNotNullParameter(map, "<anonymous parameter 0>");
        audioPickerFragment.checkPermission(true);
        AudioPickerViewModel viewModel = audioPickerFragment.getViewModel();
        ViewUtilsKt.logDebug("loadAudioMedia", "itag");
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAudioMediaJob(viewModel));
    }

    /**
     * Plays one item by URI and replaces whatever was loaded before; prepare must follow
     * setMediaItem before play produces sound. The player is built once and reused for later
     * selections, and requireContext throws if the fragment is not attached.
     */
    public final void playMedia(Media media) {
        if (this.player == null) {
            ExoPlayer.Builder builder = new ExoPlayer.Builder(requireContext());
            ExoPlayer buildPlayer = builder.build();
            // The single item loops while previewing.
            buildPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            this.player = buildPlayer;
        }
        MediaItem mediaItemFromUri = MediaItem.fromUri(media.getUri());
        Intrinsics.checkNotNullExpressionValue(mediaItemFromUri, "fromUri(...)");
        ExoPlayer exoPlayer = this.player;
        Intrinsics.checkNotNull(exoPlayer);
        exoPlayer.setMediaItem(mediaItemFromUri);
        ExoPlayer exoPlayer2 = this.player;
        Intrinsics.checkNotNull(exoPlayer2);
        exoPlayer2.prepare();
        ExoPlayer exoPlayer3 = this.player;
        Intrinsics.checkNotNull(exoPlayer3);
        exoPlayer3.play();
    }

    /**
     * Hides the permission header once access exists and shows it otherwise. The settings dialog
     * appears only when showDialog is true and neither permission is granted.
     */
    private final void checkPermission(boolean showDialog) {
        ShopProductListBinding shopProductListBinding = null;
        // On API 33 and above, a granted READ_MEDIA_AUDIO hides the header; if it is not granted,
        // READ_EXTERNAL_STORAGE is checked next on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            ShopProductListBinding shopProductListBinding2 = this.binding;
            if (shopProductListBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                shopProductListBinding = shopProductListBinding2;
            }
            shopProductListBinding.headerLayout.setVisibility(View.GONE);
        } else if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            ShopProductListBinding shopProductListBinding3 = this.binding;
            if (shopProductListBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                shopProductListBinding = shopProductListBinding3;
            }
            shopProductListBinding.headerLayout.setVisibility(View.GONE);
        } else {
            ShopProductListBinding shopProductListBinding4 = this.binding;
            if (shopProductListBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                shopProductListBinding = shopProductListBinding4;
            }
            shopProductListBinding.headerLayout.setVisibility(View.VISIBLE);
            if (showDialog) {
                // Here the dialog gets no icon, message or flag, unlike the header-card dialog.
                new GoToSettingDialogFragment(null, null, null, new SettingDialogCallback()).show(requireActivity().getSupportFragmentManager(), "GoToSettingDialogFragment");
            }
        }
    }

    /**
     * Unlike checkPermission, on API 33 and above only READ_MEDIA_AUDIO counts;
     * READ_EXTERNAL_STORAGE is consulted only below 33.
     */
    private final boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * API 33 and above ask for READ_MEDIA_AUDIO, and older versions ask for READ_EXTERNAL_STORAGE;
     * the answer arrives in permissionLauncher$lambda$0.
     */
    public final void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.permissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_AUDIO"});
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            this.permissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_AUDIO"});
        } else {
            this.permissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated unattached (attachToRoot false) because the fragment manager adds
        // the returned root to the container itself.
        ShopProductListBinding shopProductListBindingInflate = ShopProductListBinding.bind(inflater.inflate(R.layout.audio_picker_list, container, false));
        Intrinsics.checkNotNullExpressionValue(shopProductListBindingInflate, "inflate(...)");
        this.binding = shopProductListBindingInflate;
        if (shopProductListBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            shopProductListBindingInflate = null;
        }
        ConstraintLayout root = shopProductListBindingInflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // The player belongs to the fragment rather than its view, so it is released here and not
        // in onDestroyView; nulling it lets a later playMedia build a new one.
        super.onDestroy();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        this.player = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the adapter along with the view; applyAudioFilter creates a new one the next time
        // it runs.
        this.audioListAdapter = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // Pausing keeps the player; onResume sets the selected audio again through playMedia, and
        // setMediaItem starts it from the beginning.
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Restarts the preview of the current selection; on first display onViewCreated has just
        // cleared it, so nothing plays.
        if (getViewModel().selectedAudio != null) {
            Media.Audio selectedAudio = getViewModel().selectedAudio;
            Intrinsics.checkNotNull(selectedAudio);
            playMedia(selectedAudio);
        }
        // While access exists, media is reloaded on every resume and the header is hidden, so a
        // permission granted in system settings takes effect when the user returns.
        if (isPermissionGranted()) {
            AudioPickerViewModel viewModel = getViewModel();
            ViewUtilsKt.logDebug("loadAudioMedia", "itag");
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAudioMediaJob(viewModel));
            ShopProductListBinding shopProductListBinding = this.binding;
            if (shopProductListBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                shopProductListBinding = null;
            }
            shopProductListBinding.headerLayout.setVisibility(View.GONE);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts with no selection, so the edit action needs a fresh pick.
        getViewModel().selectedAudio = null;
        ShopProductListBinding shopProductListBinding = null;
        AudioSearchTextWatcher audioSearchTextWatcher = new AudioSearchTextWatcher(this);
        ShopProductListBinding shopProductListBinding2 = this.binding;
        if (shopProductListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            shopProductListBinding2 = null;
        }
        TextView textView = shopProductListBinding2.searchInput;
        Intrinsics.checkNotNullExpressionValue(textView, "searchInput");
        textView.addTextChangedListener(audioSearchTextWatcher);
        // AudioPickerViewJob runs in the fragment's lifecycleScope, which cancels it when the
        // fragment's lifecycle is destroyed, not when only the view is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioPickerViewJob(this));
        ShopProductListBinding shopProductListBinding3 = this.binding;
        if (shopProductListBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            shopProductListBinding3 = null;
        }
        shopProductListBinding3.headerLabel.setOnClickListener(view2 -> onViewCreated$lambda$3(this, view2));
        ShopProductListBinding shopProductListBinding4 = this.binding;
        if (shopProductListBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            shopProductListBinding4 = null;
        }
        shopProductListBinding4.searchButton.setOnClickListener(view2 -> onViewCreated$lambda$4(this, view2));
        ShopProductListBinding shopProductListBinding5 = this.binding;
        if (shopProductListBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            shopProductListBinding = shopProductListBinding5;
        }
        shopProductListBinding.headerCard.setOnClickListener(view2 -> onViewCreated$lambda$5(this, view2));
        // Sets the header visibility from current access without prompting; passing false means no
        // settings dialog from here.
        checkPermission(false);
    }

    /**
     * Header label: navigates to the edit screen with the selected audio, or hides the keyboard
     * and shows a no-selection message when nothing is picked.
     */
    private static final void onViewCreated$lambda$3(AudioPickerFragment audioPickerFragment, View view) {
        Intrinsics.checkNotNullParameter(audioPickerFragment, "this$0");
        if (audioPickerFragment.getViewModel().selectedAudio != null) {
            NavController navController = FragmentKt.findNavController(audioPickerFragment);
            Media.Audio selectedAudio = audioPickerFragment.getViewModel().selectedAudio;
            Intrinsics.checkNotNull(selectedAudio);
            navController.navigate(new MediaToAudioEditAction(selectedAudio));
            return;
        }
        ViewUtilsKt.hideKeyboardAndShowMessage(audioPickerFragment, audioPickerFragment.getString(R.string.no_media_selected));
    }

    private static final void onViewCreated$lambda$4(AudioPickerFragment audioPickerFragment, View view) {
        Intrinsics.checkNotNullParameter(audioPickerFragment, "this$0");
        // The search button acts as back navigation for the hosting activity.
        audioPickerFragment.requireActivity().onBackPressed();
    }

    /**
     * Header card: if access is already reported, it runs requestPermission, whose result rechecks
     * access and reloads media. Otherwise it opens the settings dialog with the permission icon
     * and message and an AudioPickerPermissionAdapter callback.
     */
    private static final void onViewCreated$lambda$5(AudioPickerFragment audioPickerFragment, View view) {
        Intrinsics.checkNotNullParameter(audioPickerFragment, "this$0");
        if (audioPickerFragment.isPermissionGranted()) {
            audioPickerFragment.requestPermission();
        } else {
            new GoToSettingDialogFragment(Integer.valueOf(R.drawable.permission_icon), audioPickerFragment.getString(R.string.permission_message), Boolean.FALSE, new AudioPickerPermissionAdapter(audioPickerFragment)).show(audioPickerFragment.requireActivity().getSupportFragmentManager(), "GoToSettingDialogFragment");
        }
    }

    /**
     * Rebuilds the list from allAudioMedia and the trimmed search text. A blank query shows the
     * full list itself. Any other query keeps items whose name or artist contains it, ignoring
     * case. Example: " rock " trims to "rock" and keeps a track named "Rockabilly" or one by "The
     * Rockers".
     */
    public final void applyAudioFilter() {
        ShopProductListBinding shopProductListBinding = this.binding;
        if (shopProductListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            shopProductListBinding = null;
        }
        Editable text = shopProductListBinding.searchInput.getText();
        // A null Editable becomes an empty query, the same as blank text.
        String query = text != null ? StringsKt.trim((CharSequence) text.toString()).toString() : null;
        if (query == null) {
            query = "";
        }
        List<Media.Audio> audio;
        if (query.length() == 0) {
            audio = this.allAudioMedia;
        } else {
            // case-insensitive match on name or artist
            audio = new ArrayList<>();
            for (Media.Audio audio2 : this.allAudioMedia) {
                String name = audio2.getName();
                if (name == null) {
                    name = "";
                }
                // The name is tested first and the artist only when the name fails, so each item
                // is added at most once. A null field is compared as empty and cannot contain a
                // non-empty query.
                if (!StringsKt.contains(name, query, true)) {
                    String artist = audio2.getArtist();
                    if (artist == null) {
                        artist = "";
                    }
                    if (!StringsKt.contains(artist, query, true)) {
                        continue;
                    }
                }
                audio.add(audio2);
            }
        }
        // A new adapter replaces the old one on every call rather than updating it, so the list
        // reflects the latest query and allAudioMedia.
        this.audioListAdapter = new AudioListAdapter(audio, new AudioItemClickListener(this));
        ShopProductListBinding shopProductListBinding2 = this.binding;
        if (shopProductListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            shopProductListBinding2 = null;
        }
        shopProductListBinding2.recyclerView.setAdapter(this.audioListAdapter);
    }
}
