package com.dralarix.android.ui.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dralarix.android.R
import com.dralarix.database.model.collection.Collection
import com.dralarix.database.model.post.Post
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CollectionViewModel
import unnamed.collectWhenStarted

/**
 * Creates a collection (and saves post to it when one is given) or, given a collection, edits its
 * title, description and privacy.
 */
class AddEditCollectionDialog(val post: Post?, val collection: Collection?) : BottomSheetDialogFragment() {

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    private val viewModel by viewModel<CollectionViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.coll_dialog_add_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<EditText>(R.id.collTitleInput)
        val description = view.findViewById<EditText>(R.id.collDescriptionInput)
        val isPrivate = view.findViewById<CheckBox>(R.id.collPrivateCheck)
        collection?.let {
            title.setText(it.title)
            description.setText(it.description)
            isPrivate.isChecked = it.isPrivate
        }
        view.findViewById<View>(R.id.collSaveButton).setOnClickListener {
            val text = title.text.toString()
            if (collection == null)
                viewModel.createCollection(text, description.text.toString(), !isPrivate.isChecked, post)
            else
                viewModel.editCollection(collection.id, text, description.text.toString(), !isPrivate.isChecked)
        }
        collectWhenStarted(viewModel.createdFlow) { if (it != null) dismiss() }
        collectWhenStarted(viewModel.savedFlow) { if (it) dismiss() }
        collectWhenStarted(viewModel.errorFlow) { event ->
            if (collection != null && event?.getContentIfNotHandled() == title.text.toString()) {
                collection.title = title.text.toString()
                dismiss()
            }
        }
    }
}
