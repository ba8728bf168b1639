package com.dralarix.android.video_editor

/** The page the video editor shows: the main page, the trim page or the cover page. */
enum class EditorState {
    MAIN_PAGE,
    TRIM_VIDEO,
    CHOOSE_COVER
}
