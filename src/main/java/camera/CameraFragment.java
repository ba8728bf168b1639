package camera;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraControl;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.a;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dralarix.database.model.media.Media;
import com.dralarix.wismediaeditor.dialog.GoToSettingDialogFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import gallery.StoryGalleryDialogFragment;

import unnamed.ActionMediaListToStoryEdit;
import unnamed.BA0;
import unnamed.CameraViewActionListener;
import unnamed.DrawableRes;
import unnamed.EJ0;
import unnamed.EditorEntryViewModel;
import unnamed.FragmentCameraBinding;
import unnamed.GoToSettingCallback;
import unnamed.ImageCaptureCallback;
import unnamed.MediaListToVideoEditArgs;
import unnamed.MediaStoreHelper;
import unnamed.Mp0;
import unnamed.Ng1;
import unnamed.Ok;
import unnamed.PJ0;
import unnamed.StringResources;
import unnamed.UE0;
import unnamed.ViewUtilsKt;
import unnamed.Yf1;
import unnamed.aF0;
import unnamed.eB0;
import unnamed.fj;
import unnamed.gw;
import unnamed.l50;
import unnamed.pn0;
import unnamed.px0;
import unnamed.qk;
import unnamed.tx0;
import unnamed.uf0;

public final class CameraFragment extends Fragment {
    public EditorEntryViewModel viewModel;
    public FragmentCameraBinding binding;
    public int flashMode;
    public Ok lensFacing;
    public fj camera;
    public l50 imageCapture;

    public CameraFragment() {
        // Flash mode values run 2, then 1, then 0, then back to 2 (see onFlashClick). Mode 2 shows
        // the off icon and is treated as off when recording, so the fragment starts with the flash
        // off.
        flashMode = 2;
        lensFacing = Ok.d;
    }
    public PJ0 recording;
    public Yf1 videoCapture;

    public static final FragmentCameraBinding access$getBinding$p(CameraFragment fragment) {
        return fragment.binding;
    }

    public static final void access$takePhoto(CameraFragment fragment) {
        ViewUtilsKt.logDebug$default("takePhoto", null, 2, null);
        l50 imageCapture = fragment.imageCapture;
        if (imageCapture != null) {
            // The pattern includes milliseconds so two captures within the same second get
            // different names, and Locale.US keeps the digits in ASCII whatever the device locale
            // is.
            String displayName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                    .format(Long.valueOf(System.currentTimeMillis()));
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", displayName);
            contentValues.put("mime_type", "image/jpeg");
            // The relative_path column exists only from API 29, so older devices get no subfolder.
            if (Build.VERSION.SDK_INT > 28) {
                contentValues.put("relative_path", "Pictures/STORYCAM");
            }
            l50.g outputOptions = new l50.g.a(fragment.requireContext().getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues).a();
            // The callback runs on the main thread.
            imageCapture.C0(outputOptions, gw.getMainExecutor(fragment.requireContext()), new ImageCaptureCallback(fragment));
        }
    }

    public static final void onGalleryClick(CameraFragment this$0, View view) {
        new StoryGalleryDialogFragment().show(this$0.getChildFragmentManager(), "story_gallery");
    }

    public static final void onSwitchCameraClick(CameraFragment this$0, View view) {
        // Only Ok.c and Ok.d are swapped. Any other value is kept, but the camera is still
        // restarted.
        if (Objects.equals(this$0.lensFacing, Ok.c)) {
            this$0.lensFacing = Ok.d;
        } else if (Objects.equals(this$0.lensFacing, Ok.d)) {
            this$0.lensFacing = Ok.c;
        }
        this$0.startCamera();
    }

