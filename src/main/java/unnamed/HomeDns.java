/*
 * Resolves the app's target domains, checks each answer and orders the resulting addresses.
 * resolve calls lookup, which either serves a session answer from recordCache or waits on a lookup
 * from startLookup; only one lookup per host runs at a time, on a small daemon pool. lookupChecked
 * calls the delegate, checks the answer with rejectionReason (captive portal, wildcard probe) and
 * writes the cache only when the generation counter is unchanged. filterFresh then merges the
 * answer with verified records and moves recently reported addresses to the end. Callers feed
 * results back through recordAnswer and recordVerified, which persists public addresses to
 * SharedPreferences. A new default network or the server switch turning off bumps the generation
 * and clears shared state; initialize must have run before anything is read from or written to
 * disk.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import okhttp3.ConnectionPool;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.dralarix.android.app.DralarixApp;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * DNS resolver for the app's own domains: caches answers, orders them against
 * verified records and falls back to cached addresses when a lookup fails.
 * Other hosts go straight to [resolverDelegate].
 */
public final class HomeDns implements HostResolver {

    /**
     * Address list paired with the clock time it was stored. It is used both for session answers
     * in recordCache and for verified records loaded from or written to disk; equality covers both
     * fields.
     */
    public static final class CachedRecord {

        public final List<InetAddress> addresses;

        public final long timestamp;

        public CachedRecord(final List<InetAddress> addresses, final long timestamp) {
            Intrinsics.checkNotNullParameter(addresses, "addresses");
            this.addresses = addresses;
            this.timestamp = timestamp;
        }

        public final List<InetAddress> getAddresses() {
            return addresses;
        }

