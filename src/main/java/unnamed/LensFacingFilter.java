package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps, in input order, the entries whose getFlags() equals the lensFacing given at construction.
 */
public class LensFacingFilter implements TrackInfoFilter {

    public final int lensFacing;

    /**
     * Creates a new {@link LensFacingFilter} with a @{@code lensFacing} to be used for
     * filtering in a list of @{@code cameraInfos}.
     *
     * @param lensFacing the lens facing used to filter the camera info from the list.
     */
    public LensFacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /**
     * Returns a list of {@link TrackInfoProvider} objects matching this LensFacingFilter's lens
     * facing.
     *
     * @param cameraInfos cameraInfos that will be used for the lens facing filtering.
     * @return a filtered list of {@link TrackInfoProvider}.
     */
    @NonNull
    @Override
    public List filter(@NonNull List cameraInfos) {
        List<TrackInfoProvider> output = new ArrayList<>();
        Iterator<TrackInfoProvider> cameraIterator = cameraInfos.iterator();
        while (cameraIterator.hasNext()) {
            TrackInfoProvider trackInfo = cameraIterator.next();
            // Every entry is checked to be an InternalTrackInfo before it is compared.
            ArgumentChecks.checkArgument(trackInfo
                            instanceof InternalTrackInfo,
                    "The camera info doesn't contain internal implementation.");

            int lensFacing = trackInfo.getFlags();

            if (lensFacing == this.lensFacing) {
                output.add(trackInfo);
            }
        }

        // An empty input gives an empty list. The result is always a new list, not the input.
        return output;
    }

    /**
     * Gets the lens facing used for filtering.
     */
    public int getLensFacing() {
        return lensFacing;
    }
}
