/*
 * Stand-in for the maker's unserved uploadservice library: receives the status broadcasts of
 * MultipartUploadRequest (action UploadService.getActionBroadcast()) and hands them to
 * onProgress, onCompleted, onError and onCancelled.
 */
package ir.may3am.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Drops null intents and other actions, then dispatches on the status extra to one empty hook; a
 * missing or unknown status (default 0) calls none.
 */
public class UploadServiceBroadcastReceiver extends BroadcastReceiver {

    static final String STATUS = "status", ID = "id", UPLOADED = "uploaded", TOTAL = "total",
            CODE = "code", BODY = "body", ERROR = "error";
    static final int STATUS_IN_PROGRESS = 1, STATUS_COMPLETED = 2, STATUS_ERROR = 3, STATUS_CANCELLED = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !UploadService.getActionBroadcast().equals(intent.getAction())) {
            return;
        }
        String uploadId = intent.getStringExtra(ID);
        switch (intent.getIntExtra(STATUS, 0)) {
            case STATUS_IN_PROGRESS:
                onProgress(uploadId, intent.getLongExtra(UPLOADED, 0), intent.getLongExtra(TOTAL, 0));
                break;
            case STATUS_COMPLETED:
                onCompleted(uploadId, intent.getIntExtra(CODE, 0), intent.getStringExtra(BODY));
                break;
            case STATUS_ERROR:
                onError(uploadId, (Exception) intent.getSerializableExtra(ERROR));
                break;
            case STATUS_CANCELLED:
                onCancelled(uploadId);
                break;
        }
    }

    public void onProgress(String uploadId, long uploadedBytes, long totalBytes) {
    }

    public void onCompleted(String uploadId, int serverResponseCode, String serverResponseBody) {
    }

    public void onError(String uploadId, Exception exception) {
    }

    public void onCancelled(String uploadId) {
    }
}
