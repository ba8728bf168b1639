/*
 * Runs raw SQL on the story table through the given Room database's open helper and its writable
 * database, not through Room queries.
 */
package unnamed

import androidx.room.RoomDatabase
import com.dralarix.android.data.model.local.UploadStoryDataClass
import com.dralarix.database.model.media.MediaTypeConverters2

/** The older upload database's stories (table story): drafting and removing one. */
class StoryDao(val db: RoomDatabase) {
    val mediaTypeConverters = MediaTypeConverters2()

    fun markAsDraft(id: Long?): Int {
        db.openHelper.writableDatabase.execSQL("UPDATE story SET isDraft = 1, workMangerId = '' WHERE id = ?", arrayOf(id))
        // Always returns 1, because execSQL gives no row count; a null id binds as NULL, and id =
        // NULL matches no row.
        return 1
    }

    fun delete(story: UploadStoryDataClass) =
        db.openHelper.writableDatabase.execSQL("DELETE FROM story WHERE id = ?", arrayOf(story.id))
}
