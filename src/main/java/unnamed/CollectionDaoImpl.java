/*
 * Persists and reads collection rows through Room. Each write method wraps its SQL in a suspending
 * CoroutinesRoom.execute call and commits it inside a database transaction. getByUserId runs a
 * cancellable read that rebuilds Collection objects from a cursor. The constructor builds every
 * statement up front: two entity adapters share one eleven-column binding layout, and shared
 * statements cover the single-row delete and the two partial updates. The three converter fields
 * are shared by every binder and by the reader, turning User, post lists and dates into the string
 * and long values stored in the table.
 */
package unnamed;


import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import com.dralarix.database.model.collection.Collection;
import com.dralarix.database.model.collection.DateConverter;
import com.dralarix.database.model.collection.PostListConverter;
import com.dralarix.database.model.collection.UserTypeConverter;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class CollectionDaoImpl implements CollectionDao {
    /**
     * Database that owns every statement below; each write method opens and ends its own
     * transaction on it.
     */
    public final RoomDatabase database;
    /**
     * Writes whole Collection rows with INSERT OR REPLACE, so a row whose key already exists is
     * replaced rather than rejected.
     */
    public final EntityInsertionAdapter insertAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement updateUpdatedAtStatement;
    public final SharedSQLiteStatement updateStatement;
    /**
     * Rewrites every column of the row matched by id; the affected-row count from handle is not
     * read, so an id with no row changes nothing and raises no error.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * One converter instance per DAO, used by both adapters, updateCollection and the reader, so
     * values are written and read through the same mapping.
     */
    public final UserTypeConverter userTypeConverter = new UserTypeConverter();
    public final PostListConverter postListConverter = new PostListConverter();
    public final DateConverter dateConverter = new DateConverter();

    public CollectionDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL inside the statement, while any
                // other id is written as given. The placeholder order here fixes the indexes used
                // in bindCollection.
                return "INSERT OR REPLACE INTO `collection` (`id`,`title`,`description`,`slug`,`isPrivate`,`userId`,`user`,`countItems`,`latest`,`createdAt`,`updatedAtttttt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // The adapter passes entities as Object; anything other than a Collection fails
                // with ClassCastException at this cast.
                bindCollection(statement, (Collection) entity);
            }

            // Binds the eleven placeholders in column order, using bindNull for null strings and
            // null converter results because bindString and bindLong take no null. Example: a
            // private collection with id 0 and no title binds 0 at position 1 (turned into NULL by
            // nullif), NULL at 2 and 1 at 5.
            public void bindCollection(SupportSQLiteStatement statement, Collection entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                if (entity.getSlug() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSlug());
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0, and the reader
                // treats any nonzero value as true.
                statement.bindLong(5, entity.isPrivate() ? 1L : 0L);
                statement.bindLong(6, entity.getUserId());
                // A null converter result is bound as NULL instead of being passed to bindString.
                String _tmp = CollectionDaoImpl.this.userTypeConverter.toString(entity.getUser());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                statement.bindLong(8, entity.getCountItems());
                String _tmpx = CollectionDaoImpl.this.postListConverter.toString(entity.getLatest());
                if (_tmpx == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmpx);
                }
                // Dates are stored as the converter's Long; a null result leaves the column NULL.
                Long _tmpxx = CollectionDaoImpl.this.dateConverter.fromDate(entity.getCreatedAt());
                if (_tmpxx == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmpxx);
                }
                Long _tmpxxx = CollectionDaoImpl.this.dateConverter.fromDate(entity.getUpdatedAtttttt());
                if (_tmpxxx == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmpxxx);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure end this statement with an error rather than
                // replace another row. The trailing WHERE id = ? takes the twelfth bound value.
                return "UPDATE OR ABORT `collection` SET `id` = ?,`title` = ?,`description` = ?,`slug` = ?,`isPrivate` = ?,`userId` = ?,`user` = ?,`countItems` = ?,`latest` = ?,`createdAt` = ?,`updatedAtttttt` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindCollection(statement, (Collection) entity);
            }

            // Same layout as the insertion binder for positions 1 to 11, then the id again at 12
            // for the WHERE clause. Example: updating id 7 binds 7 at both 1 and 12, so the row
            // keeps its key.
            public void bindCollection(SupportSQLiteStatement statement, Collection entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                if (entity.getSlug() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSlug());
                }
                statement.bindLong(5, entity.isPrivate() ? 1L : 0L);
                statement.bindLong(6, entity.getUserId());
                String _tmp = CollectionDaoImpl.this.userTypeConverter.toString(entity.getUser());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                statement.bindLong(8, entity.getCountItems());
                String _tmpx = CollectionDaoImpl.this.postListConverter.toString(entity.getLatest());
                if (_tmpx == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmpx);
                }
                Long _tmpxx = CollectionDaoImpl.this.dateConverter.fromDate(entity.getCreatedAt());
                if (_tmpxx == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmpxx);
                }
                Long _tmpxxx = CollectionDaoImpl.this.dateConverter.fromDate(entity.getUpdatedAtttttt());
                if (_tmpxxx == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmpxxx);
                }
                statement.bindLong(12, entity.getId());
            }
        };
        // SharedSQLiteStatement reuses one compiled statement. Every acquire() must be paired with
        // release().
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM collection";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM collection where id =? ";
            }
        };
        this.updateUpdatedAtStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE collection SET updatedAtttttt = ? WHERE id = ? ";
            }
        };
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Leaves description and updatedAtttttt untouched. The placeholder order (title,
                // slug, isPrivate, userId, user, countItems, latest, createdAt, id) must match the
                // binds in updateCollection.
                return "UPDATE collection SET title = ?, slug = ?, isPrivate = ?, userId = ?, user = ?, countItems = ?, latest = ?, createdAt = ? WHERE id = ? ";
            }
        };
    }

    @Override
    public Object insert(Collection collection, Continuation continuation) {
        // The true flag makes Room run the callable in a transaction context. The returned Object
        // is either the coroutine result or the suspension marker for the caller's continuation.
        return CoroutinesRoom.execute(this.database, true,
                (Callable<Unit>) new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        // If insert throws, setTransactionSuccessful is skipped and endTransaction
                        // rolls the change back.
                        database.beginTransaction();
                        try {
                            insertAdapter.insert(collection);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object deleteById(long id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true,
                (Callable<Unit>) new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        // The outer finally returns the statement to its shared slot whether the
                        // delete succeeds or the transaction fails.
                        SupportSQLiteStatement acquire = deleteByIdStatement.acquire();
                        acquire.bindLong(1, id);
                        try {
                            database.beginTransaction();
                            try {
                                // Deleting an id with no row affects zero rows and still commits;
                                // the count is discarded.
                                acquire.executeUpdateDelete();
                                database.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            deleteByIdStatement.release(acquire);
                        }
                    }
                }, continuation);
    }

    @Override
    public Object update(Collection collection, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true,
                (Callable<Unit>) new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        database.beginTransaction();
                        try {
                            // handle binds through updateAdapter.bindCollection and runs the
                            // UPDATE for this single entity.
                            updateAdapter.handle(collection);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object updateUpdatedAt(long id, Date date, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true,
                (Callable<Unit>) new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        SupportSQLiteStatement acquire = updateUpdatedAtStatement.acquire();
                        // Touches only updatedAtttttt of one row; a null date converts to NULL and
                        // clears that column.
                        Long _tmp = dateConverter.fromDate(date);
                        if (_tmp == null) {
                            acquire.bindNull(1);
                        } else {
                            acquire.bindLong(1, _tmp);
                        }
                        // Position 2 is the WHERE id.
                        acquire.bindLong(2, id);
                        try {
                            database.beginTransaction();
                            try {
                                acquire.executeUpdateDelete();
                                database.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            updateUpdatedAtStatement.release(acquire);
                        }
                    }
                }, continuation);
    }

    @Override
    public Object updateCollection(String title, String slug, boolean isPrivate, long userId, User user,
                                   int countItems, List latest, Date createdAt, long id, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true,
                (Callable<Unit>) new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        SupportSQLiteStatement acquire = updateStatement.acquire();
                        // A null title or slug is bound as NULL, because bindString takes no null.
                        String titleValue = title;
                        if (titleValue == null) {
                            acquire.bindNull(1);
                        } else {
                            acquire.bindString(1, titleValue);
                        }
                        String slugValue = slug;
                        if (slugValue == null) {
                            acquire.bindNull(2);
                        } else {
                            acquire.bindString(2, slugValue);
                        }
                        acquire.bindLong(3, isPrivate ? 1L : 0L);
                        acquire.bindLong(4, userId);
                        // user and latest go through the same converters as the adapters, so rows
                        // written here read back the same way in getByUserId.
                        String userValue = userTypeConverter.toString(user);
                        if (userValue == null) {
                            acquire.bindNull(5);
                        } else {
                            acquire.bindString(5, userValue);
                        }
                        acquire.bindLong(6, countItems);
                        String latestValue = postListConverter.toString(latest);
                        if (latestValue == null) {
                            acquire.bindNull(7);
                        } else {
                            acquire.bindString(7, latestValue);
                        }
                        Long _tmp = dateConverter.fromDate(createdAt);
                        if (_tmp == null) {
                            acquire.bindNull(8);
                        } else {
                            acquire.bindLong(8, _tmp);
                        }
                        // id fills the ninth placeholder, the WHERE clause, matching the
                        // statement's order.
                        acquire.bindLong(9, id);
                        try {
                            database.beginTransaction();
                            try {
                                acquire.executeUpdateDelete();
                                database.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            updateStatement.release(acquire);
                        }
                    }
                }, continuation);
    }

    @Override
    public Object insertList(List collections, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true,
                (Callable<Unit>) new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        database.beginTransaction();
                        try {
                            insertAdapter.insert(collections);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object getByUserId(long userId, Continuation continuation) {
        // Pooled query object sized for one argument, released in the finally after the cursor
        // closes. Rows are ordered by the stored updatedAtttttt number, largest first.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM collection where userId=? ORDER BY updatedAtttttt DESC", 1);
        acquire.bindLong(1, userId);
        // The cancellation signal lets a cancelled coroutine abort the running query; false runs
        // the read outside a transaction.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<Collection>>() {
            @Override
            public List<Collection> call() {
                final Cursor cursor = DBUtil.query(database, acquire, false, cancellationSignal);
                try {
                    // Columns are looked up by name once before the loop; a missing column throws
                    // before any row is read.
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int indexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    final int indexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
                    final int indexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    final int indexOfUser = CursorUtil.getColumnIndexOrThrow(cursor, "user");
                    final int indexOfCountItems = CursorUtil.getColumnIndexOrThrow(cursor, "countItems");
                    final int indexOfLatest = CursorUtil.getColumnIndexOrThrow(cursor, "latest");
                    final int indexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    final int indexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAtttttt");
                    // Presized to the cursor's row count; zero matching rows yields an empty list,
                    // not null.
                    final ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(indexOfId);
                        // SQL NULL is checked first, so nullable fields and converter inputs
                        // receive null instead of a read value.
                        String title = cursor.isNull(indexOfTitle) ? null : cursor.getString(indexOfTitle);
                        String description = cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription);
                        String slug = cursor.isNull(indexOfSlug) ? null : cursor.getString(indexOfSlug);
                        // Any nonzero stored integer counts as private.
                        final boolean isPrivate = cursor.getInt(indexOfIsPrivate) != 0;
                        final long userId = cursor.getLong(indexOfUserId);
                        User user = userTypeConverter.fromString(cursor.isNull(indexOfUser) ? null : cursor.getString(indexOfUser));
                        final int countItems = cursor.getInt(indexOfCountItems);
                        List<Post> latest = postListConverter.fromString(cursor.isNull(indexOfLatest) ? null : cursor.getString(indexOfLatest));
                        Date createdAt = dateConverter.toDate(cursor.isNull(indexOfCreatedAt) ? null : Long.valueOf(cursor.getLong(indexOfCreatedAt)));
                        arrayList.add(new Collection(id, title, description, slug, isPrivate, userId, user, countItems, latest, createdAt,
                                dateConverter.toDate(cursor.isNull(indexOfUpdatedAt) ? null : Long.valueOf(cursor.getLong(indexOfUpdatedAt)))));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query released even when mapping a row throws.
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

}
