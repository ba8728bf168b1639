/*
 * Sticker entry with optional URL and integer icon and name ids; its type defaults to STICKER.
 */
package com.dralarix.wismediaeditor.data.model.stickers

import unnamed.StickerType

data class Stickers(
    val stickerUrl: String? = null,
    val stickerType: StickerType = StickerType.STICKER,
    val stickerIcon: Int? = null,
    val stickerNameResId: Int? = null
)
