/*
 * Sorts Media newest first by passing the second item's date before the first's to compareValues,
 * which reverses natural date order.
 */
package unnamed;

import kotlin.comparisons.ComparisonsKt;

import com.dralarix.database.model.media.Media;

import java.util.Comparator;

public final class MediaDateComparator implements Comparator<Media> {
    @Override
    public final int compare(Media media, Media media2) {
        return ComparisonsKt.compareValues(media2.getDate(), media.getDate());
    }
}
