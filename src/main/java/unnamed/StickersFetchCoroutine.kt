/*
 * Fetches stickers, parses a non-null response through MediaRepository and merges the parsed
 * stickers into its stickers state; any failure is only logged.
 */
package unnamed

class StickersFetchCoroutine(
    val storyRepository: StickersApi,
    private val viewModel: MediaRepository
) {

    suspend fun run() {
        try {
            val result = storyRepository.fetchStickers()
            AppLogger2.log("getStickers result: $result")

            if (result.body() != null) {
                val objectStickers = viewModel.parseResponse(result)
                val stickers = viewModel.stickers()
                // Appends the parsed stickers to the current list
                while (true) {
                    val value = stickers.value
                    // compareAndSet succeeds only if stickers still holds the snapshot read on
                    // this pass; if another writer changed it in between, the loop rereads and
                    // retries.
                    if (stickers.compareAndSet(
                            value,
                            viewModel.stickersState().value + objectStickers
                        )
                    )
                        break
                }

                AppLogger2.log("result.body()!!.objects: " + result.body()!!.objects)
            } else {
                AppLogger2.log("result body is null")
            }
        } catch (e: Exception) {
            // Any exception from fetching or parsing is swallowed here, so run returns normally
            // and the caller cannot see the failure.
            e.printStackTrace()
            AppLogger2.log("getStickers error : " + e.message)
        }
    }
}
