package com.dralarix.android.ui.fragment.post

import androidx.databinding.ViewDataBinding
import unnamed.PostActionViewModel

/**
 * Base of the fragments that show a stream of posts. Mode says how the stream's adapter lays a post
 * out; the full-screen pager shows one post a page.
 */
abstract class BasePostStreamFragment<Binding : ViewDataBinding, VM : PostActionViewModel>(layoutId: Int) :
    BasePostFragment<Binding, VM>(layoutId) {

    enum class Mode { FULLSCREEN }
}
