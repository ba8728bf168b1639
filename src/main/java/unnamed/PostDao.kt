/*
 * Runs raw SQL on the post table through the database's writable handle. markAsDraft sets isDraft
 * and empties workMangerId for one id, and delete removes the row with the given post's id.
 */
package unnamed

import androidx.room.RoomDatabase
import com.dralarix.android.data.model.local.UploadDataInformation
import com.dralarix.database.model.file.FileToUploadListConverter
import com.dralarix.database.model.file.FileToUploadTypeConverters

/** The older upload database's posts (table post): drafting and removing one. */
class PostDao(val db: RoomDatabase) {
    val fileToUploadTypeConverters = FileToUploadTypeConverters()
    val fileToUploadListConverter = FileToUploadListConverter()

    fun markAsDraft(id: Long?): Int {
        db.openHelper.writableDatabase.execSQL("UPDATE post SET isDraft = 1, workMangerId = '' WHERE id = ?", arrayOf(id))
        // Always returns 1, since execSQL reports no count of changed rows.
        return 1
    }

    fun delete(post: UploadDataInformation) =
        db.openHelper.writableDatabase.execSQL("DELETE FROM post WHERE id = ?", arrayOf(post.id))
}
