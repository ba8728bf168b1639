/*
 * Runs a preview screen with a list, a share panel and three share-target toggles. It also has
 * helpers that render the list to a bitmap, save a bitmap and hand the selected image to the
 * editor. onViewCreated binds the layout, starts loading on an IO coroutine, builds the list
 * adapter and wires the click handlers. The panel's open state lives in viewModel.isPanelOpen and
 * is shared by all three toggles: a tap with the panel closed opens it, and the next toggle tap
 * sends a request for that toggle's target and closes it.
 */
package talralia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.database.utils.UserSettings
import com.dralarix.wismediaeditor.EditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.EditorViewModel
import com.dralarix.android.R
import unnamed.MediaStoreHelper
import unnamed.PostPreviewBinding
import unnamed.ShareTarget
import unnamed.StateFlowHolder
import kotlin.math.ceil

class PostPreviewFragment : Fragment(R.layout.post_preview) {
    companion object {
        // Draws the list scaled to a fixed width, at least 1600px tall and vertically centered.
        fun captureListBitmap(listView: RecyclerView): Bitmap {
            // The list is scaled to width 1200. For example, a 600x400 list gets scale 2.0 and a
            // scaled height of 800, so the bitmap is 1200x1600 and drawing starts 400px down; a
            // 600x1000 list gives height 2000 and no offset.
            val fixedSize = 1200
            val maxHeight = 1600

            val originalWidth = listView.width
            val originalHeight = listView.height

            val scaleFactor = fixedSize.toFloat() / originalWidth
            val scaledHeight = ceil(originalHeight * scaleFactor).toInt()

            val finalHeight = maxOf(maxHeight, scaledHeight)

            val bitmap = Bitmap.createBitmap(fixedSize, finalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // The background comes from the first child only when it is a plain ColorDrawable;
            // otherwise the bitmap stays transparent behind the list.
            val backgroundColor: Int? = listView.getChildAt(0)?.background?.let {
                (it as? ColorDrawable)?.color
            }
            backgroundColor?.let { canvas.drawColor(it) }

            val yOffset = (finalHeight - originalHeight * scaleFactor) / 2f
            canvas.translate(0f, yOffset)
            canvas.scale(scaleFactor, scaleFactor)
            listView.draw(canvas)
            return bitmap
        }

        /**
         * Scales to 0.75 when shrinking and back to 1 otherwise, each over 100 ms, so repeated
         * calls with the same flag leave the size unchanged.
         */
        private fun animateScale(view: View, shrink: Boolean) {
            if (shrink) {
                view.animate()
                    .scaleX(.75f)
                    .scaleY(.75f).setDuration(100)
                    .start()
            } else {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f).setDuration(100)
                    .start()
            }
        }

        const val DEFAULT_STATE = 0
    }

    private lateinit var binding: PostPreviewBinding
    private lateinit var adapter: EditorViewModel
    val viewModel: StateFlowHolder by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PostPreviewBinding.bind(view)

        // load runs on an IO thread, while observeState runs in the view lifecycle scope, which
        // cancels it when the view is destroyed.
        CoroutineScope(Dispatchers.IO)
            .launch { viewModel.load() }
        viewLifecycleOwner.lifecycleScope.launch { observeState() }

