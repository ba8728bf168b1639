package com.dralarix.android.ui.post.option

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import com.dralarix.android.ui.base.BaseBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.PostQrViewSheetBinding
import unnamed.QrBitmapGenerator
import unnamed.ShareIntentBuilder

class LinkQRViewSheet(private val url:String,
                      private val title: String):
    BaseBottomSheet<PostQrViewSheetBinding>(PostQrViewSheetBinding::inflate) {

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this("", "")

    private var qrBitmap:Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    private fun generateQR() {
        // The block waits until the view lifecycle reaches CREATED, so binding is inflated by the
        // time the image is set.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewLifecycleOwner.lifecycleScope.launch {
                val bitmap = QrBitmapGenerator.generate(url)
                launch(Dispatchers.Main) {
                    binding.qrImageView.setImageBitmap(bitmap)
                }
                // shareQR reads this field, so only a finished QR can be shared.
                qrBitmap = bitmap
            }
        }
    }


    private fun shareQR(){
        // The bitmap is written into the shared image store and comes back as a URI string. The
        // same title names the stored image and the chooser.
        val bitmap = qrBitmap ?: return
        val path: String = MediaStore.Images.Media.insertImage(context?.contentResolver,
            bitmap, title, null) ?: return
        val imageUri: Uri = Uri.parse(path)

        activity?.let {
            ShareIntentBuilder
                .Builder(it)
                .setChooserTitle(title)
                .setShareMime("image/jpeg")
                .setImageUri(imageUri)
                .share()
        }
    }

    override fun onCallingTrackers() {}

    override fun onViewCreated() {
        generateQR()
        binding.shareButton.setOnClickListener {
            shareQR()
        }

    }

    override fun sheetClosed() {
        // Dropping the reference lets the bitmap be collected once the sheet closes.
        qrBitmap = null
    }
}
