/*
 * A coroutine body that queries a content URI with a fixed media projection and writes row details
 * into a LinkedHashMap supplied by the caller. Each text column is read as a string with a
 * fallback for null, and the id is read as a long. The cursor is closed on both normal exit and
 * exceptions. The body returns Unit after a completed read, or null when there is no resolver or
 * no cursor.
 */
package unnamed;

import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import talralia.PostPreviewFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageFolderLoader extends SuspendLambda implements Function2 {
    public final PostPreviewFragment fragment;
    public final Uri uri;
    public final LinkedHashMap imageInfo;

    public ImageFolderLoader(PostPreviewFragment postPreviewFragment, Uri uri, LinkedHashMap imageInfo, Continuation continuation) {
        super(2, continuation);
        this.fragment = postPreviewFragment;
        this.uri = uri;
        this.imageInfo = imageInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The new instance shares the same fragment, URI and target map; the map is not cloned.
        return new ImageFolderLoader(this.fragment, this.uri, this.imageInfo, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageFolderLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        String[] projection = {"_id", "_display_name", "_size", "mime_type", "width", "height", "date_modified", "bucket_id", "bucket_display_name"};
        ContentResolver contentResolver = this.fragment.requireContext().getContentResolver();
        Unit result = null;
        if (contentResolver != null) {
            // With no selection, arguments or sort order, every row the URI yields is visited, in
            // the provider's default order.
            Cursor cursor = contentResolver.query(this.uri, projection, null, null, null);
            if (cursor != null) {
                Map map = this.imageInfo;
                try {
                    // Every row writes the same keys, so the map keeps the values of the last row.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        String string = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        if (string == null) {
                            string = "";
                        }
                        // A null size becomes "0", while the other text columns fall back to an
                        // empty string.
                        String string2 = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                        if (string2 == null) {
                            string2 = "0";
                        }
                        String string3 = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                        if (string3 == null) {
                            string3 = "";
                        }
                        String string4 = cursor.getString(cursor.getColumnIndexOrThrow("width"));
                        if (string4 == null) {
                            string4 = "";
                        }
                        String string5 = cursor.getString(cursor.getColumnIndexOrThrow("height"));
                        if (string5 == null) {
                            string5 = "";
                        }
                        String string6 = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                        if (string6 == null) {
                            string6 = "";
                        }
                        String string7 = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                        if (string7 == null) {
                            string7 = "";
                        }
                        // The id goes in as a boxed Long; every other value is stored as a String.
                        map.put("id", BoxUtils.boxLong(id));
                        map.put("name", string);
                        map.put("size", string2);
                        map.put("mimeType", string3);
                        map.put("width", string4);
                        map.put("height", string5);
                        map.put("date", string6);
                        map.put("folderName", string7);
                    }
                    // The result becomes Unit only once the loop finishes without throwing, even
                    // when no rows are read.
                    cursor.close();
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    // The original throwable is rethrown, and closeFinally closes the cursor with
                    // it, so a failure during close is added to that throwable rather than
                    // replacing it.
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(cursor, th);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
            }
        }
        // Null means there was no resolver or the query returned no cursor. Unit means the rows
        // were read.
        return result;
    }
}
