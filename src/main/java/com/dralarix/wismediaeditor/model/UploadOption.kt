/*
 * Pairs a draft-sheet StatusType action with the title shown for it.
 */
package com.dralarix.wismediaeditor.model

import com.dralarix.wismediaeditor.dialog.DraftBottomSheetDialogFragment

data class UploadOption(
    val action: DraftBottomSheetDialogFragment.StatusType,
    val title: String
)