        // The adapter needs viewLifecycleOwner, so it can only be built once the view exists. It
        // starts on the DRALARIX target.
        setupAdapter(ShareTarget.DRALARIX)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // A tap anywhere on the root closes the panel and restores consLayoutTemp to full size
        // without sending anything.
        binding.root.setOnClickListener { onStopClick(it) }
        binding.retryButton.setOnClickListener { onRetryClick(it) }
        binding.dralarixToggle.setOnClickListener { onDralarixToggle(it) }
        binding.xToggle.setOnClickListener { onXToggle(it) }
        binding.threadsToggle.setOnClickListener { onThreadsToggle(it) }
        binding.clearButton.setOnClickListener { onClearClick(it) }
    }

    private fun onRetryClick(view: View) {
        CoroutineScope(Dispatchers.IO)
            .launch { viewModel.retry() }
    }

    private fun onStopClick(view: View) {
        binding.animationView.pauseAnimation()
        viewModel.isPanelOpen = false
        setPanelVisible(false)
        animateScale(binding.consLayoutTemp, false)
    }

    /**
     * The first tap only opens the panel; a tap while it is open sends a DRALARIX request and
     * closes it. The X and Threads toggles follow the same steps with their own target.
     */
    private fun onDralarixToggle(view: View) {
        if (viewModel.isPanelOpen) {
            CoroutineScope(Dispatchers.IO)
                .launch { viewModel.sendRequest(ShareTarget.DRALARIX) }
            viewModel.isPanelOpen = false
            setPanelVisible(false)
        } else {
            setPanelVisible(true)
            viewModel.isPanelOpen = true
        }

    }

    private fun onXToggle(view: View) {
        if (viewModel.isPanelOpen) {
            CoroutineScope(Dispatchers.IO)
                .launch { viewModel.sendRequest(ShareTarget.X) }
            viewModel.isPanelOpen = false
            setPanelVisible(false)
        } else {
            setPanelVisible(true)
            viewModel.isPanelOpen = true
        }

    }

    private fun onThreadsToggle(view: View) {
        if (viewModel.isPanelOpen) {
            CoroutineScope(Dispatchers.IO)
                .launch { viewModel.sendRequest(ShareTarget.THREADS) }
            viewModel.isPanelOpen = false
            setPanelVisible(false)
        } else {
            setPanelVisible(true)
            viewModel.isPanelOpen = true
        }

    }

    private fun onClearClick(view: View) {
        CoroutineScope(Dispatchers.IO)
            .launch { viewModel.clearMessages() }
    }

    private suspend fun observeState() {
    }

    /**
     * beginDelayedTransition must run before isVisible changes, so that the visibility change
     * fades over 350 ms while consLayoutTemp scales and animationView starts or pauses with it.
     */
    private fun setPanelVisible(visible: Boolean) {
        val fadeIn: Transition = Fade(Fade.IN).apply { duration = 350 }
        val fadeOut: Transition = Fade(Fade.OUT).apply { duration = 350 }
        if (visible) {
            animateScale(binding.consLayoutTemp, true)
            TransitionManager.beginDelayedTransition(binding.panel, fadeIn)
            binding.panel.isVisible = true
            binding.animationView.playAnimation()
        } else {
            animateScale(binding.consLayoutTemp, false)
            TransitionManager.beginDelayedTransition(binding.panel, fadeOut)
            binding.panel.isVisible = false
            binding.animationView.pauseAnimation()
        }
    }

    /**
     * Each call builds a new adapter for the given target and replaces the list's adapter. It
     * needs the view lifecycle owner and an EditorActivity host, so it can run only while the view
     * exists.
     */
    fun setupAdapter(shareTarget: ShareTarget) {
        adapter = EditorViewModel(
            context = requireContext(),
            viewModel = viewModel,
            lifecycleOwner = viewLifecycleOwner,
            shareTarget = shareTarget,
            user = UserSettings.user,
            pageName = (requireActivity() as EditorActivity).pageName
        )
        binding.recyclerView.adapter = adapter
    }

    fun saveBitmapToUri(bitmap: Bitmap): Uri {
        // The file is named from the current time in milliseconds with a .jpg suffix.
        return MediaStoreHelper.saveBitmap(
            requireContext(),
            bitmap,
            "${System.currentTimeMillis()}" + ".jpg"
        )
    }

    fun shareMedia() {
        val text = Bundle().apply {
            // A newline is appended to the first message only, so the editor receives it already
            // separated from the second.
            putString("firstMessage", viewModel.firstMessage() + "\n")
            putString("secondMessage", viewModel.secondMessage())
        }
        val activity = requireActivity() as EditorActivity
        // selectedImage() is forced non-null, so calling this with no image selected throws
        // NullPointerException.
        activity.openEditor(listOf(viewModel.selectedImage()!!), text)
    }
}
