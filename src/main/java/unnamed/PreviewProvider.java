/*
 * Supplies preview items for a request. listItems is the only required method, and the thumbnail
 * hooks default to null or ThumbnailSize.DEFAULT.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public interface PreviewProvider {
    /**
     * Each call returns a new empty mutable list.
     */
    public static final PreviewProvider EMPTY = new PreviewProvider() {
        @Override
        public List listItems(ItemsRequest request) {
            return new ArrayList<>();
        }
    };

    default Thumbnail createPlaceholder(ThumbnailSize thumbnailSize, ItemsRequest itemsRequest) {
        return null;
    }

    default Thumbnail createThumbnail(Size size, ItemsRequest itemsRequest) {
        return null;
    }

    default ThumbnailSize getThumbnailSize(Size size, ItemsRequest itemsRequest) {
        return ThumbnailSize.DEFAULT;
    }

    List listItems(ItemsRequest itemsRequest);
}
