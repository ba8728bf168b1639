/*
 * Models editor tools as a sealed hierarchy, so a when over EditTool is exhaustive with only
 * GlTool and CanvasTool.
 */
package com.dralarix.wismediaeditor.model

sealed class EditTool {
    abstract val name: String
    abstract val iconResId: Int
    data class GlTool(override val name: String, override val iconResId: Int) : EditTool()
    data class CanvasTool(override val name: String, override val iconResId: Int) : EditTool()
}
