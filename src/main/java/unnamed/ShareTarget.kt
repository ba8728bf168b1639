package unnamed

/** Where the text page's post is meant to go: it is previewed in that place's style. */
enum class ShareTarget { DRALARIX, X, THREADS }
