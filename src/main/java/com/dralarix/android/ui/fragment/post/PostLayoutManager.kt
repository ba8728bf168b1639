package com.dralarix.android.ui.fragment.post

import android.content.Context
import androidx.recyclerview.widget.o

/**
 * Differs from its base only in the snap preference below.
 */
class PostLayoutManager(context: Context) : o(context) {
    // -1 snaps the target view to the start.
    override fun B(): Int = -1
}
