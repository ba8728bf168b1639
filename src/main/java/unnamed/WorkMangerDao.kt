package unnamed

import androidx.room.RoomDatabase

/** The older upload database's work entries: removing the one of a finished upload. */
class WorkMangerDao(val db: RoomDatabase) {
    fun deleteByWorkMangerId(workMangerId: String?) =
        db.openHelper.writableDatabase.execSQL("DELETE FROM workManger WHERE workMangerId = ?", arrayOf(workMangerId))
}
