package com.dralarix.android.data.model.direct;

import kotlin.jvm.internal.Intrinsics;
public final class UploadedVoiceInfoModelKt {
    /**
     * Extension-style helper; model must be non-null or this throws.
     */
    public static final Message.FileInfo convertToMessageFileInfo(UploadedVoiceInfoModel model) {
        Intrinsics.checkNotNullParameter(model, "<this>");
        // Values the upload model does not provide are passed as null or 0.
        return new Message.FileInfo(
          model.getContentType(),
          model.getDuration(),
          model.getFilename(),
          null,
          model.getMimeType(),
          null,
          model.getFileUrl(),
          model.getSize(),
          model.getUid(),
          null,
          null,
          0,
          0,
          0,
          0,
          32296,
          null
          );
    }
}
