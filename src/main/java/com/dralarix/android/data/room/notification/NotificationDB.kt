/*
 * Keeps one Room database for the whole process, holding UserNotification rows and handing out its
 * NotificationDao. getInstance builds it lazily under a lock on the companion, and a schema
 * version change drops and recreates the tables instead of migrating.
 */
package com.dralarix.android.data.room.notification

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.NotificationDao

@Database(entities = [UserNotification::class], version = 1, exportSchema = false)
abstract class NotificationDB : RoomDatabase() {

    abstract fun getNotificationDao(): NotificationDao

    companion object {

        /**
         * Volatile lets the unlocked first null check see an instance built on another thread.
         */
        @Volatile
        private var instance: NotificationDB? = null

        fun getInstance(context: Context) : NotificationDB {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = Room.databaseBuilder(
                        context,
                        NotificationDB::class.java,
                        "notification_db"
                    ).fallbackToDestructiveMigration()
                        .build()
                }
            }
            return instance!!
        }
    }


}
