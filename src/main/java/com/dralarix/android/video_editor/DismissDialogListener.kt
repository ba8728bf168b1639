/*
 * Stateless dialog button listener that just dismisses the dialog it was clicked in.
 */
package com.dralarix.android.video_editor

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
    }
}
