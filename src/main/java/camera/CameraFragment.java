/*
 * Shows a CameraX preview and saves photos and videos to MediaStore, then navigates to the story
 * or video editors with the result. onViewCreated checks camera and audio permissions, and only
 * when both are granted does it call startCamera. startCamera gets the ProcessCameraProvider
 * asynchronously, and bindUseCases then binds preview, image capture and video capture to this
 * fragment's lifecycle, storing camera, imageCapture and videoCapture in fields. The static click
 * and capture handlers read those fields and return early or show a snackbar while they are null.
 * flashMode and lensFacing are shared state that survives every rebind.
 */
package camera;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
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
import androidx.navigation.fragment.NavHostFragment;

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

import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.content.ContextCompat;
import com.dralarix.android.R;
import com.google.common.util.concurrent.ListenableFuture;

import unnamed.ActionMediaListToStoryEdit;
import unnamed.CameraViewActionListener;
import unnamed.EditorEntryViewModel;
import unnamed.FragmentCameraBinding;
import unnamed.GoToSettingCallback;
import unnamed.ImageCaptureCallback;
import unnamed.MediaListToVideoEditArgs;
import unnamed.MediaStoreHelper;
import unnamed.ViewUtilsKt;

public final class CameraFragment extends Fragment {
    /**
     * Fetched in onCreateView from the activity's ViewModelProvider, so it is the instance scoped
     * to the hosting activity; onViewCreated reads its media list for the thumbnail.
     */
    public EditorEntryViewModel viewModel;
    /**
     * Null until onCreateView inflates it; every handler dereferences it without a check, so they
     * must only run after the view exists.
     */
    public FragmentCameraBinding binding;
    /**
     * Holds an ImageCapture flash constant; onFlashClick passes it to imageCapture, and
     * startRecording reads it to decide whether to light the torch.
     */
    public int flashMode;
    /**
     * Passed to bindToLifecycle on each bind, so changing it only takes effect after startCamera
     * runs again.
     */
    public CameraSelector lensFacing;
    /**
     * Assigned only when bindToLifecycle succeeds; if binding throws, the previous value, or null
     * before the first bind, stays in place.
     */
    public Camera camera;
    /**
     * Replaced with a new ImageCapture on every bind, so settings applied to an older instance are
     * not carried over.
     */
    public ImageCapture imageCapture;

    public CameraFragment() {
        // Flash mode values run OFF, then ON, then AUTO, then back to OFF (see onFlashClick). OFF
        // shows the off icon and is treated as off when recording, so the fragment starts with the
        // flash off.
        flashMode = ImageCapture.FLASH_MODE_OFF;
        lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;
    }
    /**
     * Handle returned by PendingRecording.start; onVideoRecordEvent closes and clears it only when
     * a Finalize event reports an error.
     */
    public Recording recording;
    /**
     * Built around a Recorder in bindUseCases and null before the first bind, which makes
     * startRecording a no-op.
     */
    public VideoCapture<Recorder> videoCapture;

    /**
     * Returns the binding field as it stands, so it is null before onCreateView.
     */
    public static final FragmentCameraBinding access$getBinding$p(CameraFragment fragment) {
        return fragment.binding;
    }

