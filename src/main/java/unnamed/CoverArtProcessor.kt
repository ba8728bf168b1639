package unnamed

/** Sizes of image messages: the bubble size a picture of the given size is shown at. */
object CoverArtProcessor {
    private const val MAX_SIDE = 600

    fun computeFitSize(width: Int, height: Int): Pair<Int, Int> {
        if (width <= 0 || height <= 0) return MAX_SIDE to MAX_SIDE
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(width, height))
        return (width * scale).toInt() to (height * scale).toInt()
    }
}
