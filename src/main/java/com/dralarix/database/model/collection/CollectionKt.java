/*
 * Builds a CollectionPreview from a Collection by copying its id, title, description and private
 * flag and taking a thumbnail URL from the first post in its latest list.
 */
package com.dralarix.database.model.collection;

import com.dralarix.database.model.post.Image;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.PostImage;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
public final class CollectionKt {

    public static final CollectionPreview convertToPreviewModel(final Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        final long id = collection.getId();
        final String title = collection.getTitle();
        final String description = collection.getDescription();
        String url;
        // Only the first latest post supplies the preview image; an empty latest list gives null
        // here and so a null URL.
        final Post post = CollectionsKt.firstOrNull(collection.getLatest());
        // Each step from post to images to thumbnail may be null, and any missing step leaves the
        // URL null instead of throwing.
        if (post != null) {
            final PostImage images = post.getImages();
            if (images != null) {
                final Image thumbnail = images.getThumbnail();
                if (thumbnail != null) {
                    url = thumbnail.getUrl();
                } else {
                    url = null;
                }
            } else {
                url = null;
            }
        } else {
            url = null;
        }
        return new CollectionPreview(
            id,
            title,
            description,
            url,
            collection.isPrivate()
        );
    }
}
