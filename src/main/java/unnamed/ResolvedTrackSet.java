/*
 * Snapshot that pairs each renderer slot with its track selection at the same index, along with a
 * timeline and a manifest. hasSameTracksAs compares two snapshots slot by slot through
 * isSameTrack.
 */
package unnamed;

final public class ResolvedTrackSet {
    public final TrackSelection[] trackSelections;
    public final Object manifest;
    public final com.google.android.exoplayer2.F timeline;
    public final int rendererCount;
    public final Renderer[] renderers;

    public ResolvedTrackSet(Renderer[] renderers, TrackSelection[] trackSelections, com.google.android.exoplayer2.F timeline, Object manifest) {
        this.renderers = renderers;
        // The selections array is cloned, so later writes to the caller's array do not alter this
        // set, while the renderers array is kept as passed.
        this.trackSelections = trackSelections.clone();
        this.timeline = timeline;
        this.manifest = manifest;
        this.rendererCount = renderers.length;
    }

    public boolean hasSameTracksAs(ResolvedTrackSet that) {
        // Only the selection lengths are compared, and renderers are read at the same indexes, so
        // renderers must be at least as long as trackSelections.
        if (that == null || that.trackSelections.length != trackSelections.length) {
            return false;
        }
        for (int i = 0; i < trackSelections.length; i++) {
            if (!isSameTrack(that, i)) {
                return false;
            }
        }
        return true;
    }

    public boolean isSameTrack(ResolvedTrackSet that, int index) {
        if (that == null) {
            return false;
        }
        return ObjectUtils.areEqual(renderers[index], that.renderers[index])
                && ObjectUtils.areEqual(trackSelections[index], that.trackSelections[index]);
    }

    public boolean isRendererEnabled(int index) {
        // A null entry in the renderer slot means that renderer is disabled.
        return renderers[index] != null;
    }
}