    /**
     * Does nothing while imageCapture is null, that is, before the first successful bind. The
     * display name is a timestamp down to milliseconds, so shots taken within the same second
     * still get distinct names.
     */
    public static final void takePhoto(CameraFragment fragment) {
        ViewUtilsKt.logDebug("takePhoto", "itag");
        ImageCapture imageCapture = fragment.imageCapture;
        if (imageCapture != null) {
            String displayName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                    .format(Long.valueOf(System.currentTimeMillis()));
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", displayName);
            contentValues.put("mime_type", "image/jpeg");
            // SDK_INT greater than P means API 29 or later, where the relative_path column exists;
            // older versions get no relative path entry.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                contentValues.put("relative_path", "Pictures/STORYCAM");
            }
            ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(fragment.requireContext().getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues).build();
            // The main executor delivers the result to ImageCaptureCallback on the UI thread, so
            // the callback may touch views.
            imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(fragment.requireContext()), new ImageCaptureCallback(fragment));
        }
    }

    public static final void onGalleryClick(CameraFragment fragment, View view) {
        // Shown as a child of this fragment, so it is managed by the child fragment manager under
        // the tag story_gallery.
        new StoryGalleryDialogFragment().show(fragment.getChildFragmentManager(), "story_gallery");
    }

    public static final void onSwitchCameraClick(CameraFragment fragment, View view) {
        // Only CameraSelector.DEFAULT_FRONT_CAMERA and CameraSelector.DEFAULT_BACK_CAMERA are swapped. Any other value is kept, but the camera is still
        // restarted.
        if (Objects.equals(fragment.lensFacing, CameraSelector.DEFAULT_FRONT_CAMERA)) {
            fragment.lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;
        } else if (Objects.equals(fragment.lensFacing, CameraSelector.DEFAULT_BACK_CAMERA)) {
            fragment.lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA;
        }
        fragment.startCamera();
    }

    public static final void onBackClick(CameraFragment fragment, View view) {
        // Routes through the activity's back dispatcher, so any registered back callbacks run
        // exactly as for a system back press.
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        viewModel = new ViewModelProvider(requireActivity()).get(EditorEntryViewModel.class);
        binding = FragmentCameraBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Runs as the provider future's listener, so get() returns at once instead of blocking.
     * Preview targets 16:9 and video uses the highest quality. A failure to bind is only logged,
     * while a failure from get() is rethrown unchecked through sneakyThrow.
     */
    public static final void bindUseCases(ListenableFuture<ProcessCameraProvider> cameraProviderFuture, CameraFragment fragment) {
        try {
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            Preview preview = new Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9).build();
            preview.setSurfaceProvider(fragment.binding.previewView.getSurfaceProvider());
            fragment.imageCapture = new ImageCapture.Builder().build();
            Recorder recorder = new Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.HIGHEST)).build();
            fragment.videoCapture = VideoCapture.withOutput(recorder);

            try {
                // Unbinding first releases the use cases of the previous lens; otherwise switching
                // cameras would try to bind a second set to the same lifecycle.
                cameraProvider.unbindAll();
                fragment.camera = cameraProvider.bindToLifecycle(fragment, fragment.lensFacing, preview, fragment.imageCapture, fragment.videoCapture);
            } catch (Exception exception) {
                ViewUtilsKt.logDebug("Use case binding failed", "itag");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int cameraPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA);
        int audioPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO);
        // Both camera and audio permission must be granted before the camera starts. Otherwise
        // a dialog is shown that cannot be cancelled.
        if (cameraPermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED) {
            this.startCamera();
        } else {
            int iconRes = R.drawable.ic_camera;
            String message = this.getString(R.string.camera_permission_message);
            Boolean cancelable = false;
            // The dialog gets a GoToSettingCallback wrapping this fragment. On this path nothing
            // here starts the camera, so camera, imageCapture and videoCapture stay null.
            new GoToSettingDialogFragment(iconRes, message, cancelable, new GoToSettingCallback(this)).show(this.requireActivity().getSupportFragmentManager(), "GoToSettingDialogFragment");
        }
        // Opens the story editor with no media; see onStoryGalleryClick.
        binding.storyEditButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onStoryGalleryClick(CameraFragment.this, it);
            }
        });
        this.setupFlashButton();
        // 30000L milliseconds caps a video at 30 seconds.
        binding.captureButton.setVideoDuration(30000L);
        binding.captureButton.setVideoEnabled(true);
        binding.captureButton.setPhotoEnabled(true);
        // Capture actions go to CameraViewActionListener, which gets this fragment.
        binding.captureButton.setActionListener(new CameraViewActionListener(this));
        RequestManager requestManager = Glide.with(this.requireContext());

        // Shows the first image of the selected media as the gallery thumbnail
        List mediaList = (List) viewModel.getMediaList().getValue();
        // Stays null when the list is null or holds no Media.Image, so videos are never used as
        // the thumbnail.
        Uri thumbnailUri = null;
        if (mediaList != null) {
            for (Object item : mediaList) {
                if ((Media) item instanceof Media.Image) {
                    thumbnailUri = ((Media) item).getUri();
                    break;
                }
            }
        }

        // Glide loads into galleryImage in whatever state thumbnailUri ends up, including null.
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

    /**
     * Resolves the URI through MediaStoreHelper. A null result shows a snackbar with a null
     * message; otherwise it navigates with a one-element array holding the image and the flag
     * false.
     */
    public static final void onImageSelected(CameraFragment fragment, Uri uri) {
        Media.Image image = MediaStoreHelper.INSTANCE.getImageFromUri(fragment.requireContext(), uri);
        if (image == null) {
            Context context = fragment.requireContext();
            ViewUtilsKt.hideKeyboardAndShowSnackbar(fragment, context, fragment.binding.getRoot(), null);
        } else {
            NavHostFragment.findNavController(fragment).navigate(new ActionMediaListToStoryEdit(new Media[]{image}, false));
        }

    }

    /**
     * Each call registers a new listener that rebinds all use cases, which is how
     * onSwitchCameraClick applies a new lens. The listener runs on the main executor because
     * binding touches the preview view.
     */
    public final void startCamera() {
        Context context = this.requireContext();
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        cameraProviderFuture.addListener(new Runnable() {
            public final void run() {
                CameraFragment.bindUseCases(cameraProviderFuture, CameraFragment.this);
            }
        }, ContextCompat.getMainExecutor(this.requireContext()));
    }

    // Cycles the flash mode and its icon, or shows a message when the camera has no flash
    public static final void onFlashClick(CameraFragment fragment, View view) {
        // A flash unit belongs to the bound lens, so after switching cameras the same button may
        // take the snackbar path.
        Camera camera = fragment.camera;
        if (camera != null) {
            CameraInfo cameraInfo = camera.getCameraInfo();
            if (cameraInfo != null) {
                if (cameraInfo.hasFlashUnit()) {
                    // Each case sets the icon for the mode it moves to. Any other value has no
                    // case, so it leaves the mode and icon unchanged.
                    switch(fragment.flashMode) {
                        // Example trace from OFF: clicks give ON with the auto icon next, and a
                        // third click returns to OFF with the off icon.
                        case ImageCapture.FLASH_MODE_AUTO:
                            fragment.binding.flashButton.setImageResource(R.drawable.ic_flash_off);
                            fragment.flashMode = ImageCapture.FLASH_MODE_OFF;
                            break;
                        case ImageCapture.FLASH_MODE_ON:
                            fragment.binding.flashButton.setImageResource(R.drawable.ic_flash_auto);
                            fragment.flashMode = ImageCapture.FLASH_MODE_AUTO;
                            break;
                        case ImageCapture.FLASH_MODE_OFF:
                            fragment.binding.flashButton.setImageResource(R.drawable.ic_flash_on);
                            fragment.flashMode = ImageCapture.FLASH_MODE_ON;
                    }

                    // The field and icon are already updated when imageCapture is null; only the
                    // setFlashMode call is skipped.
                    ImageCapture imageCapture = fragment.imageCapture;
                    if (imageCapture == null) {
                        return;
                    }

                    imageCapture.setFlashMode(fragment.flashMode);
                    return;
                }
            }
        }

        // This path runs when the camera is not bound yet, when getCameraInfo() returns null, and
        // when hasFlashUnit() is false.
        Context context = fragment.requireContext();
        ViewUtilsKt.hideKeyboardAndShowSnackbar(fragment, context, fragment.binding.getRoot(), fragment.getString(R.string.flash_not_available));
    }

    public static final void onStoryGalleryClick(CameraFragment fragment, View view) {
        // An empty array with the flag true, unlike onImageSelected, which passes one image and
        // false.
        Media[] mediaList = new Media[0];
        NavHostFragment.findNavController(fragment).navigate(new ActionMediaListToStoryEdit(mediaList, true));
    }

    public static final void onVideoRecordEvent(CameraFragment fragment, VideoRecordEvent recordEvent) {
        // Only Finalize events are handled, and every other event is ignored.
        if (!(recordEvent instanceof VideoRecordEvent.Start) && recordEvent instanceof VideoRecordEvent.Finalize) {
            VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) recordEvent;
            Camera camera = fragment.camera;
            if (camera != null) {
                // The torch is turned off on both success and error, which undoes what
                // startRecording turned on.
                camera.getCameraControl().enableTorch(false);
            }
            // When hasError() is false the output URI is looked up as a video. A null lookup shows the
            // snackbar instead of navigating.
            if (!finalizeEvent.hasError()) {
                String successMessage = "Video capture succeeded: " + finalizeEvent.getOutputResults().getOutputUri();
                ViewUtilsKt.logDebug(successMessage, "itag");
                Uri outputUri = finalizeEvent.getOutputResults().getOutputUri();
                MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
                Context context = fragment.requireContext();
                Media.Video video = mediaStoreHelper.getVideoFromUri(context, outputUri);
                if (video == null) {
                    Context snackbarContext = fragment.requireContext();
                    ViewUtilsKt.hideKeyboardAndShowSnackbar(fragment, snackbarContext, fragment.binding.getRoot(), null);
                } else {
                    video.setSquare(false);
                    // Marked not square before it is passed to the video editor, together with two
                    // false flags.
                    NavHostFragment.findNavController(fragment).navigate(new MediaListToVideoEditArgs(video, false, false));
                }
            } else {
                Recording recording = fragment.recording;
                if (recording != null) {
                    // close releases the failed recording, and the field is cleared so it no
                    // longer points at it.
                    recording.close();
                }

                fragment.recording = null;
                String errorMessage = "Video capture ends with error: " + finalizeEvent.getError();
                ViewUtilsKt.logDebug(errorMessage, "itag");
            }
        }
    }

    /**
     * Wires the flash button to onFlashClick; called from onViewCreated after the permission
     * check.
     */
    public final void setupFlashButton() {
        binding.flashButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onFlashClick(CameraFragment.this, it);
            }
        });
    }

    /**
     * Does nothing until videoCapture exists. Otherwise it sets up a timestamped MP4 entry in
     * MediaStore, prepares a recording on the Recorder, and starts it with events sent to
     * onVideoRecordEvent on the main thread.
     */
    public final void startRecording() {
        VideoCapture<Recorder> videoCapture = this.videoCapture;
        if (videoCapture != null) {
            // Turns the torch on while recording unless the flash is off
            if (this.flashMode != ImageCapture.FLASH_MODE_OFF) {
                Camera camera = this.camera;
                if (camera != null) {
                    CameraControl cameraControl = camera.getCameraControl();
                    if (cameraControl != null) {
                        cameraControl.enableTorch(true);
                    }
                }
            }

            String displayName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(Long.valueOf(System.currentTimeMillis()));
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", displayName);
            contentValues.put("mime_type", "video/mp4");
            // Same API 29 threshold as takePhoto; videos go under Movies/CameraX-Video, not the
            // photo folder.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                contentValues.put("relative_path", "Movies/CameraX-Video");
            }

            MediaStoreOutputOptions outputOptions = new MediaStoreOutputOptions.Builder(this.requireContext().getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI).setContentValues(contentValues).build();
            PendingRecording pendingRecording = videoCapture.getOutput().prepareRecording(this.requireContext(), outputOptions);
            // withAudioEnabled() is called only when audio permission is granted. Without it the recording still
            // starts.
            int audioPermission = ContextCompat.checkSelfPermission(this.requireActivity(), Manifest.permission.RECORD_AUDIO);
            if (audioPermission == PackageManager.PERMISSION_GRANTED) {
                pendingRecording.withAudioEnabled();
            }

            // The returned Recording is kept so onVideoRecordEvent can close it on error.
            this.recording = pendingRecording.start(ContextCompat.getMainExecutor(this.requireContext()), event -> onVideoRecordEvent(this, event));
        }

    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw and have the compiler treat the
        // call as ending the path, although the method never returns.
        throw (T) thrown;
    }

}
