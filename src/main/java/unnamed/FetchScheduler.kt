/*
 * Two modes share one cursor, fetchedUntil. While enabled, each fetchAndUpdate call reads one page
 * and switches the mode off at the end. While not enabled, pollLoop pages forward until a short
 * page. Both paths call updateCursor on reaching the end, marking the current connection as
 * handled so shouldFetch turns false. recordItem feeds values seen outside these fetches into the
 * cursor. start must run first; before it, pollLoop, fetchAndUpdate and shouldFetch do nothing or
 * return false.
 */
package unnamed

import kotlinx.coroutines.delay

/**
 * Tracks how far items have been fetched for the current connection and decides
 * when newer items should be fetched. Each fetch is retried after the configured
 * delays and is abandoned once the generation counter changes. Overlapping poll
 * calls are coalesced into one more pass of the running loop.
 */
internal class FetchScheduler(
    private val fetchAfter: suspend (Long) -> List<Long>?,
    private val currentConnection: () -> Long?,
    private val pageSize: Int = 100,
    private val maxAttempts: Int = 50,
    private val retryDelaysMs: List<Long> = DefaultRetryDelays,
) {
    companion object {
        private val DefaultRetryDelays = listOf(2_000L, 5_000L)
    }

    var fetchedUntil: Long = 0L
        private set

    private var pending = false
    private var started = false
    private var enabled = false
    private var busy = false
    private var refreshing = false
    private var generation = 0

    private var pendingRequest: Long? = null
    /**
     * pendingKey and pendingValue hold the highest value recordItem saw for the latest connection,
     * restarting when the connection changes.
     */
    private var pendingKey: Long? = null
    private var pendingValue: Long = 0L
    private var committedUntil: Long = 0L

    val isEnabled: Boolean
        get() = enabled

    suspend fun pollLoop() {
        if (!started || enabled) return
        if (busy) {
            pending = true
            return
        }

        busy = true
        try {
            do {
                pending = false
                fetchOnce()
            } while (pending)
        } finally {
            busy = false
        }
    }

    private suspend fun fetchOnce() {
        val connection = currentConnection()
        val flightGeneration = generation
        var after = fetchedUntil
        // With no starting point there is nothing to page from, so the connection is just marked
        // as handled.
        if (after <= 0L) {
            if (connection != null) {
                updateCursor(connection)
            }
            return
        }

        var attempts = 0
        while (attempts < maxAttempts) {
            val ids = fetchWithRetries(after, flightGeneration) ?: return

            attempts++
            if (generation != flightGeneration) {
                pending = true
                return
            }

            val last = ids.lastOrNull()
            // maxOf keeps the cursor from moving back: if recordItem already raised it to 500, a
            // page ending at 480 leaves it at 500.
            if (last != null && after <= fetchedUntil) {
                fetchedUntil = maxOf(fetchedUntil, last)
            }

            if (currentConnection() != connection) {
                // The connection changed mid-pass, so these results are not recorded for it and
                // another pass is queued.
                pending = connection != null || currentConnection() != null
                return
            }

            if (ids.size < pageSize) {
                if (connection != null) {
                    updateCursor(connection)
                }
                return
            }

            // A page whose last id does not pass the start would only refetch the same window.
            if (last == null || last <= after) return
            after = last
        }
    }

    private suspend fun fetchWithRetries(after: Long, flightGeneration: Int): List<Long>? {
        // One immediate try, then one more after each delay: with the defaults, waits of 2 and
        // then 5 seconds. Null means every try failed or the generation changed.
        fetchAfter(after)?.let { return it }
        for (delayMs in retryDelaysMs) {
            delay(delayMs)
            if (generation != flightGeneration) {
                pending = true
                return null
            }
            fetchAfter(after)?.let { return it }
        }
        return null
    }

    suspend fun fetchAndUpdate(): Boolean {
        if (!started || !enabled || refreshing) return false
        refreshing = true
        try {
            val connection = currentConnection()
            val flightGeneration = generation
            val after = fetchedUntil
            val ids = fetchWithRetries(after, flightGeneration) ?: return false

            val last = ids.lastOrNull()
            if (last != null && after <= fetchedUntil) {
                fetchedUntil = maxOf(fetchedUntil, last)
            }

            // A short, empty or non-advancing page ends catch-up mode. A full page leaves the mode
            // on and returns true, so the caller can ask again.
            if (ids.size < pageSize || last == null || last <= after) {
                enabled = false
                committedUntil = fetchedUntil
                if (generation == flightGeneration && connection != null && currentConnection() == connection) {
                    updateCursor(connection)
                }
            }
            return true
        } finally {
            refreshing = false
        }
    }

    fun updateCursor(connection: Long) {
        pendingRequest = connection
        val currentPendingKey = pendingKey
        if (currentPendingKey != null && currentPendingKey == connection) {
            // Merges a value recordItem saw for this same connection: a cursor of 200 and a
            // recorded 250 on connection 7 give 250 for updateCursor(7).
            fetchedUntil = maxOf(fetchedUntil, pendingValue)
        }
        committedUntil = fetchedUntil
    }

    fun shouldFetch(): Boolean {
        val connection = currentConnection() ?: return false
        if (!started || enabled) return false
        val requested = pendingRequest
        return requested == null || connection != requested
    }

    fun start(fromValue: Long, enable: Boolean) {
        if (!started) {
            started = true
            fetchedUntil = maxOf(fetchedUntil, fromValue)
            committedUntil = fetchedUntil
            // Catch-up mode needs a positive starting point, so start(0, true) leaves enabled
            // false. Later calls only clear pendingRequest, which makes shouldFetch true again.
            enabled = enable && fetchedUntil > 0L
        }
        pendingRequest = null
    }

    fun recordItem(value: Long, connection: Long): Boolean {
        if (pendingKey != connection) {
            pendingKey = connection
            pendingValue = value
        } else {
            pendingValue = maxOf(pendingValue, value)
        }

        if (!started) return false

        val requested = pendingRequest
        // True means this connection has not been caught up yet, so the item does not advance the
        // cursor directly.
        if (requested == null || connection != requested) return true

        fetchedUntil = maxOf(fetchedUntil, value)
        return false
    }

    fun bumpGeneration() {
        if (!started) return
        generation++
        pendingRequest = null
        if (!enabled) {
            fetchedUntil = committedUntil
        }
    }
}