        public final long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CachedRecord)) {
                return false;
            }
            final CachedRecord that = (CachedRecord) other;
            if (!Intrinsics.areEqual(addresses, that.addresses)) {
                return false;
            }
            return timestamp == that.timestamp;
        }

        @Override
        public int hashCode() {
            return addresses.hashCode() * 31 + Long.hashCode(timestamp);
        }

        @Override
        public String toString() {
            return "CachedRecord(addresses=" + addresses + ", timestamp=" + timestamp + ")";
        }
    }

    /**
     * Pending lookup future and its submit time. startLookup reuses it until the future is done or
     * 30 seconds have passed.
     */
    public static final class InFlightLookup {

        public final Future<List<InetAddress>> future;

        public final long timestamp;

        public InFlightLookup(final Future<List<InetAddress>> future, final long timestamp) {
            Intrinsics.checkNotNullParameter(future, "future");
            this.future = future;
            this.timestamp = timestamp;
        }

        public final Future<List<InetAddress>> getFuture() {
            return future;
        }

        public final long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof InFlightLookup)) {
                return false;
            }
            final InFlightLookup that = (InFlightLookup) other;
            if (!Intrinsics.areEqual(future, that.future)) {
                return false;
            }
            return timestamp == that.timestamp;
        }

        @Override
        public int hashCode() {
            return future.hashCode() * 31 + Long.hashCode(timestamp);
        }

        @Override
        public String toString() {
            return "InFlightLookup(future=" + future + ", timestamp=" + timestamp + ")";
        }
    }

    /**
     * Text forms of the addresses returned for a random nonexistent subdomain of one suffix, with
     * the probe time; reused for wildcardTtlMillis.
     */
    public static final class WildcardProbe {

        public final Set<String> addresses;

        public final long timestamp;

        public WildcardProbe(final Set<String> addresses, final long timestamp) {
            Intrinsics.checkNotNullParameter(addresses, "addresses");
            this.addresses = addresses;
            this.timestamp = timestamp;
        }

        public final Set<String> getAddresses() {
            return addresses;
        }

        public final long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WildcardProbe)) {
                return false;
            }
            final WildcardProbe that = (WildcardProbe) other;
            if (!Intrinsics.areEqual(addresses, that.addresses)) {
                return false;
            }
            return timestamp == that.timestamp;
        }

        @Override
        public int hashCode() {
            return addresses.hashCode() * 31 + Long.hashCode(timestamp);
        }

        @Override
        public String toString() {
            return "WildcardProbe(addresses=" + addresses + ", timestamp=" + timestamp + ")";
        }
    }

    /**
     * All state is static, so static helpers and the callback reach instance methods through this
     * object and would share the same maps with any other instance.
     */
    public static final HomeDns INSTANCE = new HomeDns();

    /**
     * Read by resolve, recordAnswer and recordVerified. Loaded from settings in initialize and
     * changed by applyServerSwitch.
     */
    public static volatile boolean enabled = true;

    /**
     * Set in initialize's finally block, so a failure inside its try block still counts as
     * initialized. Only a failure before that block, such as a null context, leads to another
     * attempt.
     */
    public static volatile boolean initialized = false;

    public static volatile Context appContext = null;

    public static volatile SharedPreferences settingsPrefs = null;

    public static volatile SharedPreferences cachePrefs = null;

    /**
     * Used by lookup when fallback addresses exist (5 s), so a slow lookup gives way to cached
     * addresses quickly.
     */
    public static volatile long emptyTimeoutMillis = 5000L;

    /**
     * Used by lookup when there is nothing to fall back to (20 s).
     */
    public static volatile long cachedTimeoutMillis = 20000L;

    /**
     * Public session answers younger than this (60 s) are returned without any refresh.
     */
    public static volatile long freshTtlMillis = 60000L;

    /**
     * From freshTtlMillis up to this age (10 min), a public session answer is still returned while
     * a background refresh starts.
     */
    public static volatile long staleTtlMillis = 600000L;

    /**
     * Within this time (30 s) after a recorded failure, lookup serves the fallback addresses
     * without waiting.
     */
    public static volatile long retryWindowMillis = 30000L;

    /**
     * Minimum gap after a recorded failure before refreshIfStale starts another background lookup.
     */
    public static volatile long refreshCooldownMillis = 5000L;

    /**
     * How long a wildcard probe result is reused for its suffix.
     */
    public static volatile long wildcardTtlMillis = 600000L;

    /**
     * Does the real lookups for target hosts and wildcard probes, and answers every other host
     * directly.
     */
    public static volatile HostResolver resolverDelegate = HostResolver.SYSTEM;

    /**
     * Source of every age computation in milliseconds, returned as a Number.
     */
    public static volatile Function0 clock = CurrentTimeClock.INSTANCE;

    /**
     * When set, each of these three functions replaces the matching ConnectivityManager query in
     * isNetworkConnected, isCaptivePortal and activeNetworkHandle.
     */
    public static volatile Function0 networkAvailableCheck = null;

    public static volatile Function0 captivePortalCheck = null;

    public static volatile Function0 networkHandleOverride = null;

    /**
     * A host matches when, in lower case, it equals a suffix or ends with a dot followed by one.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> targetDomainSuffixes;

    /**
     * Session answers per host from lookups that were accepted. Cleared on a network change.
     */
    public static final ConcurrentHashMap<String, CachedRecord> recordCache;

    /**
     * Public addresses that connections have succeeded on, per host. Loaded from and written to
     * cachePrefs, and kept across network changes.
     */
    public static final ConcurrentHashMap<String, CachedRecord> verifiedRecords;

    /**
     * Time each host's verified record was last written; recordVerified uses it to skip rewriting
     * an unchanged set within an hour.
     */
    public static final ConcurrentHashMap<String, Long> verifiedAt;

    /**
     * Time of the last timed-out, failed or rejected lookup per host.
     */
    public static final ConcurrentHashMap<String, Long> failureTimes;

    /**
     * Hosts marked through recordAnswer. A mark forces a refresh and puts verified addresses first
     * in filterFresh; a lookup that is accepted, or recordVerified, removes it.
     */
    public static final ConcurrentHashMap<String, Long> staleMarks;

    /**
     * Keyed by cacheKey(host, address). Holds when an address was reported through recordAnswer;
     * for ten minutes such an address is ordered last.
     */
    public static final ConcurrentHashMap<String, Long> addressTimes;

    public static final ConcurrentHashMap<String, WildcardProbe> wildcardProbes;

    /**
     * Incremented by onDefaultNetworkChanged and clearAll. A running lookup writes to the maps
     * only if the value still equals the one it started with.
     */
    public static final AtomicInteger generation;

    /**
     * Holds at most one pending lookup per host. Every change happens while synchronized on the
     * map itself, so startLookup's check-and-replace and runLookupTask's removal cannot
     * interleave.
     */
    public static final ConcurrentHashMap<String, InFlightLookup> inFlight;

    /**
     * Up to eight threads. The queue is unbounded, so extra lookups wait instead of being
     * rejected, and idle threads exit after 30 s because core timeout is allowed.
     */
    public static final ThreadPoolExecutor lookupExecutor;

    /**
     * Connection pools that are evicted on a network change. Weak references mean that registering
     * a pool does not keep it alive.
     */
    public static final CopyOnWriteArrayList<WeakReference<ConnectionPool>> resolverPools;

    /**
     * Last active network handle seen. It is null until the first one and again after clearAll, so
     * the next handle is only stored.
     */
    public static final AtomicReference<Long> lastNetworkHandle;

    static {
        final ConcurrentHashMap.KeySetView suffixes = ConcurrentHashMap.newKeySet();
        suffixes.add("home-site.example");
        suffixes.add("home-cdn.example");
        targetDomainSuffixes = suffixes;
        recordCache = new ConcurrentHashMap<>();
        verifiedRecords = new ConcurrentHashMap<>();
        verifiedAt = new ConcurrentHashMap<>();
        failureTimes = new ConcurrentHashMap<>();
        staleMarks = new ConcurrentHashMap<>();
        addressTimes = new ConcurrentHashMap<>();
        wildcardProbes = new ConcurrentHashMap<>();
        generation = new AtomicInteger(0);
        inFlight = new ConcurrentHashMap<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(8, 8, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
            @Override
            public final Thread newThread(final Runnable r) {
                return HomeDns.newResolverThread(r);
            }
        });
        executor.allowCoreThreadTimeOut(true);
        lookupExecutor = executor;
        resolverPools = new CopyOnWriteArrayList<>();
        lastNetworkHandle = new AtomicReference<>(null);
    }

    /**
     * Static bridge used by NetworkChangeCallback.
     */
    public static final Long networkHandleOf(final HomeDns dns) {
        return dns.activeNetworkHandle();
    }

    public static final AtomicInteger generationCounter() {
        return generation;
    }

    /**
     * Static bridge whose argument order differs from isRecentlyReported.
     */
    public static final boolean isRecentlyReportedAddress(final String hostname, final long now, final InetAddress address) {
        return INSTANCE.isRecentlyReported(hostname, address, now);
    }

    /**
     * Daemon threads, so pending lookups do not keep the JVM from exiting.
     */
    public static final Thread newResolverThread(final Runnable runnable) {
        Thread thread = new Thread(runnable, "home-dns-resolver");
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Runs a lookup on the executor and removes its in-flight entry afterwards,
     * unless a newer lookup has replaced it in the meantime.
     */
    public static final List<InetAddress> runLookupTask(final String hostname, final int snapshot, final Ref.ObjectRef futureRef) throws UnknownHostException {
        try {
            return INSTANCE.lookupChecked(hostname, snapshot);
        } finally {
            ConcurrentHashMap<String, InFlightLookup> map = inFlight;
            synchronized (map) {
                InFlightLookup current = map.get(hostname);
                // futureRef holds this task's own future. startLookup fills it in while still
                // holding the map lock, and this block takes the same lock, so it is set by the
                // time it is compared here.
                if ((current != null ? current.getFuture() : null) == futureRef.element) {
                    map.remove(hostname);
                }
            }
        }
    }

    /**
     * Loads the settings and the verified records from disk and registers the
     * network callback. Runs only once.
     */
    public final synchronized void initialize(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Later calls return at once. The method is synchronized, so concurrent first calls do the
        // work only once.
        if (initialized) {
            return;
        }
        try {
            appContext = context.getApplicationContext();
            settingsPrefs = context.getSharedPreferences("dralarix_dns_settings", Context.MODE_PRIVATE);
            final SharedPreferences settings = settingsPrefs;
            HomeDns dns = INSTANCE;
            enabled = settings.getBoolean("enabled", true);
            final SharedPreferences prefs = context.getSharedPreferences("dralarix_dns_cache", Context.MODE_PRIVATE);
            cachePrefs = prefs;
            // Verified records come from disk; session answers always start empty.
            dns.loadVerifiedRecords(prefs);
            dns.registerNetworkCallback(context);
            dns.logMessage("Initialized with " + verifiedRecords.size() + " verified host(s), enabled=" + enabled + ".");
        } catch (Throwable e) {
            INSTANCE.logMessage("Error initializing: " + e.getMessage());
        } finally {
            initialized = true;
        }
    }

    /**
     * Called first in resolve and applyServerSwitch. It reads the flag without the lock, and
     * initialize checks it again under the lock.
     */
    public final void ensureInitialized() {
        if (!initialized) {
            try {
                initialize(DralarixApp.applicationContext);
            } catch (Throwable e) {
                // ignored; initialization is attempted again on the next call
            }
        }
    }

    /**
     * Applies the server-side switch and stores it. Switching off clears every
     * remembered answer.
     */
    public final void applyServerSwitch(final boolean enabled) {
        ensureInitialized();
        // The value is written to settings even when it is unchanged. The comparison below only
        // decides whether to log and clear.
        SharedPreferences shared = settingsPrefs;
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            if (editor != null) {
                final SharedPreferences.Editor putBoolean = editor.putBoolean("enabled", enabled);
                if (putBoolean != null) {
                    putBoolean.apply();
                }
            }
        }
        if (HomeDns.enabled == enabled) {
            return;
        }
        HomeDns.enabled = enabled;
        logMessage("Switched " + (enabled ? "on" : "off") + " by the server.");
        // Only switching off clears state, and clearAll also wipes the verified records from disk.
        if (!enabled) {
            clearAll();
        }
    }

    /**
     * Resolves target domains through the cache and the address ordering;
     * other hosts go straight to the delegate.
     */
    @Override
    public List<InetAddress> resolve(final String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        ensureInitialized();
        // The answer from lookup is reordered by filterFresh before it is returned.
        if (enabled && isTargetHost(hostname)) {
            return filterFresh(hostname, lookup(hostname));
        }
        return resolverDelegate.resolve(hostname);
    }

    /**
     * Returns cached addresses while they are fresh enough, refreshing them in
     * the background; otherwise waits for a lookup and falls back to cached
     * answers when it fails.
     */
    public final List<InetAddress> lookup(final String hostname) {
        try {
            if (!isNetworkConnected()) {
                // Offline fails at once, before any cache is consulted.
                throw new UnknownHostException("HomeDns: Device is offline (no network connected)");
            }
            // A changed network handle resets session state before the cache is read, so answers
            // from the previous network are never served.
            onNetworkHandleChanged(activeNetworkHandle());
            long now = ((Number) clock.invoke()).longValue();
            CachedRecord record = recordCache.get(hostname);
            // A session answer containing any non-public address is always returned, whatever its
            // age. A refresh is started only if it is older than freshTtlMillis, dated in the
            // future, or marked stale.
            if (record != null && hasNonPublicAddress(record.getAddresses())) {
                long age = now - record.getTimestamp();
                if (0 > age || age >= freshTtlMillis || staleMarks.containsKey(hostname)) {
                    refreshIfStale(hostname);
                }
                return record.getAddresses();
            }
            // Public-only, unmarked answers. Under 60 s the answer is served as is; from 60 s to
            // under 10 min it is served with a refresh, e.g. age 90 000 ms refreshes and returns.
            // Older or future-dated ones fall through, yet stay in the fallback list.
            if (record != null && !staleMarks.containsKey(hostname)) {
                long age = now - record.getTimestamp();
                if (0 <= age && age < freshTtlMillis) {
                    return record.getAddresses();
                }
                if (0 <= age && age < staleTtlMillis) {
                    refreshIfStale(hostname);
                    return record.getAddresses();
                }
            }
            // Fallback list of session plus verified addresses. E.g. a failure 10 000 ms ago is
            // inside the 30 s window, so the list is returned and a refresh starts, because 10 s
            // exceeds the 5 s cooldown.
            List<InetAddress> cached = cachedAddresses(hostname);
            if (!cached.isEmpty()) {
                Long sinceFailure = failureTimes.get(hostname);
                Long since = sinceFailure != null ? now - sinceFailure : null;
                if (since != null && RangesKt.until(0, retryWindowMillis).contains(since)) {
                    refreshIfStale(hostname);
                    return cached;
                }
            }
            // Shorter wait when there is something to fall back to.
            long timeout = cached.isEmpty() ? cachedTimeoutMillis : emptyTimeoutMillis;
            // Joins the host's running lookup when one is in flight.
            Future<List<InetAddress>> future = startLookup(hostname);
            try {
                // A timeout does not cancel the future, so its result can still land in
                // recordCache for later calls.
                Object result = future.get(timeout, TimeUnit.MILLISECONDS);
                Intrinsics.checkNotNull(result);
                return (List<InetAddress>) result;
            } catch (TimeoutException e) {
                // Only timeouts record a failure here. Delegate errors and rejections are recorded
                // inside lookupChecked.
                failureTimes.put(hostname, (Long) clock.invoke());
                return fallbackToCache(hostname, "lookup timed out after " + timeout + "ms", e);
            } catch (ExecutionException e) {
                // Unwraps the exception thrown inside the task, such as the delegate's
                // UnknownHostException.
                Throwable cause = e.getCause();
                if (cause == null) {
                    cause = e;
                }
                return fallbackToCache(hostname, "lookup failed", cause);
            } catch (CancellationException e) {
                return fallbackToCache(hostname, "lookup cancelled", e);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before falling back.
                Thread.currentThread().interrupt();
                return fallbackToCache(hostname, "lookup interrupted", e);
            }
        } catch (Throwable t) {
            // Every failure, including the offline UnknownHostException and the one built by
            // fallbackToCache, leaves here unchanged.
            throw sneakyThrow(t);
        }
    }

    /**
     * Marks the host's answers as stale and remembers when the given address
     * was reported, so that it is ordered after the others for a while.
     */
    public final void recordAnswer(final String hostname, final InetAddress address) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // Applies only to target hosts, and only while enabled.
        if (!enabled || !isTargetHost(hostname)) {
            return;
        }
        long now = ((Number) clock.invoke()).longValue();
        // The host is marked even when no address is given. A null address, or one without a text
        // form, only marks the host.
        staleMarks.put(hostname, now);
        if (address == null) {
            return;
        }
        String addressString = address.getHostAddress();
        if (addressString == null) {
            return;
        }
        addressTimes.put(INSTANCE.cacheKey(hostname, addressString), now);
    }

    /**
     * Drops every session answer and evicts the pooled connections after the
     * default network has changed.
     */
    public final void onDefaultNetworkChanged() {
        logMessage("Default network changed: dropping session answers and idle connections.");
        // Bumped first, so lookups already running see a new generation and drop their results.
        generation.incrementAndGet();
        synchronized (inFlight) {
            // Pending futures are forgotten, not cancelled; the generation check discards what
            // they return.
            inFlight.clear();
        }
        // Verified records and their times stay, so they remain available as fallback on the new
        // network.
        recordCache.clear();
        failureTimes.clear();
        staleMarks.clear();
        addressTimes.clear();
        wildcardProbes.clear();
        notifyPools();
    }

    /**
     * Records a successful connection to the given address. Only public
     * addresses are stored as verified answers and persisted.
     */
    public final void recordVerified(final String hostname, final InetAddress address) {
        try {
            List<InetAddress> cached;
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            Intrinsics.checkNotNullParameter(address, "address");
            if (!enabled || !isTargetHost(hostname)) {
                return;
            }
            // A successful connection clears the stale mark and the address's demotion even when
            // the address is not public.
            staleMarks.remove(hostname);
            String addressString = address.getHostAddress();
            if (addressString == null) {
                return;
            }
            addressTimes.remove(cacheKey(hostname, addressString));
            // Non-public addresses stop here and are never stored as verified.
            if (!isPublicAddress(address)) {
                return;
            }
            CachedRecord existing = recordCache.get(hostname);
            List<InetAddress> addresses = null;
            if (existing != null) {
                cached = existing.getAddresses();
            } else {
                cached = null;
            }
            List<InetAddress> knownAddresses = cached;
            if (knownAddresses == null) {
                knownAddresses = CollectionsKt.emptyList();
            }
            List<InetAddress> list = knownAddresses;
            if (list instanceof Collection && list.isEmpty()) {
                addresses = CollectionsKt.listOf(address);
            } else {
                boolean found = false;
                for (InetAddress candidate : list) {
                    if (Intrinsics.areEqual(candidate.getHostAddress(), addressString)) {
                        List publicAddresses = new ArrayList();
                        for (Object element : list) {
                            if (isPublicAddress((InetAddress) element)) {
                                publicAddresses.add(element);
                            }
                        }
                        addresses = publicAddresses;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    addresses = CollectionsKt.listOf(address);
                }
            }
            List<InetAddress> unique = addresses;
            List<InetAddress> disk = new ArrayList(CollectionsKt.collectionSizeOrDefault(unique, 10));
            for (InetAddress entry : unique) {
                // Each address is rebuilt from its raw bytes with the hostname attached.
                disk.add(InetAddress.getByAddress(hostname, entry.getAddress()));
            }
            List<InetAddress> stored = disk;
            long now = ((Number) clock.invoke()).longValue();
            CachedRecord verified = verifiedRecords.get(hostname);
            List<InetAddress> verifiedAddresses = verified != null ? verified.getAddresses() : null;
            Set<String> previousPublic = null;
            if (verifiedAddresses != null) {
                Collection previous = new ArrayList(CollectionsKt.collectionSizeOrDefault(verifiedAddresses, 10));
                for (InetAddress verifiedAddress : verifiedAddresses) {
                    previous.add(verifiedAddress.getHostAddress());
                }
                previousPublic = CollectionsKt.toSet((Iterable) previous);
            }
            Collection current = new ArrayList(CollectionsKt.collectionSizeOrDefault(stored, 10));
            for (InetAddress storedAddress : stored) {
                current.add(storedAddress.getHostAddress());
            }
            Set currentPublic = CollectionsKt.toSet((Iterable) current);
            // Compares the text forms with the stored verified set. With no record, previousPublic
            // is null and never equal.
            boolean sameAddresses = Intrinsics.areEqual(previousPublic, currentPublic);
            ConcurrentHashMap<String, Long> verifiedTimes = verifiedAt;
            Long last = verifiedTimes.get(hostname);
            long lastVerified = (last != null ? last : Long.valueOf(0L)).longValue();
            // An identical set written less than an hour (3 600 000 ms) ago is not rewritten,
            // while a different set is written at once. With no stored time, lastVerified is 0 and
            // the age is huge.
            if (sameAddresses && now - lastVerified < 3600000) {
                return;
            }
            CachedRecord record = new CachedRecord(stored, now);
            verifiedRecords.put(hostname, record);
            persistRecord(hostname, record);
            verifiedTimes.put(hostname, now);
            if (!sameAddresses) {
                List verifiedList = new ArrayList(CollectionsKt.collectionSizeOrDefault(stored, 10));
                for (InetAddress storedAddress : stored) {
                    verifiedList.add(storedAddress.getHostAddress());
                }
                // Logs only when the set changed.
                logMessage("Verified " + verifiedList + " for '" + hostname + "'");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the "timestamp|address,..." form written by persistRecord. It returns null when the
     * separator or a numeric timestamp is missing or no public address remains. E.g. "1000|A, ,B"
     * with B private yields [A] at 1000, and the blank piece is dropped.
     */
    public final CachedRecord parseRecord(final String hostname, final String value) {
        // Limit 2 splits only at the first '|'.
        List parts = StringsKt.split(value, new String[]{"|"}, false, 2);
        if (parts.size() != 2) {
            return null;
        }
        Long timestamp = StringsKt.toLongOrNull((String) parts.get(0));
        if (timestamp == null) {
            return null;
        }
        long savedAt = timestamp;
        Iterable pieces = StringsKt.split((CharSequence) parts.get(1), new String[]{","}, false, 0);
        ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(pieces, 10));
        for (String piece : (Iterable<String>) pieces) {
            trimmed.add(StringsKt.trim((CharSequence) piece).toString());
        }
        ArrayList nonEmpty = new ArrayList();
        for (Object piece : trimmed) {
            if (((String) piece).length() > 0) {
                nonEmpty.add(piece);
            }
        }
        ArrayList addresses = new ArrayList();
        for (String text : (ArrayList<String>) nonEmpty) {
            InetAddress parsed;
            try {
                // getByName on a literal address parses it without a DNS query. Any entry that
                // fails to parse or resolve is dropped rather than failing the record.
                parsed = InetAddress.getByAddress(hostname, InetAddress.getByName(text).getAddress());
                if (!INSTANCE.isPublicAddress(parsed)) {
                    parsed = null;
                }
            } catch (Exception e) {
                parsed = null;
            }
            if (parsed != null) {
                addresses.add(parsed);
            }
        }
        if (addresses.isEmpty()) {
            return null;
        }
        return new CachedRecord(addresses, savedAt);
    }

    /**
     * Stores a verified record as "timestamp|address,address".
     */
    public final void persistRecord(final String hostname, final CachedRecord record) {
        // Does nothing before initialize has set cachePrefs.
        SharedPreferences prefs = cachePrefs;
        if (prefs == null) {
            return;
        }
        try {
            Collection hostAddresses = new ArrayList();
            for (InetAddress address : record.getAddresses()) {
                String hostAddress = address.getHostAddress();
                if (hostAddress != null) {
                    hostAddresses.add(hostAddress);
                }
            }
            String joined = CollectionsKt.joinToString(hostAddresses, ",", "", "", -1, "...", null);
            // Keyed by host name, so each host keeps only its latest verified record. apply()
            // writes asynchronously.
            prefs.edit().putString(hostname, record.getTimestamp() + "|" + joined).apply();
        } catch (Throwable e) {
            logMessage("Failed to persist '" + hostname + "': " + e.getMessage());
        }
    }

    public final List<InetAddress> fallbackToCache(final String hostname, final String reason, final Throwable cause) {
        try {
            // Offline wins over the cache: even cached addresses are not returned.
            if (!isNetworkConnected()) {
                throw new UnknownHostException("HomeDns: Device is offline (no network connected)");
            }
            List<InetAddress> cached = cachedAddresses(hostname);
            // With no fallback, the original cause is chained to the UnknownHostException.
            if (cached.isEmpty()) {
                String message = "HomeDns: Failed to resolve '" + hostname + "' (" + reason + "): " + (cause != null ? cause.getMessage() : null);
                UnknownHostException exc = new UnknownHostException(message);
                if (cause != null) {
                    exc.initCause(cause);
                }
                throw exc;
            }
            Collection cachedHostAddresses = new ArrayList(CollectionsKt.collectionSizeOrDefault(cached, 10));
            for (InetAddress address : cached) {
                cachedHostAddresses.add(address.getHostAddress());
            }
            logMessage(reason + " for '" + hostname + "' (" + (cause != null ? cause.getMessage() : null) + "); using cached " + cachedHostAddresses);
            return cached;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Order: fresh addresses first (verified before answer when the host is marked stale, answer
     * first otherwise), then recently reported answer addresses, then recently reported verified
     * ones, keeping the first of each text form. E.g. answer [A, B] with B reported 2 min ago,
     * verified [C, A], unmarked → [A, C, B]. Verified addresses missing from the answer are
     * included.
     */
    public final List<InetAddress> filterFresh(final String hostname, final List<InetAddress> addresses) {
        // An answer containing any non-public address is returned untouched.
        if (hasNonPublicAddress(addresses)) {
            return addresses;
        }
        long now = ((Number) clock.invoke()).longValue();
        CachedRecord record = verifiedRecords.get(hostname);
        List<InetAddress> verified = record != null ? record.getAddresses() : null;
        if (verified == null) {
            verified = CollectionsKt.emptyList();
        }
        List<InetAddress> firstAnswer = addresses;
        Collection freshAnswerItems = new ArrayList();
        for (Object element : firstAnswer) {
            if (!isRecentlyReportedAddress(hostname, now, (InetAddress) element)) {
                freshAnswerItems.add(element);
            }
        }
        List freshAnswer = (List) freshAnswerItems;
        Collection freshVerifiedItems = new ArrayList();
        for (Object element : verified) {
            if (!isRecentlyReportedAddress(hostname, now, (InetAddress) element)) {
                freshVerifiedItems.add(element);
            }
        }
        List freshVerified = (List) freshVerifiedItems;
        boolean answerStale = staleMarks.containsKey(hostname);
        List ordered = answerStale ? CollectionsKt.plus(freshVerified, freshAnswer) : CollectionsKt.plus(freshAnswer, freshVerified);
        Collection recentAnswer = new ArrayList();
        for (Object element : firstAnswer) {
            if (isRecentlyReportedAddress(hostname, now, (InetAddress) element)) {
                recentAnswer.add(element);
            }
        }
        List<InetAddress> plus = CollectionsKt.plus(ordered, (Iterable) recentAnswer);
        Collection recentVerified = new ArrayList();
        for (Object element : verified) {
            if (isRecentlyReportedAddress(hostname, now, (InetAddress) element)) {
                recentVerified.add(element);
            }
        }
        List<InetAddress> combined = CollectionsKt.plus(plus, (Iterable) recentVerified);
        Set seen = new HashSet();
        Collection distinct = new ArrayList();
        for (Object element : combined) {
            if (seen.add(((InetAddress) element).getHostAddress())) {
                distinct.add(element);
            }
        }
        return (List) distinct;
    }

    public final Future<List<InetAddress>> startLookup(final String hostname) {
        long now = ((Number) clock.invoke()).longValue();
        ConcurrentHashMap<String, InFlightLookup> map = inFlight;
        synchronized (map) {
            InFlightLookup current = map.get(hostname);
            // A new lookup replaces the entry when none exists, the last one is done, or it has
            // been pending 30 s or more. The older future keeps running, and its removal in
            // runLookupTask then leaves the new entry alone.
            if (current == null || current.getFuture().isDone() || now - current.getTimestamp() >= 30000L) {
                final int snapshot = generation.get();
                // The task needs its own future for the removal check in runLookupTask. That
                // future exists only after submit, so it is passed through this holder.
                final Ref.ObjectRef futureRef = new Ref.ObjectRef();
                Future<List<InetAddress>> future = lookupExecutor.submit(() -> runLookupTask(hostname, snapshot, futureRef));
                futureRef.element = future;
                Intrinsics.checkNotNull(future);
                map.put(hostname, new InFlightLookup(future, now));
                return future;
            }
            return current.getFuture();
        }
    }

    public final List<InetAddress> lookupChecked(final String hostname, final int snapshot) throws UnknownHostException {
        Function0 inCurrentGeneration = new GenerationCheck(snapshot);
        List<InetAddress> addresses;
        try {
            addresses = resolverDelegate.resolve(hostname);
        } catch (Throwable t) {
            // A failure is recorded only if no network change or clear happened since the lookup
            // started. The error still reaches the waiting caller.
            if ((Boolean) inCurrentGeneration.invoke()) {
                failureTimes.put(hostname, (Long) clock.invoke());
            }
            throw t;
        }
        String rejection = rejectionReason(hostname, addresses);
        if (rejection == null) {
            Collection usableItems = new ArrayList();
            for (Object element : addresses) {
                // Reserved addresses are stripped from an accepted answer before it is cached and
                // returned.
                if (!isReservedAddress((InetAddress) element)) {
                    usableItems.add(element);
                }
            }
            List usable = (List) usableItems;
            if ((Boolean) inCurrentGeneration.invoke()) {
                recordCache.put(hostname, new CachedRecord(usable, ((Number) clock.invoke()).longValue()));
                failureTimes.remove(hostname);
                staleMarks.remove(hostname);
            }
            return usable;
        }
        // A rejected answer with a fallback available throws, so lookup serves the cached
        // addresses. Without one, the rejected answer is returned unfiltered, reserved addresses
        // included, and is not cached.
        if (!cachedAddresses(hostname).isEmpty()) {
            if ((Boolean) inCurrentGeneration.invoke()) {
                failureTimes.put(hostname, (Long) clock.invoke());
            }
            throw new UnknownHostException("HomeDns: Rejected answer for '" + hostname + "' (" + rejection + "): " + addresses);
        }
        logMessage("Passing through rejected answer for '" + hostname + "' (" + rejection + "): " + addresses);
        return addresses;
    }

    public final String rejectionReason(final String hostname, final List<InetAddress> addresses) {
        // Checks run in this order: nothing left after removing reserved addresses; a captive
        // portal; then, only for public-only answers containing an address not already in the
        // session or verified records, a wildcard probe sharing an address.
        Collection usableItems = new ArrayList();
        for (Object element : addresses) {
            if (!isReservedAddress((InetAddress) element)) {
                usableItems.add(element);
            }
        }
        List publicAddresses = (List) usableItems;
        if (publicAddresses.isEmpty()) {
            return "no usable address";
        }
        if (isCaptivePortal()) {
            return "network is behind a captive portal";
        }
        // Answers with any private or other non-public address are accepted without the wildcard
        // check.
        if (hasNonPublicAddress(publicAddresses)) {
            return null;
        }
        CachedRecord cached = recordCache.get(hostname);
        List<InetAddress> cachedAddresses = cached != null ? cached.getAddresses() : null;
        if (cachedAddresses == null) {
            cachedAddresses = CollectionsKt.emptyList();
        }
        CachedRecord verifiedRecord = verifiedRecords.get(hostname);
        List<InetAddress> verifiedAddresses = verifiedRecord != null ? verifiedRecord.getAddresses() : null;
        if (verifiedAddresses == null) {
            verifiedAddresses = CollectionsKt.emptyList();
        }
        List<InetAddress> known = CollectionsKt.plus(cachedAddresses, (Iterable) verifiedAddresses);
        Collection knownHostAddresses = new ArrayList();
        for (InetAddress knownAddress : known) {
            String hostAddress = knownAddress.getHostAddress();
            if (hostAddress != null) {
                knownHostAddresses.add(hostAddress);
            }
        }
        Set knownAddresses = CollectionsKt.toSet((Iterable) knownHostAddresses);
        boolean allKnown = true;
        if (!publicAddresses.isEmpty()) {
            for (Object element : publicAddresses) {
                if (!knownAddresses.contains(((InetAddress) element).getHostAddress())) {
                    allKnown = false;
                    break;
                }
            }
        }
        // Only answers with an address not seen before cost a probe lookup.
        if (allKnown) {
            return null;
        }
        Set wildcard = probeWildcard(hostname);
        boolean noneWildcard = true;
        if (!publicAddresses.isEmpty()) {
            for (Object element : publicAddresses) {
                if (wildcard.contains(((InetAddress) element).getHostAddress())) {
                    noneWildcard = false;
                    break;
                }
            }
        }
        // E.g. answer [A, N], where N is also returned for the random nonexistent name, is
        // rejected.
        if (!noneWildcard) {
            return "same address as a nonexistent subdomain (DNS answers every name)";
        }
        return null;
    }

    public final void onNetworkHandleChanged(final Long handle) {
        // No handle (no active network, no manager, or an error) changes nothing.
        if (handle == null) {
            return;
        }
        Long previous = lastNetworkHandle.getAndSet(handle);
        // The first handle, or the first after clearAll, is only stored. A different handle
        // triggers a full session reset.
        if (previous != null && !Intrinsics.areEqual(previous, handle)) {
            onDefaultNetworkChanged();
        }
    }

    public final void refreshIfStale(final String hostname) {
        Long failedAt = failureTimes.get(hostname);
        // E.g. a failure 2 s ago skips the refresh; one 6 s ago calls startLookup, which may still
        // join a running lookup.
        if (failedAt != null && ((Number) clock.invoke()).longValue() - failedAt < refreshCooldownMillis) {
            return;
        }
        startLookup(hostname);
    }

    public final void registerPool(final ConnectionPool pool) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        CopyOnWriteArrayList<WeakReference<ConnectionPool>> pools = resolverPools;
        // Drops references to collected pools before adding, so the list does not grow with dead
        // entries.
        CollectionsKt.removeAll(pools, RegistrationPruneFilter.INSTANCE);
        pools.add(new WeakReference<>(pool));
    }

    public final boolean isTargetHost(final String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        return matchTargetSuffix(hostname) != null;
    }

    public final boolean isRecentlyReported(final String hostname, final InetAddress address, final long now) {
        Long timestamp = addressTimes.get(cacheKey(hostname, address.getHostAddress()));
        if (timestamp == null) {
            return false;
        }
        long age = now - timestamp.longValue();
        // Demotion lasts ten minutes (600 000 ms). A timestamp in the future counts as not recent.
        return 0 <= age && age < 600000L;
    }

    public final void loadVerifiedRecords(final SharedPreferences prefs) {
        String text;
        try {
            Map<String, ?> all = prefs.getAll();
            Intrinsics.checkNotNullExpressionValue(all, "getAll(...)");
            // Every string entry in the cache file is treated as a host record. Non-strings and
            // values that fail to parse are skipped.
            for (Map.Entry entry : all.entrySet()) {
                String hostname = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    text = (String) value;
                } else {
                    text = null;
                }
                if (text != null) {
                    CachedRecord record = parseRecord(hostname, text);
                    if (record == null) {
                        continue;
                    }
                    verifiedRecords.put(hostname, record);
                    // verifiedAt takes the stored timestamp, so the hour limit in recordVerified
                    // carries across restarts.
                    verifiedAt.put(hostname, record.getTimestamp());
                }
            }
        } catch (Throwable e) {
            INSTANCE.logMessage("Error loading verified records from disk: " + e.getMessage());
        }
    }

    public final boolean hasNonPublicAddress(final List<InetAddress> addresses) {
        boolean allPublic = true;
        // An empty list has no non-public address, so the result is false.
        if (!(addresses instanceof Collection) || !addresses.isEmpty()) {
            for (Object element : addresses) {
                if (!INSTANCE.isPublicAddress((InetAddress) element)) {
                    allPublic = false;
                    break;
                }
            }
        }
        if (!allPublic) {
            return true;
        }
        return false;
    }

    public final List<InetAddress> cachedAddresses(final String hostname) {
        CachedRecord record = recordCache.get(hostname);
        List<InetAddress> recordAddresses = record != null ? record.getAddresses() : null;
        if (recordAddresses == null) {
            recordAddresses = CollectionsKt.emptyList();
        }
        List<InetAddress> sessionAddresses = recordAddresses;
        // A session answer with any non-public address is returned alone, without verified
        // records. Otherwise the result is session then verified addresses, one per text form, and
        // it is empty when neither exists.
        if (hasNonPublicAddress(sessionAddresses)) {
            return sessionAddresses;
        }
        CachedRecord verifiedRecord = verifiedRecords.get(hostname);
        List<InetAddress> verifiedAddresses = null;
        if (verifiedRecord != null) {
            verifiedAddresses = verifiedRecord.getAddresses();
        }
        List verifiedOrEmpty = verifiedAddresses;
        if (verifiedOrEmpty == null) {
            verifiedOrEmpty = CollectionsKt.emptyList();
        }
        List<InetAddress> combined = CollectionsKt.plus(sessionAddresses, (Iterable) verifiedOrEmpty);
        Set seen = new HashSet();
        Collection distinct = new ArrayList();
        for (Object element : combined) {
            if (seen.add(((InetAddress) element).getHostAddress())) {
                distinct.add(element);
            }
        }
        return (List) distinct;
    }

    /**
     * Resolves a random nonexistent subdomain of the matching suffix to learn
     * which addresses the network returns for any name.
     */
    public final Set<String> probeWildcard(final String hostname) {
        Set<String> set;
        String suffix = matchTargetSuffix(hostname);
        if (suffix == null) {
            return SetsKt.emptySet();
        }
        WildcardProbe cached = wildcardProbes.get(suffix);
        if (cached != null) {
            long ttl = wildcardTtlMillis;
            long age = ((Number) clock.invoke()).longValue() - cached.getTimestamp();
            if (0 <= age && age < ttl) {
                return cached.getAddresses();
            }
        }
        String nonce = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
        // Twelve hex characters from a random UUID, giving a name such as "nx-" + 12 characters +
        // "." + suffix.
        String token = StringsKt.take(StringsKt.replace(nonce, "-", "", false), 12);
        String probeHost = "nx-" + token + "." + suffix;
        try {
            if (false) {
                // lets the UnknownHostException handler below compile; the delegate does not declare it
                throw (UnknownHostException) null;
            }
            Iterable resolved = resolverDelegate.resolve(probeHost);
            Collection hostAddresses = new ArrayList();
            for (Object element : resolved) {
                InetAddress resolvedAddress = (InetAddress) element;
                String address = resolvedAddress.getHostAddress();
                if (address != null) {
                    hostAddresses.add(address);
                }
            }
            set = CollectionsKt.toSet((Iterable) hostAddresses);
        } catch (UnknownHostException e) {
            set = SetsKt.emptySet();
        } catch (Throwable th) {
            return SetsKt.emptySet();
        }
        Set<String> result = set;
        // Cached per suffix, not per host, so all hosts under one suffix share a single probe.
        wildcardProbes.put(suffix, new WildcardProbe(result, ((Number) clock.invoke()).longValue()));
        if (!result.isEmpty()) {
            logMessage("Nonexistent '" + probeHost + "' resolved to " + result);
        }
        return result;
    }

    public final boolean isPublicAddress(final InetAddress address) {
        Intrinsics.checkNotNullParameter(address, "address");
        if (isReservedAddress(address) || address.isSiteLocalAddress()) {
            return false;
        }
        byte[] bytes = address.getAddress();
        int first = bytes[0] & 0xFF;
        if (bytes.length == 4) {
            int second = bytes[1] & 0xFF;
            if (first == 100 && (second & 0xC0) == 64) {
                return false;
            }
            if (first == 198 && (second & 0xFE) == 18) {
                return false;
            }
        } else if (bytes.length == 16 && (first & 0xFE) == 252) {
            return false;
        }
        return true;
    }

    /**
     * Loopback, wildcard, link-local and multicast addresses, and any 10.10.34.x
     * address, are never usable answers.
     */
    public final boolean isReservedAddress(final InetAddress address) {
        Intrinsics.checkNotNullParameter(address, "address");
        boolean reserved = true;
        if (!address.isLoopbackAddress() && !address.isAnyLocalAddress() && !address.isLinkLocalAddress()
                && !address.isMulticastAddress()) {
            byte[] bytes = address.getAddress();
            if (bytes.length != 4 || (bytes[0] & 0xFF) != 10 || (bytes[1] & 0xFF) != 10
                    || (bytes[2] & 0xFF) != 34) {
                reserved = false;
            }
        }
        return reserved;
    }

    public final String matchTargetSuffix(final String hostname) {
        String lowered = hostname.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowered, "toLowerCase(...)");
        Collection collection = targetDomainSuffixes;
        Intrinsics.checkNotNullExpressionValue(collection, "targetDomainSuffixes");
        for (Object element : collection) {
            String suffix = (String) element;
            // Returns the first suffix that matches. "a.home-site.example" matches, but
            // "xhome-site.example" does not, because a dot must come before the suffix.
            if (Intrinsics.areEqual(lowered, suffix) || StringsKt.endsWith(lowered, "." + suffix, false)) {
                return (String) element;
            }
        }
        return null;
    }

    public final ConnectivityManager connectivityManager() {
        Context context = appContext;
        // Before initialize runs, falls back to the application-wide context.
        if (context == null) {
            context = DralarixApp.applicationContext;
        }
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(systemService instanceof ConnectivityManager)) {
            return null;
        }
        return (ConnectivityManager) systemService;
    }

    public final void registerNetworkCallback(final Context context) {
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager manager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        if (manager == null) {
            return;
        }
        // Registered only from initialize, which does its work once.
        manager.registerDefaultNetworkCallback(new NetworkChangeCallback());
    }

    public final Long activeNetworkHandle() {
        Function0 override = networkHandleOverride;
        if (override != null) {
            return (Long) override.invoke();
        }
        try {
            final ConnectivityManager manager = connectivityManager();
            if (manager == null) {
                return null;
            }
            Network activeNetwork = manager.getActiveNetwork();
            if (activeNetwork != null) {
                return Long.valueOf(activeNetwork.getNetworkHandle());
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    public final boolean isNetworkConnected() {
        Function0 override = networkAvailableCheck;
        if (override != null) {
            return (Boolean) override.invoke();
        }
        try {
            final ConnectivityManager manager = connectivityManager();
            if (manager == null) {
                // Without a manager, or on any error, the device counts as online so lookups still
                // run. With no active network or no capabilities, it counts as offline.
                return true;
            }
            Network network = manager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Throwable t) {
            return true;
        }
    }

    public final boolean isCaptivePortal() {
        boolean captive;
        Function0 override = captivePortalCheck;
        if (override != null) {
            return (Boolean) override.invoke();
        }
        try {
            final ConnectivityManager manager = connectivityManager();
            if (manager == null) {
                // A missing manager, network or capabilities, or any error, means no captive
                // portal.
                return false;
            }
            Network network = manager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            captive = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
        } catch (Throwable t) {
            captive = false;
        }
        return captive;
    }

    public final void notifyPools() {
        for (WeakReference<ConnectionPool> reference : resolverPools) {
            ConnectionPool pool = reference.get();
            if (pool != null) {
                // evictAll closes the pool's idle connections, so later requests connect again
                // using fresh resolutions.
                pool.evictAll();
            }
        }
        CollectionsKt.removeAll(resolverPools, ClearedPoolFilter.INSTANCE);
    }

    public final String cacheKey(final String hostname, final String address) {
        // Joins host and address with '|', e.g. "h|A", for addressTimes.
        return hostname + "|" + address;
    }

    public final void clearAll() {
        // Unlike a network change, this cancels pending lookups with interruption and removes
        // verified records from memory and disk.
        generation.incrementAndGet();
        synchronized (inFlight) {
            Iterable lookups = inFlight.values();
            Intrinsics.checkNotNullExpressionValue(lookups, "<get-values>(...)");
            for (Object entry : lookups) {
                ((InFlightLookup) entry).getFuture().cancel(true);
            }
            inFlight.clear();
        }
        recordCache.clear();
        verifiedRecords.clear();
        verifiedAt.clear();
        failureTimes.clear();
        staleMarks.clear();
        addressTimes.clear();
        wildcardProbes.clear();
        // Reset so that the next handle seen is only stored and does not trigger another reset.
        lastNetworkHandle.set(null);
        SharedPreferences sharedPrefs = cachePrefs;
        if (sharedPrefs != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            if (editor != null) {
                SharedPreferences.Editor clear = editor.clear();
                if (clear != null) {
                    clear.apply();
                }
            }
        }
    }

    public final void logMessage(final String message) {
        try {
            // Falls back to standard output when the app logger throws.
            AppLogger.INSTANCE.logDebug(message, "HomeDns");
        } catch (Throwable th) {
            System.out.println("[HomeDns] " + message);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write "throw sneakyThrow(t)"; it
        // never returns normally.
        throw (T) thrown;
    }

}
