package unnamed;

import kotlin.coroutines.Continuation;

import com.dralarix.database.model.upload.UploadContentData;
import com.dralarix.database.model.upload.UploadStatus;

/**
 * Upload records are addressed by file path. Methods taking a Continuation are suspending calls
 * that return Object; getRetryCount is synchronous.
 */
public interface UploadDao {
    Object insertContent(UploadContentData contentData, Continuation continuation);

    Object getUploadByPath(String path, Continuation continuation);

    Object updateUploadId(String path, String uploadId, Continuation continuation);

    Object updateUploadUrl(String path, String url, Continuation continuation);

    Object deleteUpload(String path, Continuation continuation);

    Object updateStatus(String path, UploadStatus status, Continuation continuation);

    Object updateProgress(String path, UploadStatus status, long progress, Continuation continuation);

    int getRetryCount(long path);

}
