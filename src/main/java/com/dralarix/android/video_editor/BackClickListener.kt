/*
 * Handles the editor's back control: outside the main page it reuses the apply button's handling,
 * and on the main page it asks for confirmation before finishing the activity, restyling the
 * dialog with the app font.
 */
package com.dralarix.android.video_editor

import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.dralarix.android.R

internal class BackClickListener(val activity: VideoEditActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.state != EditorState.MAIN_PAGE) {
            // Delegates to the apply button, so leaving a sub-page goes through the same path as
            // confirming it.
            activity.findViewById<TextView>(R.id.applyBtn).performClick()
        } else {
            val bld = AlertDialog.Builder(activity.context)
            bld.setMessage(R.string.exit_video_editor_dialog)
                .setCancelable(true)
                .setPositiveButton("\u0628\u0644\u0647") { _, _ -> activity.finish() }
                .setNegativeButton("\u062e\u06cc\u0631", DismissDialogListener)
            // The font is set after show() because the dialog's message and button views are built
            // when it is shown.
            val alert = bld.show()
            val typeface: Typeface? = ResourcesCompat.getFont(activity.context, R.font.iran_sans_mobile)
            val textView = alert.findViewById<TextView>(android.R.id.message)
            textView?.typeface = typeface
            val button = alert.findViewById<Button>(android.R.id.button1)
            button?.typeface = typeface
            val button2 = alert.findViewById<Button>(android.R.id.button2)
            button2?.typeface = typeface
        }
    }
}
