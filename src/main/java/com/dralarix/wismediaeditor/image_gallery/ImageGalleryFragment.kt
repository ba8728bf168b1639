/*
 * Shows local image paths in a three-column grid and tracks at most one picked path. Each emission
 * of the view model's localImages replaces the adapter's contents. A tap goes through pick, which
 * updates the adapter's highlight, redraws the list and notifies the listener. exportSelection
 * turns the picked path into a file Uri, or into None when nothing is picked.
 */
package com.dralarix.wismediaeditor.image_gallery

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ImagePickerAdapter
import unnamed.ImagePickerViewModel

/**
 * The gallery embedded in the profile picture step: the device's images in a grid, where a tap
 * picks an image and a tap on the picked one drops it.
 */
class ImageGalleryFragment : Fragment() {

    /**
     * Picked carries a file Uri; None means nothing is picked.
     */
    sealed class ExportResult {
        data class Picked(val uri: Uri) : ExportResult()
        object None : ExportResult()
    }

    private val viewModel: ImagePickerViewModel by viewModel()
    private val imagePaths = ArrayList<String>()
    /**
     * Tapping the picked path again passes null, so tapping image a twice leaves nothing picked.
     */
    private val adapter = ImagePickerAdapter(imagePaths) { path -> pick(if (path == pickedPath) null else path) }
    /**
     * This is not saved in instance state, so a recreated fragment starts with nothing picked.
     */
    private var pickedPath: String? = null
    private var onPickedImageChanged: (() -> Unit)? = null

    val hasPickedImage: Boolean get() = pickedPath != null

    fun setOnPickedImageChanged(listener: (() -> Unit)?) {
        onPickedImageChanged = listener
    }

    fun removeSelection() = pick(null)

    fun exportSelection(): ExportResult =
        pickedPath?.let { ExportResult.Picked(Uri.fromFile(File(it))) } ?: ExportResult.None

    /**
     * Every call, including a clear, redraws the whole list and calls the listener, even when the
     * path is unchanged.
     */
    private fun pick(path: String?) {
        pickedPath = path
        adapter.picked = path
        adapter.notifyDataSetChanged()
        onPickedImageChanged?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@ImageGalleryFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the load each time the view is created; the results arrive through localImages.
        viewModel.getLocalImages()
        viewModel.localImages.observe(viewLifecycleOwner) {
            // Replaces the contents in place, because the adapter holds this same list.
            imagePaths.clear()
            imagePaths.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }
}
