/*
 * Holds a parsed streaming manifest: timing values, service metadata and a list of TrackGroupInfo
 * periods, and it can produce a reduced copy limited to chosen stream keys. copyWithStreamKeys
 * sorts the keys, appends a sentinel, then walks the periods in order. Periods with a matching key
 * are rebuilt by buildAdaptationSets, which consumes keys from the shared LinkedList and pushes
 * back the first key of the next period. Periods with no key are dropped, and their durations are
 * subtracted from later start times and from the total. The value -9223372036854775807L is passed
 * through unchanged rather than used in that arithmetic.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StreamManifest implements StreamFilterable {
    public final boolean dynamic;
    public final long durationUs;
    public final UtcTimingInfo utcTiming;
    public final long liveEdgeOffsetUs;
    public final long minUpdatePeriodUs;
    public final List periods;
    public final ProgramInfo programInformation;
    public final long publishTimeMs;
    public final Uri location;
    public final ServiceDescriptionInfo serviceDescription;
    public final long suggestedPresentationDelayUs;
    public final long timeShiftBufferDepthUs;
    public final long windowStartTimeUs;

    public StreamManifest(long publishTimeMs, long durationUs, long timeShiftBufferDepthUs, boolean dynamic, long suggestedPresentationDelayUs, long minUpdatePeriodUs, long liveEdgeOffsetUs, long windowStartTimeUs, ProgramInfo programInformation, ServiceDescriptionInfo serviceDescription, UtcTimingInfo utcTiming, Uri location, List list) {
        this.publishTimeMs = publishTimeMs;
        this.durationUs = durationUs;
        this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
        this.dynamic = dynamic;
        this.suggestedPresentationDelayUs = suggestedPresentationDelayUs;
        this.minUpdatePeriodUs = minUpdatePeriodUs;
        this.liveEdgeOffsetUs = liveEdgeOffsetUs;
        this.windowStartTimeUs = windowStartTimeUs;
        this.programInformation = programInformation;
        this.serviceDescription = serviceDescription;
        this.location = location;
        this.utcTiming = utcTiming;
        // A null period list becomes an empty list. A non-null one is stored as passed, not
        // copied, so later changes by the caller show through.
        this.periods = list == null ? Collections.emptyList() : list;
    }

    /**
     * The keys must be sorted and must end with a key whose a differs from the first key's a.
     * Example with keys (1,0,0), (1,0,2), (1,2,1) and then the sentinel: group 0 keeps
     * representations 0 and 2, group 2 keeps representation 1, and the sentinel is put back.
     */
    public static ArrayList buildAdaptationSets(List list, LinkedList linkedList) {
        StreamKey streamKey = (StreamKey) linkedList.poll();
        int periodIndex = streamKey.a;
        ArrayList groups = new ArrayList();
        while (true) {
            int groupIndex = streamKey.b;
            AdaptationGroup group = (AdaptationGroup) list.get(groupIndex);
            List sourceRepresentations = group.representations;
            ArrayList representations = new ArrayList();
            do {
                representations.add((RepresentationInfo) sourceRepresentations.get(streamKey.c));
                streamKey = (StreamKey) linkedList.poll();
            } while (streamKey.a == periodIndex && streamKey.b == groupIndex);
            // The new group copies id, type and the property lists from the source and keeps only
            // the chosen representations, in key order.
            groups.add(new AdaptationGroup(group.id, group.type, representations, group.accessibility, group.essentialProperties, group.supplementalProperties));
            if (streamKey.a != periodIndex) {
                // Put back the first key of the next period for the caller.
                linkedList.addFirst(streamKey);
                return groups;
            }
        }
    }

    @Override
    public final StreamManifest copyWithStreamKeys(List list) {
        LinkedList linkedList = new LinkedList(list);
        Collections.sort(linkedList);
        // Sentinel key so the grouping loops always end.
        linkedList.add(new StreamKey(-1, -1, -1));
        ArrayList arrayList = new ArrayList();
        long skippedDurationUs = 0;
        for (int i = 0; i < getPeriodCount(); i++) {
            // Example: periods start at 0, 10 and 25 seconds, the total is 40, and only period 1
            // has keys. Period 0 adds 10 to the skip, period 1 is kept with start 0, period 2 adds
            // 15, and the copy lasts 15 seconds.
            if (((StreamKey) linkedList.peek()).a != i) {
                long periodDurationUs = getPeriodDurationUs(i);
                // A dropped period whose duration is the sentinel does not shift later periods.
                if (periodDurationUs != -9223372036854775807L) {
                    skippedDurationUs += periodDurationUs;
                }
            } else {
                TrackGroupInfo period = getPeriod(i);
                arrayList.add(new TrackGroupInfo(period.name, period.timeUs - skippedDurationUs, buildAdaptationSets(period.formats, linkedList), period.items));
            }
        }
        long newDurationUs = this.durationUs;
        if (newDurationUs != -9223372036854775807L) {
            newDurationUs -= skippedDurationUs;
        }
        return new StreamManifest(this.publishTimeMs, newDurationUs, this.timeShiftBufferDepthUs, this.dynamic, this.suggestedPresentationDelayUs, this.minUpdatePeriodUs, this.liveEdgeOffsetUs, this.windowStartTimeUs, this.programInformation, this.serviceDescription, this.utcTiming, this.location, arrayList);
    }

    public final TrackGroupInfo getPeriod(int i) {
        return (TrackGroupInfo) this.periods.get(i);
    }

    public final int getPeriodCount() {
        return this.periods.size();
    }

    /**
     * The last period runs to the manifest duration, so it returns the sentinel when that duration
     * is unset. Every other period ends where the next one starts.
     */
    public final long getPeriodDurationUs(int i) {
        long endUs;
        long startUs;
        if (i == this.periods.size() - 1) {
            endUs = this.durationUs;
            if (endUs == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            startUs = ((TrackGroupInfo) this.periods.get(i)).timeUs;
        } else {
            endUs = ((TrackGroupInfo) this.periods.get(i + 1)).timeUs;
            startUs = ((TrackGroupInfo) this.periods.get(i)).timeUs;
        }
        return endUs - startUs;
    }

    public final long getPeriodDurationMs(int i) {
        return Checks.usToMs(getPeriodDurationUs(i));
    }
}
