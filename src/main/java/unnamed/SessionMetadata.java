/*
 * Holds one session's internal and custom key/value pairs, a log buffer and a user id, and reads
 * and writes them through a ReportingCore. create loads stored values without marking anything
 * dirty. setCustomKey goes through KeyValueStore.putEntry, which marks the store dirty and queues
 * at most one background flush. updateSessionId snapshots internal keys and logs under the new id
 * and persists them on the shared executor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class SessionMetadata {

    /**
     * Built with isCustom false; customKeys uses true, which also picks the larger per-store limit
     * passed to KeyValueMap.
     */
    public final KeyValueStore internalKeys;
    public final KeyValueStore customKeys;
    public final LogBuffer logBuffer;
    public final AtomicMarkableReference userId;
    public final ReportingCore reportingCore;
    public final UserMetadataHolder backgroundWorker;

    @NonNull
    public String sessionId;

    public SessionMetadata(
            @NonNull String sessionId, AppDataStore appData, UserMetadataHolder backgroundWorker) {
        this.internalKeys = new KeyValueStore(false);
        this.customKeys = new KeyValueStore(true);
        this.logBuffer = new LogBuffer(128);
        // Starts as null. Every shown call leaves the mark false; only the reference is read.
        this.userId = new AtomicMarkableReference<>(null, false);
        this.sessionId = sessionId;
        this.reportingCore = new ReportingCore(appData);
        this.backgroundWorker = backgroundWorker;
    }

    public static String sanitizeUserId(@NonNull String userId, AppDataStore appData) {
        return new ReportingCore(appData).readUserId(userId);
    }

    public static SessionMetadata create(
            @NonNull String sessionId,
            AppDataStore appData,
            UserMetadataHolder backgroundWorker) {
        // A separate ReportingCore from the instance's own, built from the same appData and used
        // only for loading.
        final ReportingCore reportingCore =
                new ReportingCore(appData);

        // Keys are then put straight into each store's map, bypassing putEntry, so loading neither
        // marks a store nor schedules a flush.
        final SessionMetadata sessionMetadata =
                new SessionMetadata(sessionId, appData, backgroundWorker);
        ((KeyValueMap) sessionMetadata.internalKeys.store.getReference()).putAll(reportingCore.readKeys(sessionId, false));
        ((KeyValueMap) sessionMetadata.customKeys.store.getReference()).putAll(reportingCore.readKeys(sessionId, true));
        // Loaded with the mark false, so the value is not treated as changed.
        sessionMetadata.userId.set(reportingCore.readUserId(sessionId), false);
        sessionMetadata.logBuffer.setItems(reportingCore.readLogs(sessionId));

        return sessionMetadata;
    }

    public static ReportingCore getReportingCore(SessionMetadata sessionMetadata) {
        return sessionMetadata.reportingCore;
    }

    public static String getSessionId(SessionMetadata sessionMetadata) {
        return sessionMetadata.sessionId;
    }

    public static UserMetadataHolder getBackgroundWorker(SessionMetadata sessionMetadata) {
        return sessionMetadata.backgroundWorker;
    }

    /**
     * Creates a new map with the supplied keys and the contents of the internal key/value pairs and
     * returns it.
     *
     * <p>Keys beyond the number allowed for unique key/value pairs are not added to the map, but a
     * log message will be output.
     */
    @NonNull
    public Map mergeKeys(
            @NonNull Map keys) {
        // With no extra keys, the internal entries are returned as is, with no copy or size check.
        if (keys.isEmpty()) {
            return this.internalKeys.getEntries();
        }

        Map keysMap = this.internalKeys.getEntries();
        // Copied so the supplied keys are added without touching the internal store.
        keysMap = new HashMap(keysMap);

        // Counts supplied keys that are dropped because the map already has 64 keys and the key is
        // new. Existing keys are still overwritten. Example: with 64 internal keys and {a, b} both
        // new, both are dropped and the count is 2.
        int ignoredKeyCount = 0;

        for (Map.Entry entry : (Set<Map.Entry>) keys.entrySet()) {
            // Keys and values are each trimmed to at most 1024 characters before use.
            final String key = KeyValueMap.trim((String) entry.getKey(), 1024);

            // Limit the number of unique key/value pairs.
            if ((keysMap.size() < 64) || keysMap.containsKey(key)) {
                final String value = KeyValueMap.trim((String) entry.getValue(), 1024);

                keysMap.put(key, value);
            } else {
                ignoredKeyCount++;
            }
        }
        if (ignoredKeyCount > 0) {
            LogHelper.getInstance()
                    .warn("Ignored " + ignoredKeyCount + " keys when adding event specific keys. Maximum allowable: " + 64);
        }
        // The merged map is returned read-only.
        return Collections.unmodifiableMap(keysMap);
    }

    /**
     * Gets the custom keys/value pairs currently stored in this session.
     */
    @NonNull
    public Map getCustomKeys() {
        return this.customKeys.getEntries();
    }

    @NonNull
    public List getLogs() {
        return logBuffer.getItems();
    }

    @Nullable
    public String getUserId() {
        return (String) this.userId.getReference();
    }

    public boolean setCustomKey(String key, String value) {
        return this.customKeys.putEntry(key, value);
    }

    /**
     * Writes the user ID, keys and logs for the given session ID.
     */
    public final void persistAll(
            @NonNull String sessionId, Map keys, List logs) {
        // Each part is written only when present: a null user id, empty keys or empty logs cause
        // no write for that part, leaving any stored data for it untouched.
        final String userId = this.getUserId();
        if (userId != null) {
            reportingCore.writeUserId(sessionId, userId);
        }
        if (!keys.isEmpty()) {
            reportingCore.writeKeys(sessionId, keys);
        }
        if (!logs.isEmpty()) {
            reportingCore.writeLogs(sessionId, logs);
        }
    }

    public void updateSessionId(@NonNull String sessionId) {
        // The id change and both snapshots happen under one lock, so concurrent calls cannot mix
        // one id with another call's data.
        synchronized (this) {
            this.sessionId = sessionId;

            final Map keys = this.internalKeys.getEntries();
            // Taken now, so the background write sees the logs as they were when the session
            // switched.
            final List logs = this.logBuffer.snapshotItems();
            // The new sessionId is passed as an argument, so the write targets that id even if the
            // field changes again before it runs.
            this.backgroundWorker.executor.submit(() ->
                            persistAll(sessionId, keys, logs));
        }
    }

    /**
     * Maintains a mapping of key/value pairs associated with their session. All calls to
     * #putEntry() will be automatically flushed to the underlying storage system.
     */
    public class KeyValueStore {
        /**
         * Holds the Runnable that has been queued; non-null means a flush is already waiting.
         */
        public final AtomicReference pendingFlush;
        /**
         * The mark is true when the map holds changes not yet written.
         */
        public final AtomicMarkableReference store;
        public final boolean isCustom;

        public KeyValueStore(boolean isCustom) {
            this.pendingFlush = new AtomicReference<>(null);
            this.isCustom = isCustom;
            final KeyValueMap impl = new KeyValueMap(
                    64, this.isCustom ? 8192 : 1024);
            this.store = new AtomicMarkableReference<>(impl, false);
        }

        @NonNull
        public Map getEntries() {
            return ((KeyValueMap) store.getReference()).toMap();
        }

        // Clears the pending flush, then writes the changed entries.
        public final void onFlushed() {
            // Cleared before writing, so a putEntry that arrives during the write queues a new
            // flush instead of finding one already pending and skipping it.
            this.pendingFlush.set(null);
            flush();
        }

        /**
         * Sets up a flush to update the persisted keys if there is not already a write in progress.
         */
        public final void scheduleFlush() {
            final Runnable flushOperation = () -> onFlushed();

            // compareAndSet lets only the first caller submit, so a burst of puts shares one
            // queued flush.
            if (this.pendingFlush.compareAndSet(null, flushOperation)) {
                getBackgroundWorker(SessionMetadata.this).executor.submit(flushOperation);
            }
        }

        public final void flush() {
            Map flushedKeys = null;

            synchronized (this) {
                // Reading the map and clearing the mark under the same lock as putEntry ensures a
                // put is either included in this write or leaves the mark set.
                if (this.store.isMarked()) {
                    flushedKeys = ((KeyValueMap) this.store.getReference()).toMap();
                    this.store.set((KeyValueMap) this.store.getReference(), false);
                }
            }

            // The write happens outside the lock, so putEntry is not blocked during storage I/O.
            if (flushedKeys != null) {
                getReportingCore(SessionMetadata.this)
                        .writeFlushedKeys(getSessionId(SessionMetadata.this), flushedKeys, isCustom);
            }
        }

        public boolean putEntry(String key, String value) {
            synchronized (this) {
                // When KeyValueMap.put reports false, nothing is marked and no flush is queued.
                if (!((KeyValueMap) this.store.getReference()).put(key, value)) {
                    return false;
                }
                store.set((KeyValueMap) this.store.getReference(), true);
            }

            // The store changed, so schedule a flush.
            scheduleFlush();
            return true;
        }
    }
}
