/*
 * Indexes a list of timed cues by their start and end times so callers can step through event
 * times and fetch the cues active at a given time. The constructor copies the cues, stores each
 * cue's start and end pair in list order, and keeps a sorted copy of all those times for the
 * event-time queries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CueTimeline implements CueSource {
    public final List cues;
    public final long[] startEndTimes;
    public final long[] sortedTimes;

    public CueTimeline(List list) {
        this.cues = Collections.unmodifiableList(new ArrayList(list));
        // Pairs: cue i starts at index 2i and ends at 2i + 1, matching the cue list order.
        this.startEndTimes = new long[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            TimedCue timedCue = (TimedCue) list.get(i);
            long[] times = this.startEndTimes;
            int index = i * 2;
            times[index] = timedCue.startTimeUs;
            times[index + 1] = timedCue.endTimeUs;
        }
        long[] times = this.startEndTimes;
        long[] sorted = Arrays.copyOf(times, times.length);
        this.sortedTimes = sorted;
        // Only the copy is sorted, keeping startEndTimes aligned with cues; duplicate times stay
        // as separate entries.
        Arrays.sort(sorted);
    }

    public static int compareByStartTime(TimedCue first, TimedCue second) {
        return Long.compare(first.startTimeUs, second.startTimeUs);
    }

    @Override
    public int getEventTimeCount() {
        return this.sortedTimes.length;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = SearchUtils.binarySearchCeil(this.sortedTimes, timeUs, false, false);
        if (index < this.sortedTimes.length) {
            return index;
        }
        // -1 when the search index falls past the last sorted time.
        return -1;
    }

    @Override
    public List getCues(long timeUs) {
        ArrayList result = new ArrayList();
        ArrayList unsetLineCues = new ArrayList();
        for (int i = 0; i < this.cues.size(); i++) {
            long[] times = this.startEndTimes;
            int index = i * 2;
            // Start is inclusive and end exclusive, so a cue from 1000 to 2000 is active at 1000
            // but not at 2000.
            if (times[index] <= timeUs && timeUs < times[index + 1]) {
                TimedCue timedCue = (TimedCue) this.cues.get(i);
                CaptionCue cue = timedCue.cue;
                if (cue.line == -3.4028235E38f) {
                    unsetLineCues.add(timedCue);
                } else {
                    result.add(cue);
                }
            }
        }
        Collections.sort(unsetLineCues, (first, second) -> compareByStartTime((TimedCue) first, (TimedCue) second));
        for (int i = 0; i < unsetLineCues.size(); i++) {
            // Cues whose line is -Float.MAX_VALUE get stacked lines in start order: the earliest
            // gets -1, the next -2.
            result.add(((TimedCue) unsetLineCues.get(i)).cue.buildUpon().setLine((-1) - i, 1).build());
        }
        return result;
    }

    @Override
    public long getEventTime(int index) {
        Asserts.checkArgument(index >= 0);
        Asserts.checkArgument(index < this.sortedTimes.length);
        return this.sortedTimes[index];
    }
}
