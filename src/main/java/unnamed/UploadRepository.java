/*
 * Repository for stored upload content that forwards each call unchanged to the UploadContentDao
 * given at construction. Each method takes a Continuation and returns Object, the Kotlin
 * suspend-call convention, so the returned value may be the suspension marker rather than the
 * result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.dralarix.database.model.upload.ContentType;
import com.dralarix.database.model.upload.UploadContentData;
import com.dralarix.database.model.upload.UploadStatus;

public final class UploadRepository {

    public final UploadContentDao localDataSource;

    public UploadRepository(UploadContentDao uploadLocalDataSource) {
        Intrinsics.checkNotNullParameter(uploadLocalDataSource, "uploadLocalDataSource");
        this.localDataSource = uploadLocalDataSource;
    }

    public final Object deleteUploadById(long id, Continuation $completion) {
        return this.localDataSource.deleteContentById(id, $completion);
    }

    public final Object getContentByTypeAndKey(String draftKey, ContentType contentType, Continuation $completion) {
        // The DAO takes the content type before the key, so the arguments are swapped relative to
        // this method's order.
        return this.localDataSource.getContentByTypeAndKey(contentType, draftKey, $completion);
    }

    public final Object updateStatus(String id, UploadStatus status, Continuation $completion) {
        return this.localDataSource.updateStatus(id, status, $completion);
    }

    public final Object saveUploadData(UploadContentData data, Continuation $completion) {
        return this.localDataSource.insertContent(data, $completion);
    }

    public final Object getUploadsByType(ContentType contentType, String userUUID, Continuation $completion) {
        // Here the user id comes first in the DAO call, ahead of the content type.
        return this.localDataSource.getContentsByType(userUUID, contentType, $completion);
    }

    public final Object getUploadById(long id, Continuation $completion) {
        return this.localDataSource.getContentById(id, $completion);
    }
}