    public static final void onBackClick(CameraFragment this$0, View view) {
        this$0.requireActivity().getOnBackPressedDispatcher().k();
    }

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The view model is scoped to the activity, so it is shared with other fragments of that
        // activity.
        viewModel = new ViewModelProvider(requireActivity()).get(EditorEntryViewModel.class);
        binding = FragmentCameraBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * This runs only as the listener that startCamera adds, once cameraProviderFuture has
     * completed and on the main executor. The get() call therefore does not block.
     */
    public static final void bindUseCases(uf0 cameraProviderFuture, CameraFragment this$0) {
        try {
            eB0 cameraProvider = (eB0) cameraProviderFuture.get();
            BA0 preview = new BA0.a().j(1).c();
            preview.i0(this$0.binding.previewView.getSurfaceProvider());
            this$0.imageCapture = new l50.b().c();
            EJ0 recorder = new EJ0.i().d(aF0.d(UE0.b_3)).b();
            this$0.videoCapture = Yf1.c1(recorder);

            // A binding failure is only logged. In that case camera keeps its earlier value, which
            // is null on the first start.
            try {
                cameraProvider.y();
                this$0.camera = cameraProvider.n(this$0, this$0.lensFacing, preview, this$0.imageCapture, this$0.videoCapture);
            } catch (Exception exception) {
                ViewUtilsKt.logDebug$default("Use case binding failed", null, 2, null);
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this outer throw is never reached. It only ends the
            // path for Java flow analysis, and anything thrown while reading the future leaves
            // unchecked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int cameraPermission = gw.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA);
        int audioPermission = gw.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO);
        // Both camera and audio permission must be granted (0) before the camera starts. Otherwise
        // a dialog is shown that cannot be cancelled.
        if (cameraPermission == 0 && audioPermission == 0) {
            this.startCamera();
        } else {
            int iconRes = DrawableRes.ic_camera;
            String message = this.getString(StringResources.camera_permission_message);
            Boolean cancelable = false;
            new GoToSettingDialogFragment(iconRes, message, cancelable, new GoToSettingCallback(this)).show(this.requireActivity().getSupportFragmentManager(), "GoToSettingDialogFragment");
        }
        binding.storyEditButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onStoryGalleryClick(CameraFragment.this, it);
            }
        });
        this.setupFlashButton();
        binding.captureButton.setVideoDuration(30000L);
        binding.captureButton.setVideoEnabled(true);
        binding.captureButton.setPhotoEnabled(true);
        binding.captureButton.setActionListener(new CameraViewActionListener(this));
        RequestManager requestManager = Glide.with(this.requireContext());

        // Shows the first image of the selected media as the gallery thumbnail
        List mediaList = (List) ((Mp0) viewModel.mediaList$delegate.getValue()).f();
        Uri thumbnailUri = null;
        // A null list, or a list with no Media.Image, leaves thumbnailUri null, and that null is
        // still passed to load. The thumbnail is read only once, when the view is created.
        if (mediaList != null) {
            for (Object item : mediaList) {
                if ((Media) item instanceof Media.Image) {
                    thumbnailUri = ((Media) item).getUri();
                    break;
                }
            }
        }

        RequestBuilder requestBuilder = requestManager.load(thumbnailUri);
        requestBuilder.into(binding.galleryImage);

        binding.galleryImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onGalleryClick(CameraFragment.this, it);
            }
        });

        binding.switchCameraButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onSwitchCameraClick(CameraFragment.this, it);
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onBackClick(CameraFragment.this, it);
            }
        });
    }

    public static final void onImageSelected(CameraFragment this$0, Uri uri) {
        Media.Image image = MediaStoreHelper.INSTANCE.getImageFromUri(this$0.requireContext(), uri);
        if (image == null) {
            Context context = this$0.requireContext();
            ViewUtilsKt.showCameraSnackbar$default(this$0, context, this$0.binding.getRoot(), null, 4, null);
        } else {
            // A single picked image opens story edit with the flag false. onStoryGalleryClick
            // opens it with an empty array and true.
            a.a(this$0).a0(new ActionMediaListToStoryEdit(new Media[]{image}, false));
        }

    }

    public final void startCamera() {
        eB0.a companion = eB0.i;
        Context context = this.requireContext();
        final uf0 cameraProviderFuture = companion.b(context);
        cameraProviderFuture.addListener(new Runnable() {
            public final void run() {
                CameraFragment.bindUseCases(cameraProviderFuture, CameraFragment.this);
            }
        }, gw.getMainExecutor(this.requireContext()));
    }

    // Cycles the flash mode and its icon, or shows a message when the camera has no flash
    public static final void onFlashClick(CameraFragment this$0, View view) {
        fj camera = this$0.camera;
        if (camera != null) {
            qk cameraInfo = camera.b();
            if (cameraInfo != null) {
                if (cameraInfo.l()) {
                    // Each case sets the icon for the mode it moves to: off for 2, on for 1 and
                    // auto for 0. Any other value has no case, so it leaves the mode and icon
                    // unchanged.
                    switch(this$0.flashMode) {
                        case 0:
                            this$0.binding.flashButton.setImageResource(DrawableRes.ic_flash_off);
                            this$0.flashMode = 2;
                            break;
                        case 1:
                            this$0.binding.flashButton.setImageResource(DrawableRes.ic_flash_auto);
                            this$0.flashMode = 0;
                            break;
                        case 2:
                            this$0.binding.flashButton.setImageResource(DrawableRes.ic_flash_on);
                            this$0.flashMode = 1;
                    }

                    // flashMode and the icon change even when imageCapture is still null. In that
                    // case the new mode is only stored in the field.
                    l50 imageCapture = this$0.imageCapture;
                    if (imageCapture == null) {
                        return;
                    }

                    imageCapture.y0(this$0.flashMode);
                    return;
                }
            }
        }

        // This path runs when the camera is not bound yet, when camera.b() returns null, and when
        // l() is false.
        Context context = this$0.requireContext();
        ViewUtilsKt.hideKeyboardAndShowSnackbar(this$0, context, this$0.binding.getRoot(), this$0.getString(StringResources.flash_not_available));
    }

    public static final void onStoryGalleryClick(CameraFragment this$0, View view) {
        Media[] mediaList = new Media[0];
        a.a(this$0).a0(new ActionMediaListToStoryEdit(mediaList, true));
    }

    public static final void onVideoRecordEvent(CameraFragment this$0, Ng1 recordEvent) {
        // Only Ng1.a events are handled, and every other event is ignored.
        if (!(recordEvent instanceof Ng1.d) && recordEvent instanceof Ng1.a) {
            Ng1.a finalizeEvent = (Ng1.a) recordEvent;
            // When k() is false the output URI is looked up as a video. A null lookup shows the
            // snackbar instead of navigating.
            if (!finalizeEvent.k()) {
                String successMessage = "Video capture succeeded: " + finalizeEvent.j().a();
                ViewUtilsKt.logDebug$default(successMessage, null, 2, null);
                Uri outputUri = finalizeEvent.j().a();
                MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
                Context context = this$0.requireContext();
                Media.Video video = mediaStoreHelper.getVideoFromUri(context, outputUri);
                if (video == null) {
                    Context snackbarContext = this$0.requireContext();
                    ViewUtilsKt.showCameraSnackbar$default(this$0, snackbarContext, this$0.binding.getRoot(), null, 4, null);
                } else {
                    video.setSquare(false);
                    a.a(this$0).a0(new MediaListToVideoEditArgs(video, false, false));
                }
            } else {
                // On error the recording is closed and the field cleared. On success the field is
                // left as it is.
                PJ0 recording = this$0.recording;
                if (recording != null) {
                    recording.close();
                }

                this$0.recording = null;
                String errorMessage = "Video capture ends with error: " + finalizeEvent.i();
                ViewUtilsKt.logDebug$default(errorMessage, null, 2, null);
            }
        }
    }

    public final void setupFlashButton() {
        binding.flashButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onFlashClick(CameraFragment.this, it);
            }
        });
    }

    public final void startRecording() {
        Yf1 videoCapture = this.videoCapture;
        if (videoCapture != null) {
            // Turns the torch on while recording unless the flash is off
            if (this.flashMode != 2) {
                fj camera = this.camera;
                if (camera != null) {
                    CameraControl cameraControl = camera.a();
                    if (cameraControl != null) {
                        cameraControl.enableTorch(true);
                    }
                }
            }

            String displayName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(Long.valueOf(System.currentTimeMillis()));
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", displayName);
            contentValues.put("mime_type", "video/mp4");
            // As with photos, the subfolder is set only on API 29 and later.
            if (Build.VERSION.SDK_INT > 28) {
                contentValues.put("relative_path", "Movies/CameraX-Video");
            }

            pn0 outputOptions = new pn0.a(this.requireContext().getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI).b(contentValues).a();
            px0 pendingRecording = ((EJ0) videoCapture.C0()).m0(this.requireContext(), outputOptions);
            // i() is called only when audio permission is granted. Without it the recording still
            // starts.
            int audioPermission = tx0.b(this.requireActivity(), Manifest.permission.RECORD_AUDIO);
            if (audioPermission == 0) {
                pendingRecording.i();
            }

            // Record events arrive on the main thread. The returned recording is kept so the error
            // path can close it.
            this.recording = pendingRecording.h(gw.getMainExecutor(this.requireContext()), event -> onVideoRecordEvent(this, (Ng1) event));
        }

    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
