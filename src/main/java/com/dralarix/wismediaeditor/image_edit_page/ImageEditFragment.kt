/*
 * Runs the image edit page. The view model keeps the picked image and a flow for the decoded
 * bitmap, the binding finds the page's views, and the fragment wires them together. onViewCreated
 * reads the "media" argument, builds a PhotoEditor on the edit view, links the filter list adapter
 * to filterBitmaps and starts a collector tied to the view's lifecycle. Save draws the canvas into
 * a bitmap on the main thread and hands it to SaveEditedImageTask on the IO dispatcher.
 */
package com.dralarix.wismediaeditor.image_edit_page

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dralarix.android.R
import com.dralarix.database.model.media.Media
import com.dralarix.photoeditor.PhotoEditor
import com.dralarix.photoeditor.PhotoEditorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.FilterAdapter
import unnamed.FilterRegistry
import unnamed.FilterSelectionHandler
import unnamed.ImageEditCollector
import unnamed.SaveEditedImageTask

/**
 * Outlives view recreation, so media and editState survive a configuration change while the
 * fragment's fields are rebuilt.
 */
class ImageEditViewModel : ViewModel() {
    lateinit var media: Media.Image

    /** The picture being edited, once it is read. */
    val editState = MutableStateFlow<Bitmap?>(null)
}

/** Binding of the image edit page (fragment_image_edit). */
class ImageEditBinding(private val rootView: View) : ViewBinding {
    @JvmField val editView: PhotoEditorView = rootView.findViewById(R.id.editView)
    val filterList: RecyclerView = rootView.findViewById(R.id.filterList)
    val backButton: View = rootView.findViewById(R.id.backButton)
    val saveButton: View = rootView.findViewById(R.id.saveButton)

    override fun getRoot() = rootView
}

/**
 * The image edit page: the picture picked in the gallery (its crop) with the filters under it;
 * saving hands the edited picture on to the editor (SaveEditedImageTask).
 */
class ImageEditFragment : Fragment() {

    val viewModel: ImageEditViewModel by viewModels()
    lateinit var binding: ImageEditBinding
    lateinit var photoEditor: PhotoEditor
    lateinit var bitmap: Bitmap
    /**
     * Read once per fragment instance from the registry map's values, in that map's iteration
     * order.
     */
    @JvmField val filterList = FilterRegistry.filters.values.toList()
    /**
     * The adapter holds this same list, so it is emptied before the adapter is made, and later
     * changes show once the adapter is notified.
     */
    val filterBitmaps = ArrayList<Bitmap>()
    lateinit var filterAdapter: FilterAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImageEditBinding(inflater.inflate(R.layout.fragment_image_edit, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must be present and must be an image, or this cast throws.
        viewModel.media = requireArguments().getParcelable<Media>("media") as Media.Image
        photoEditor = PhotoEditor(binding.editView)
        filterBitmaps.clear()
        filterAdapter = FilterAdapter(filterBitmaps, FilterSelectionHandler(this))
        binding.filterList.adapter = filterAdapter
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.saveButton.setOnClickListener {
            // The canvas is drawn here on the click's main thread, before the IO coroutine starts.
            val edited = photoEditor.saveBitmap()
            // Runs in the fragment's scope rather than the view's, so the save keeps going after
            // the view is destroyed, as long as the fragment lives.
            lifecycleScope.launch(Dispatchers.IO) { SaveEditedImageTask(this@ImageEditFragment, edited).run() }
        }
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch { ImageEditCollector(this@ImageEditFragment).collect() }
    }

    /**
     * bitmap must have been assigned first, or lateinit throws; the first use of surfaceView also
     * creates the GL view and adds it over the source.
     */
    fun showImageWithoutFilter() = binding.editView.surfaceView.setImageBitmap(bitmap)
}
