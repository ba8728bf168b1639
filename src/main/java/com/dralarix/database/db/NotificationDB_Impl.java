/*
 * Builds the Room open helper for NotificationDB and lazily creates the three DAOs on this
 * database. createOpenHelper hands RoomOpenHelper a delegate whose callbacks create the tables
 * through the companion's createTables, drop each name in the companion's TABLES list, record the
 * opened database and start change tracking. The same TABLES list also feeds the invalidation
 * tracker and clearAllTables. Each DAO getter builds its instance once under the database's
 * monitor and returns the cached one on later calls.
 */
package com.dralarix.database.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.CategoryDao;
import unnamed.CategoryDaoImpl;
import unnamed.CollectionDao;
import unnamed.CollectionDaoImpl;
import unnamed.NotificationDao;
import unnamed.NotificationDaoImpl;

/**
 * What Room generates for NotificationDB: it creates the tables and hands out the DAOs.
 */
public final class NotificationDB_Impl extends NotificationDB {
    /**
     * Identity hash that Room writes into its master table and checks on each open; it changes
     * only when NotificationDB.VERSION changes, so a VERSION of 3 gives notification_db_3.
     */
    private static final String IDENTITY = "notification_db_" + NotificationDB.VERSION;

    /**
     * Volatile so the double-checked getters below can see, without taking the lock, a fully built
     * DAO that another thread wrote.
     */
    private volatile NotificationDao notificationDao;
    private volatile CollectionDao collectionDao;
    private volatile CategoryDao categoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares this version with the one stored in the file to choose between
        // creating, migrating and plainly opening the database.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(NotificationDB.VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                NotificationDB.Companion.createTables(db);
                // The master table and its identity row are written after the app tables, so the
                // next open finds IDENTITY and accepts the schema.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the names listed in TABLES, one statement each, and IF EXISTS keeps a
                // missing table from failing the loop.
                for (String table : NotificationDB.Companion.getTABLES()) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened connection on the database before change tracking is set up on
                // it, so observers of the TABLES names get notified.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every schema as valid with no message, so no table check fails the open
                // after a create or a migration.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // config.name is the database file name (null gives an in-memory database), and
        // RoomOpenHelper is the callback that drives the delegate above.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, IDENTITY))
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no view-to-table links, so only
        // the TABLES names are tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), NotificationDB.Companion.getTABLES());
    }

    @Override
    public void clearAllTables() {
        // Deletes every row from each TABLES entry; false tells Room that no foreign key handling
        // is needed while it does so.
        performClear(false, NotificationDB.Companion.getTABLES());
    }

    @Override
    public NotificationDao getNotificationDao() {
        // Double-checked locking: only the first caller builds the DAO, and later calls return the
        // cached one without locking.
        if (notificationDao == null) {
            synchronized (this) {
                if (notificationDao == null) {
                    notificationDao = new NotificationDaoImpl(this);
                }
            }
        }
        return notificationDao;
    }

    @Override
    public CollectionDao getCollectionDao() {
        // Same once-only creation as the notification DAO, guarded by the same monitor.
        if (collectionDao == null) {
            synchronized (this) {
                if (collectionDao == null) {
                    collectionDao = new CollectionDaoImpl(this);
                }
            }
        }
        return collectionDao;
    }

    @Override
    public CategoryDao getCategoryDao() {
        // Same once-only creation, and again the same monitor as the other two getters.
        if (categoryDao == null) {
            synchronized (this) {
                if (categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
            }
        }
        return categoryDao;
    }
}
