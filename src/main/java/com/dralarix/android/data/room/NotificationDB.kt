package com.dralarix.android.data.room

import androidx.room.RoomDatabase
import unnamed.PostDao
import unnamed.StoryDao
import unnamed.WorkMangerDao

/**
 * The older upload database (tables post, story and their work entries), as UploaderWorker reads
 * it. The app's database is com.dralarix.database.db.NotificationDB (one upload table).
 */
abstract class NotificationDB : RoomDatabase() {

    abstract fun postDao(): PostDao

    abstract fun storyDao(): StoryDao

    abstract fun workMangerDao(): WorkMangerDao
}
