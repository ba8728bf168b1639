/*
 * Lists the device images reported by ImagePickerViewModel in a RecyclerView and previews the
 * first one in a separate image view. The adapter holds the same imagePaths list that the observer
 * refills, so each emission clears that list, copies the new paths into it and then notifies the
 * adapter.
 */
package com.dralarix.android.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BasePickerFragment
import unnamed.ImagePickerAdapter
import unnamed.ImagePickerViewModel

class ImagePickerFragment : BasePickerFragment() {

    override fun getLayout(): Int = 2131558505
    private val imagePickerViewModel: ImagePickerViewModel by viewModel()

    /**
     * Shared by reference with ImagePickerAdapter, so it must be changed in place and never
     * reassigned, or the adapter would stop seeing updates.
     */
    private val imagePaths = ArrayList<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ImagePickerAdapter(imagePaths)
        requireView().findViewById<RecyclerView>(R.id.pickerListView).adapter = adapter
        imagePickerViewModel.getLocalImages()
        imagePickerViewModel.localImages.observe(viewLifecycleOwner) {
            imagePaths.clear()
            imagePaths.addAll(it)
            adapter.notifyDataSetChanged()
            // Only the first path is previewed, and a missing file leaves whatever the image view
            // already showed.
            if (!it.isNullOrEmpty()){
                val imgFile =  File("${it[0]}")

                if(imgFile.exists()){

                    val myBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
                    requireView().findViewById<ImageView>(R.id.testImage).setImageBitmap(myBitmap)


                }
            }

        }

    }

}
