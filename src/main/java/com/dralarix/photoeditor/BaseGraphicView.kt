package com.dralarix.photoeditor

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import unnamed.UndoRedoManager
import unnamed.ViewStore
import unnamed.ViewType

/** One element over the picture: its inflated [rootView], tagged with its [viewType]. */
abstract class BaseGraphicView(context: Context, layoutId: Int, val viewType: ViewType, private val graphicManager: UndoRedoManager?) {
    val rootView: View = LayoutInflater.from(context).inflate(layoutId, null)

    abstract fun bindRootView(rootView: View)

    /** A long press on the element: a text element hands its text back for editing. */
    open fun notifyTextChanged(view: View) {}

    /** A tap selects the element; a long press asks for an edit. */
    protected fun createTouchInfo(photoEditorView: PhotoEditorView, viewState: ViewStore) = object : MultiTouchListener.TouchInfo {
        override fun onClick() {
            viewState.currentSelectedView = rootView
        }

        override fun onLongClick() = notifyTextChanged(rootView)
    }

    init {
        rootView.tag = viewType
        bindRootView(rootView)
    }
}

/** Moves an element with the finger and reports its taps and long presses. */
class MultiTouchListener : View.OnTouchListener {
    interface TouchInfo {
        fun onClick()
        fun onLongClick()
    }

    private var touchInfo: TouchInfo? = null
    private var lastX = 0f
    private var lastY = 0f
    private var detector: GestureDetector? = null

    fun setTouchInfo(touchInfo: TouchInfo) {
        this.touchInfo = touchInfo
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val gestures = detector ?: GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                touchInfo?.onClick()
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                touchInfo?.onLongClick()
            }
        }).also { detector = it }
        gestures.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                view.translationX += event.rawX - lastX
                view.translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return true
    }
}
