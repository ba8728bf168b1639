/*
 * Data access contract for stored upload records, queried by user, content type, worker id or row
 * id. Status updates can also record the number of bytes sent.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import com.dralarix.database.model.upload.UploadContentData;
import com.dralarix.database.model.upload.UploadStatus;

import java.util.List;

/**
 * Upload records are addressed by their work request id (workMangerId). Methods taking a Continuation are suspending calls
 * that return Object; deleteContentById is synchronous.
 */
public interface UploadDao {
    Object insertUpload(UploadContentData contentData, Continuation<? super Long> continuation);

    Object getUploadsByWorkerId(String workId, Continuation<? super List<UploadContentData>> continuation);

    /**
     * The parameter order is userId first here but contentType first in getContentsByType, so
     * callers must not swap them.
     */
    Object deleteContentsByType(String userId, String contentType, Continuation continuation);

    Object getContentsByType(String contentType, String userId, Continuation<? super List<UploadContentData>> continuation);

    Object getPendingUploads(String userId, Continuation continuation);

    Object updateStatus(String workId, UploadStatus status, Continuation<? super Integer> continuation);

    /**
     * Updates the status together with the running total of uploaded bytes and resumes with an
     * Integer.
     */
    Object updateUploadedStatus(String workId, UploadStatus status, long totalUploadedBytes, Continuation<? super Integer> continuation);

    int deleteContentById(long id);

    /**
     * Looks up by the numeric row id, unlike the work-id based updates, and resumes with a String.
     */
    Object getStatusById(long id, Continuation<? super String> continuation);

}
