/*
 * Entry screen of the editor, which decides where editing starts once its view exists. If the
 * activity holds a launch media URI, it loads that image through a bitmap job. If a story edit is
 * pending, it navigates to the story or video editor using shared media from the launching intent.
 * Otherwise it sets the activity-scoped view model's mode from the intent's story flag, then wires
 * the mode buttons and runs a collector in the lifecycle scope. The view binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.dralarix.wismediaeditor.editor_entry

import android.animation.LayoutTransition
import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.Pin
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment
import camera.CameraFragment
import kotlinx.coroutines.launch
import app.aldatro.MediaEditFragment
import talralia.PostPreviewFragment
import unnamed.ActionMediaListToStoryEdit
import unnamed.EditorEntryViewModel
import unnamed.EditorMode
import unnamed.FragmentEditorEntryBinding
import unnamed.LoadEditorBitmapJob
import unnamed.MediaListToVideoEditArgs
import unnamed.MediaStoreHelper
import unnamed.EditorEntryCollector

class EditorEntryFragment : Fragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so other fragments in the same activity
     * share this instance and its mode.
     */
    lateinit var viewModel: EditorEntryViewModel
    /**
     * Created on first access and then reused for the life of this fragment instance.
     */
    val mediaListFragment by lazy { MediaEditFragment() }
    val cameraFragment by lazy { CameraFragment() }
    val audioPickerFragment by lazy { AudioPickerFragment() }
    val textEditorFragment by lazy { PostPreviewFragment() }

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window throws
     * NullPointerException.
     */
    private var _binding: FragmentEditorEntryBinding? = null
    val binding get() = _binding!!

    private fun goToStoryEditorPage() {
        var result: Media? = null
        val intent = requireActivity().intent

        // A media_type extra must accompany media_uri, since the !! below throws without it.
        val mediaUri = intent?.extras?.getString("media_uri")
        if (mediaUri != null) {
            val sharedText = intent?.extras?.getString("text")
            val mediaType = intent?.extras?.getString("media_type")!!
            val uri = mediaUri.toUri()

            // A type such as "image/jpeg" uses the image helper; anything else, for example
            // "video/mp4", uses the video helper.
            result = if (mediaType.startsWith("image/")) {
                MediaStoreHelper.getSharedImageMedia(requireContext(), uri)
            } else {
                MediaStoreHelper.getSharedVideoMedia(requireContext(), uri)
            }

            if (sharedText != null && result != null) {
                result.text = sharedText
            }
        }

        // Stops without navigating when there was no media_uri extra or the helper returned null.
        if (result == null) return

        // A video is marked non-square and goes to video editing; any other media is wrapped as a
        // one-element array for story editing.
        val action = when (result) {
            is Media.Video -> {
                (result as? Media.Video)?.isSquare = false
                MediaListToVideoEditArgs(result, false, false)
            }

            else -> {
                // Everything not a video goes to story edit; an unresolved result returned above.
                ActionMediaListToStoryEdit(arrayOf(result!!), false)
            }
        }

        findNavController().navigate(action)
    }

    private fun handleClicks() {
        // Each button writes its mode only when it differs from the current value, so an unchanged
        // mode is never written again.
        binding.galleryButton.setOnClickListener {
            if (viewModel.editorMode.value != EditorMode.POST) {
                viewModel.editorMode.value = EditorMode.POST
            }
        }
        binding.cameraButton.setOnClickListener {
            if (viewModel.editorMode.value != EditorMode.STORY) {
                viewModel.editorMode.value = EditorMode.STORY
            }
        }
        binding.audioButton.setOnClickListener {
            if (viewModel.editorMode.value != EditorMode.AUDIO) {
                viewModel.editorMode.value = EditorMode.AUDIO
            }
        }
        binding.textButton.setOnClickListener {
            if (viewModel.editorMode.value != EditorMode.TEXT) {
                viewModel.editorMode.value = EditorMode.TEXT
            }
        }
    }

    private fun handleState() {
        lifecycleScope.launch {
            // The collector is built with this fragment and invoked with the launching coroutine's
            // scope, so it is cancelled with the lifecycle.
            EditorEntryCollector(this@EditorEntryFragment)(this)
        }
    }

    /**
     * Uses the current time in milliseconds for both the id and the date string; size is the
     * bitmap's byte count. A 1080×1920 bitmap gives the width "1080" and the height "1920".
     */
    fun prepareMediaModel(imageUri: Uri, bitmap: Bitmap): Media.Image {
        val id = System.currentTimeMillis()
        val name = "image.png"
        val size = bitmap.byteCount.toLong()
        val mimeType = "image/png"
        val date = System.currentTimeMillis().toString()
        val bitmapWidth = bitmap.width.toString()
        val bitmapHeight = bitmap.height.toString()

        val editor = requireActivity() as EditorActivity
        // The pin id and width pass through toString, so an activity without a pin yields the text
        // "null" for both.
        val pin = Pin("0", "0", null, editor.pin?.pinId.toString(), editor.pin?.width.toString())

        return Media.Image(
            id,
            imageUri,
            name,
            size,
            mimeType,
            date,
            bitmapWidth,
            bitmapHeight, null, null, null, pin
        )
    }

    private fun processImageUri(imageUri: Uri, contentResolver: ContentResolver) {
        lifecycleScope.launch {
            LoadEditorBitmapJob(contentResolver, imageUri, this@EditorEntryFragment).invoke()
        }
    }

    private fun setupLayoutTransition() {
        val layoutTransition = LayoutTransition()
        // CHANGING animates children whose size changes in place, not only ones that are added or
        // removed.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.root.layoutTransition = layoutTransition
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel =
            ViewModelProvider(requireActivity())[EditorEntryViewModel::class.java]
        _binding = FragmentEditorEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The transition and listeners are detached before the binding is dropped, while binding
        // can still be read.
        binding.root.layoutTransition = null
        binding.galleryButton.setOnClickListener(null)
        binding.cameraButton.setOnClickListener(null)
        binding.audioButton.setOnClickListener(null)
        binding.textButton.setOnClickListener(null)
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing extras default to post mode.
        val isStory = requireActivity().intent?.extras?.getBoolean("isStoryMode") ?: false
        val editor = requireActivity() as EditorActivity

        val editorLaunchUri = editor.mediaUri
        // A launch URI takes precedence and returns early, so the transition, state collection and
        // click handlers are not set up on this path.
        if (editorLaunchUri != null) {
            val resolver = requireActivity().contentResolver
            processImageUri(editorLaunchUri, resolver)
            return
        }

        if (editor.pendingStoryEdit) {
            goToStoryEditorPage()
            // The flag is cleared so a recreated view does not navigate to the editor a second
            // time.
            editor.pendingStoryEdit = false
            return
        }

        val mode = if (isStory) EditorMode.STORY else EditorMode.POST
        if (viewModel.editorMode.value != mode) {
            viewModel.editorMode.value = mode
        }

        setupLayoutTransition()
        handleState()
        handleClicks()
    }

}
