/*
 * A Room database that hands out three generated DAOs and one hand-written UploadDao, and keeps
 * its schema as raw SQL in the companion object. Each migration, from 1 to 2 up to 12 to 13, runs
 * the same CREATE TABLE IF NOT EXISTS statements. So an older file, however far behind, ends with
 * every listed table present.
 */
package com.dralarix.database.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.CategoryDao
import unnamed.CollectionDao
import unnamed.NotificationDao
import unnamed.UploadContentDaoImpl
import unnamed.UploadDao

/**
 * The app's local database: notifications, collections, categories, upload drafts and direct
 * messages waiting to be sent. Room opens it through NotificationDB_Impl.
 */
abstract class NotificationDB : RoomDatabase() {

    abstract fun getNotificationDao(): NotificationDao

    abstract fun getCollectionDao(): CollectionDao

    abstract fun getCategoryDao(): CategoryDao

    /**
     * Builds a new UploadContentDaoImpl over this database on every call; no instance is cached.
     */
    fun uploadDao(): UploadDao = UploadContentDaoImpl(this)

    companion object {
        // Must stay one above the last migration's start, since migration12 takes files to 13.
        const val VERSION = 13

        // Holds the same table names, in the same order, as the CREATE statements below.
        val TABLES = arrayOf("notification", "collection", "category", "upload", "pending_direct_message")

        // IF NOT EXISTS lets the statements rerun on a file that already has some tables, but an
        // existing table is never altered. A column added here reaches only files where that table
        // is still missing.
        private val CREATE_TABLES = arrayOf(
            "CREATE TABLE IF NOT EXISTS `notification` (`type` INTEGER NOT NULL, `text` TEXT, `date` INTEGER NOT NULL, `comment` TEXT, `self_user_id` INTEGER NOT NULL, `post_id` INTEGER, `message` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actor_id` INTEGER, `actor_avatar` TEXT, `actor_username` TEXT)",
            "CREATE TABLE IF NOT EXISTS `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `slug` TEXT NOT NULL, `isPrivate` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `user` TEXT NOT NULL, `countItems` INTEGER NOT NULL, `latest` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAtttttt` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `category` (`childs` TEXT NOT NULL, `imageDevice` TEXT NOT NULL, `title` TEXT NOT NULL, `updatedAt` INTEGER, PRIMARY KEY(`title`))",
            "CREATE TABLE IF NOT EXISTS `upload` (`id` INTEGER PRIMARY KEY, `uploadStatus` TEXT NOT NULL, `workMangerId` TEXT, `title` TEXT, `description` TEXT, `category` INTEGER, `isCommentDisabled` INTEGER, `mainSlide` TEXT, `slideList` TEXT, `mediaList` TEXT, `contentType` TEXT NOT NULL, `userId` INTEGER, `dateModify` INTEGER, `image_data` TEXT, `totalUploadedBytes` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `pending_direct_message` (`localMessageId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `dialogGuid` TEXT, `payloadJson` TEXT NOT NULL, `localMessageJson` TEXT, `status` TEXT NOT NULL, `nextAttemptAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `showInChat` INTEGER NOT NULL, PRIMARY KEY(`localMessageId`))"
        )

        fun createTables(db: SupportSQLiteDatabase) {
            // Runs in array order; a statement that throws stops the ones after it.
            CREATE_TABLES.forEach { db.execSQL(it) }
        }

        // Each step brings an older file up by adding the tables it lacks.
        private fun migration(from: Int) = object : Migration(from, from + 1) {
            // Ignores the starting version, so every step does the same work.
            override fun migrate(db: SupportSQLiteDatabase) = createTables(db)
        }

        // Room chains migrations by their versions, so a file at version 10 would run migration10,
        // migration11 and migration12 to reach 13.
        val migration1 = migration(1)
        val migration2 = migration(2)
        val migration3 = migration(3)
        val migration4 = migration(4)
        val migration5 = migration(5)
        val migration6 = migration(6)
        val migration7 = migration(7)
        val migration8 = migration(8)
        val migration9 = migration(9)
        val migration10 = migration(10)
        val migration11 = migration(11)
        // A new version would need its own step after this one, such as migration(13) for version
        // 14.
        val migration12 = migration(12)
    }
}
