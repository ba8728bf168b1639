package com.dralarix.wismediaeditor.dialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The editor's draft sheet, which no file holds: the kinds of its options (UploadOption). */
class DraftBottomSheetDialogFragment : BottomSheetDialogFragment() {
    enum class StatusType { START_OVER }
}
