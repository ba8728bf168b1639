package unnamed

/** A follow action that went through: the action's address and the list position it was for. */
data class CollectionPreview2(val actionUrl: String, val position: Int)
