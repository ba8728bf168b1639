/*
 * Exposes a list of track formats as an item source. It is selectable only for one selectable
 * track, and it builds a filter over the whole list whose type depends on the first track.
 */
package unnamed;

import java.util.List;

public class MediaTrackList implements FilterableItemSource {
    public final List<TrackFormat> tracks;

    public MediaTrackList(List<TrackFormat> tracks) {
        this.tracks = tracks;
    }

    @Override
    public List getItems() {
        return tracks;
    }

    @Override
    public boolean isSelectable() {
        // only a single track that is itself selectable
        return tracks.size() == 1 && tracks.get(0).isSelectable();
    }

    @Override
    public Collection2 getFilter() {
        // An empty list makes get(0) throw IndexOutOfBoundsException. A list of several tracks is
        // judged by its first track alone.
        if (tracks.get(0).isSelectable()) {
            return new PointKeyframeAnimator(tracks);
        } else {
            return new MultiTrackSource(tracks);
        }
    }
}
