/*
 * Stores and reads CategoryParent rows in the SQLite table category through Room. The constructor
 * builds three entity adapters and two reusable delete statements, all bound to one database, and
 * the public methods run them inside transactions. On writes, the shared converter instances turn
 * the child list into a string column and the date into a long column. getAll reverses both
 * conversions when it rebuilds objects from the cursor. The suspending methods hand a Callable to
 * CoroutinesRoom.execute, while update runs on the caller's thread, and title is the key that
 * update and deleteByTitle match on.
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

import com.dralarix.database.model.category.CategoryChild;
import com.dralarix.database.model.category.CategoryChildListConverter;
import com.dralarix.database.model.category.CategoryParent;
import com.dralarix.database.model.collection.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDaoImpl implements CategoryDao {
    /**
     * Database that every adapter, shared statement and query here is bound to; it also opens and
     * ends the transaction around each write.
     */
    public final RoomDatabase database;
    /**
     * Used by insertAll; with OR REPLACE, a row that conflicts on a unique constraint is deleted
     * and the new one is written, so a batch overwrites existing rows instead of failing.
     */
    public final EntityInsertionAdapter insertOrReplaceAdapter;
    /**
     * Turns the child list into the single string kept in the childs column and back; the three
     * bind methods and getAll share this one instance.
     */
    public final CategoryChildListConverter childConverter = new CategoryChildListConverter();
    public final DateConverter dateConverter = new DateConverter();
    /**
     * Used by insert; OR ABORT makes a constraint conflict abort the statement and throw, so the
     * existing row stays as it was.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Used by update; it binds five parameters, the fifth being the title for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Reusable statement with no parameters that empties the whole category table.
     */
    public final SharedSQLiteStatement deleteAllQuery;
    /**
     * Reusable statement taking one parameter, the title, acquired and released by deleteByTitle.
     */
    public final SharedSQLiteStatement deleteByTitleQuery;

    public CategoryDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<CategoryParent>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `category` (`childs`,`imageDevice`,`title`,`updatedAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, final CategoryParent entity) {
                // The whole child list is stored as one string; if the converter yields null,
                // column 1 gets NULL.
                final String _tmp = CategoryDaoImpl.this.getChildConverter().fromCategoryChildList(entity.getChilds());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }

                if (entity.getImageDevice() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getImageDevice());
                }

                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }

                // updatedAt is stored as the Long the date converter returns, or as NULL when it
                // returns null.
                final Long _tmp_1 = CategoryDaoImpl.this.getDateConverter().fromDate(entity.getUpdatedAt());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1.longValue());
                }

            }
        };
        this.insertAdapter = new EntityInsertionAdapter<CategoryParent>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `category` (`childs`,`imageDevice`,`title`,`updatedAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, final CategoryParent entity) {
                final String _tmp = CategoryDaoImpl.this.getChildConverter().fromCategoryChildList(entity.getChilds());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }

                if (entity.getImageDevice() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getImageDevice());
                }

                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }

                final Long _tmp_1 = CategoryDaoImpl.this.getDateConverter().fromDate(entity.getUpdatedAt());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1.longValue());
                }

            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CategoryParent>(__db) {
            @Override
            public String createQuery() {
                // The row is found by title, and title is written back with the same bound value,
                // so this cannot rename a category; a null title gives WHERE title = NULL, which
                // SQL never treats as true, so no row changes.
                return "UPDATE OR ABORT `category` SET `childs` = ?,`imageDevice` = ?,`title` = ?,`updatedAt` = ? WHERE `title` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, final CategoryParent entity) {
                final String _tmp = CategoryDaoImpl.this.getChildConverter().fromCategoryChildList(entity.getChilds());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }

                if (entity.getImageDevice() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getImageDevice());
                }

                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }

                final Long _tmp_1 = CategoryDaoImpl.this.getDateConverter().fromDate(entity.getUpdatedAt());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1.longValue());
                }

                // Slot 5 repeats the title as the value that the WHERE clause matches.
                if (entity.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTitle());
                }

            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM category";
            }
        };
        this.deleteByTitleQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE From category where title =?";
            }
        };
    }

    private CategoryChildListConverter getChildConverter() {
        return this.childConverter;
    }

    private DateConverter getDateConverter() {
        return this.dateConverter;
    }

    /**
     * Returns no classes; this DAO builds the converters it needs as its own fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<? extends CategoryParent> categoryList,
            final Continuation<? super Unit> $completion) {
        // The whole list is written in one transaction: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row already
        // inserted.
        return CoroutinesRoom.execute(database, true, (Callable<Unit>) new Callable<Unit>() {
            public Unit call() {
                database.beginTransaction();
                try {
                    insertOrReplaceAdapter.insert(categoryList);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final CategoryParent category, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, (Callable<Unit>) new Callable<Unit>() {
            public Unit call() {
                database.beginTransaction();
                try {
                    // Under OR ABORT a conflict throws here, so the transaction ends without
                    // success and the exception reaches the calling coroutine.
                    insertAdapter.insert(category);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void update(final CategoryParent category) {
        // This method blocks on the caller's thread; Room's assert throws if it is called inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the count of changed rows, which is dropped here, so a title with no
            // matching row completes without error.
            updateAdapter.handle(category);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object replaceAll(final List<? extends CategoryParent> categoryList, final String title,
            final String imageDevice, final Continuation<? super Unit> $completion) {
        // Delegates to CategoryDao.DefaultImpls, passing this instance along with every argument
        // and the continuation.
        return CategoryDao.DefaultImpls.replaceAll(this, categoryList, title, imageDevice, $completion);
    }

    @Override
    public Object deleteByTitle(final String title, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, (Callable<Unit>) new Callable<Unit>() {
            public Unit call() {
                // The shared statement is acquired for each call and released in the outer
                // finally, even when the delete or the transaction throws, so it can be handed out
                // again.
                final SupportSQLiteStatement _stmt = deleteByTitleQuery.acquire();
                // A null title binds NULL, and title = NULL matches no row, so nothing is deleted.
                if (title == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, title);
                }

                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByTitleQuery.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(final Continuation<? super List<CategoryParent>> $completion) {
        // Takes no bound arguments; rows come newest updatedAt first, and because SQLite sorts
        // NULL lowest, rows without a date come last.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category ORDER BY updatedAt DESC", 0);
        // The same signal goes to execute and to the query, so cancelling the coroutine can cancel
        // the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false runs the read without a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CategoryParent>>() {
            public List<CategoryParent> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
                try {
                    // Column positions are resolved once, before the loop; getColumnIndexOrThrow
                    // throws if a column is absent from the result.
                    final int _cursorIndexOfChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "childs");
                    final int _cursorIndexOfImageDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDevice");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    // The list is presized to the row count, so it does not have to grow while it
                    // fills.
                    final List<CategoryParent> _result = new ArrayList<CategoryParent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final List<CategoryChild> _tmpChilds;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfChilds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfChilds);
                        }
                        // A NULL childs column reaches the converter as null, and whatever it
                        // returns becomes the child list.
                        _tmpChilds = getChildConverter().toCategoryChildList(_tmp);
                        final String _tmpImageDevice;
                        if (_cursor.isNull(_cursorIndexOfImageDevice)) {
                            _tmpImageDevice = null;
                        } else {
                            _tmpImageDevice = _cursor.getString(_cursorIndexOfImageDevice);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final Date _tmpUpdatedAt;
                        Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        // A NULL updatedAt reaches the date converter as null, and its result is
                        // used as the date.
                        _tmpUpdatedAt = getDateConverter().toDate(_tmp_1);
                        // The constructor arguments follow the column order childs, imageDevice,
                        // title, updatedAt.
                        final CategoryParent _item = new CategoryParent(_tmpChilds, _tmpImageDevice, _tmpTitle, _tmpUpdatedAt);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even if a conversion
                    // throws partway through the rows.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
