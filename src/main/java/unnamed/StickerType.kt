package unnamed

/** What a sticker in the editor's picker is: a plain sticker picture or a link. */
enum class StickerType {
    STICKER,
    LINK
}
