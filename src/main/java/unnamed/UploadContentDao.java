/*
 * Declares asynchronous storage operations on upload content records, by id, by draft key and
 * content type, and status updates per draft key. Each is a Kotlin suspend function: the
 * Continuation resumes the caller, and the Object is the result or the suspension marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import com.dralarix.database.model.upload.ContentType;
import com.dralarix.database.model.upload.UploadContentData;
import com.dralarix.database.model.upload.UploadStatus;

public interface UploadContentDao {
   Object deleteContentById(long contentId, Continuation continuation);

   Object insertContent(UploadContentData contentData, Continuation continuation);

   Object getContentsByType(String draftKey, ContentType contentType, Continuation continuation);

   Object updateStatus(String draftKey, UploadStatus status, Continuation continuation);

   Object getContentByTypeAndKey(ContentType contentType, String draftKey, Continuation continuation);

   Object getContentById(long contentId, Continuation continuation);
}
