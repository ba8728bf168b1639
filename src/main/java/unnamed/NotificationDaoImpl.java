/*
 * Stores and reads notification rows through Room for one signed-in user at a time, keyed by the
 * self_user_id column and filtered by the numeric type column. Inserts go through an insertion
 * adapter that binds an ArrivedNotification with bindNotificationInsert, and deletes go through
 * shared DELETE statements that take the user id and sometimes an actor or post id as well. Each
 * insert and delete method runs its single statement inside its own transaction, which commits
 * only if the statement returns normally. Each read takes a pooled one-argument query, walks the
 * cursor, rebuilds a NotificationActor from the flattened actor columns and wraps it in an
 * ArrivedNotification, then closes the cursor and returns the query to the pool.
 */
package unnamed;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.dralarix.database.model.notification.ArrivedNotification;
import com.dralarix.database.model.notification.NotificationActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements NotificationDao over a single RoomDatabase. The adapters and shared statements are
 * created once in the constructor and reused by every call on this instance, so their SQL is
 * compiled at most once per statement holder rather than once per call.
 */
public final class NotificationDaoImpl implements NotificationDao {
    /**
     * The database that every statement and query runs against; it also supplies the begin,
     * mark-successful and end transaction calls that wrap each write.
     */
    public final RoomDatabase database;
    /**
     * Raw-typed adapter whose SQL and binding are defined in the constructor. insert passes the
     * entity to it, and the adapter fills the eleven parameters through bindNotificationInsert
     * before it executes.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes a single row by its id, binding through bindNotificationDelete. It matches on the
     * notification's own id only, with no condition on the user or the type.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Each SharedSQLiteStatement is taken with acquire() and must be given back with release(). The
     * delete methods below release it in an outer finally block, so the statement is returned even
     * when the delete throws.
     */
    public final SharedSQLiteStatement deleteType11Statement;
    /**
     * Deletes the type 11 rows of one user that came from one actor. Parameter 1 is the user id
     * and parameter 2 is the actor id, in that order.
     */
    public final SharedSQLiteStatement deleteType11ByActorStatement;
    /**
     * Shares the shape of the other one-parameter deletes: parameter 1 is self_user_id and the
     * type is fixed in the SQL text, here 1.
     */
    public final SharedSQLiteStatement deleteType1Statement;
    /**
     * One-parameter delete for the user's type 18 rows; the type is fixed in the SQL and only
     * self_user_id is bound.
     */
    public final SharedSQLiteStatement deleteType18Statement;
    /**
     * Parameter 1 is the user id and parameter 2 is the post id. Rows whose post_id is NULL never
     * match, because post_id = ? is not true for NULL.
     */
    public final SharedSQLiteStatement deleteType2ByPostStatement;
    /**
     * Removes types 7, 6 and 10 in one statement. That set is the union of the rows
     * findType7And6Notifications and findType10Notifications return for the same user.
     */
    public final SharedSQLiteStatement deleteType7Or6Or10Statement;
    /**
     * Uses IS NOT rather than !=, so rows whose type is NULL are deleted too. With != a NULL type
     * would compare as unknown and the row would survive. It removes exactly the rows that
     * findNotType11Notifications returns.
     */
    public final SharedSQLiteStatement deleteNotType11Statement;

    /**
     * Only stores the database and creates the statement holders. No SQL is compiled here, because
     * each adapter and SharedSQLiteStatement asks its createQuery for the text when a statement is
     * first acquired.
     */
    public NotificationDaoImpl(
        final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ArrivedNotification>(__db) {
            @Override
            public String createQuery() {
                // Columns and placeholders line up one to one, so bindNotificationInsert must bind
                // in exactly this order. The id placeholder is wrapped in nullif(?, 0): binding 0
                // stores NULL, and binding 42 stores 42. OR ABORT makes a constraint conflict,
                // such as a duplicate key, abort the statement and throw instead of replacing the
                // existing row.
                return "INSERT OR ABORT INTO `notification` (`type`,`text`,`date`,`comment`,`self_user_id`,`post_id`,`message`,`id`,`actor_id`,`actor_avatar`,`actor_username`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ArrivedNotification entity) {
                // The adapter calls bind with the entity passed to insert just before the
                // statement executes.
                bindNotificationInsert(statement, entity);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ArrivedNotification>(__db) {
            @Override
            public String createQuery() {
                // Matches on id alone; bindNotificationDelete supplies the value from the entity.
                return "DELETE FROM `notification` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ArrivedNotification entity) {
                bindNotificationDelete(statement, entity);
            }
        };
        this.deleteType11Statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes all type 11 rows of a user, whichever actor sent them.
                // deleteType11ByActorStatement narrows the same deletion to one actor.
                return "DELETE  FROM notification WHERE self_user_id = ? And type = 11";
            }
        };
        this.deleteType11ByActorStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The ? marks are filled positionally, so the caller binds self_user_id first and
                // actor_id second.
                return "DELETE  FROM notification WHERE self_user_id = ? And actor_id = ? AND type = 11";
            }
        };
        this.deleteType1Statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE  FROM notification WHERE self_user_id = ? And type = 1";
            }
        };
        this.deleteType18Statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE  FROM notification WHERE self_user_id = ? And type = 18";
            }
        };
        this.deleteType2ByPostStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The type is fixed at 2; the two bound values narrow the match to one user and
                // then to one post.
                return "DELETE  FROM notification WHERE self_user_id = ? And type = 2 AND post_id = ?";
            }
        };
        this.deleteType7Or6Or10Statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The parentheses matter: without them AND would bind tighter than OR, and rows of
                // type 6 or 10 belonging to any user would be deleted.
                return "DELETE  FROM notification WHERE self_user_id = ? AND (type = 7 OR type = 6 OR type = 10)";
            }
        };
        this.deleteNotType11Statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification WHERE self_user_id = ? AND type is not 11";
            }
        };
    }

    @Override
    public void insert(final ArrivedNotification notification) {
        // Room's guard throws IllegalStateException when this blocking call comes from a coroutine
        // context inherited from a suspending Room transaction. It runs before any database work
        // starts.
        database.assertNotSuspendingTransaction();
        // The explicit transaction makes the insert atomic. If insert throws,
        // setTransactionSuccessful is skipped and the endTransaction call in the finally block
        // rolls the work back.
        database.beginTransaction();
        try {
            // A constraint conflict throws here because of INSERT OR ABORT. The adapter's insert
            // returns nothing, so a row id chosen by SQLite is neither returned to the caller nor
            // written back onto the notification.
            insertionAdapter.insert(notification);
            // Marks the transaction for commit, and is reached only when the insert returned
            // without throwing.
            database.setTransactionSuccessful();
        } finally {
            // Runs on both paths. It commits only if setTransactionSuccessful was reached;
            // otherwise it rolls back.
            database.endTransaction();
        }
    }

    @Override
    public void deleteType11ByActor(final long selfId, final long actorId) {
        database.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, or a new one if another caller already
        // holds it. Either way it must be paired with release, which the outer finally does.
        final SupportSQLiteStatement stmt = deleteType11ByActorStatement.acquire();
        int _argIndex = 1;
        // Parameters are 1-based: index 1 fills self_user_id and index 2 fills actor_id, matching
        // the order of the ? marks in the SQL.
        stmt.bindLong(_argIndex, selfId);
        _argIndex = 2;
        stmt.bindLong(_argIndex, actorId);
        try {
            // The transaction begins inside the outer try, so the statement is still released if
            // beginning or ending the transaction throws.
            database.beginTransaction();
            try {
                // Returns the number of rows removed, which is discarded here, so callers cannot
                // tell whether anything matched.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                // The inner finally closes the transaction before the outer finally releases the
                // statement, so the statement is never given back while its transaction is still
                // open.
                database.endTransaction();
            }
        } finally {
            deleteType11ByActorStatement.release(stmt);
        }
    }

    @Override
    public void deleteType18Notifications(final long id) {
        database.assertNotSuspendingTransaction();
        // acquire is called before the try, so release runs only for a statement that was actually
        // obtained.
        final SupportSQLiteStatement stmt = deleteType18Statement.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, id);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteType18Statement.release(stmt);
        }
    }

    @Override
    public void deleteType1Notifications(final long id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteType1Statement.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, id);
        try {
            database.beginTransaction();
            try {
                // Zero matching rows is not an error: the transaction still commits and the method
                // returns normally.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteType1Statement.release(stmt);
        }
    }

    @Override
    public void deleteType7Or6Or10Notifications(final long id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteType7Or6Or10Statement.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, id);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteType7Or6Or10Statement.release(stmt);
        }
    }

    @Override
    public void deleteNotType11Notifications(final long id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteNotType11Statement.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, id);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteNotType11Statement.release(stmt);
        }
    }

    @Override
    public void deleteType2ByPost(final long id, final long postId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteType2ByPostStatement.acquire();
        int _argIndex = 1;
        // Bound in the order of the ? marks: the user id first, then the post id at index 2.
        stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        stmt.bindLong(_argIndex, postId);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteType2ByPostStatement.release(stmt);
        }
    }

    @Override
    public List<ArrivedNotification> findNotType11Notifications(final long selfId) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND type is not 11";
        // acquire takes a query object from Room's shared pool, sized for one bound argument. It
        // must be given back with release, which the finally block does after the cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selfId);
        // Runs after binding but before the query, so a call from a suspending transaction context
        // fails without touching the database.
        database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal, so the query cannot be cancelled from outside once it starts.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop, because SELECT * promises no
            // column order. The same indexes are then reused for every row.
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            // actor_id is the embedded actor's key. It is kept separate from the notification's
            // own id column, which _cursorIndexOfId points at.
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            // Sized from the row count, so the list is allocated at its final size. A user with no
            // matching rows gets an empty list, never null.
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, and the
            // loop body never runs for an empty result.
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                // type, date, self_user_id and actor_id are read directly as primitives with no
                // null check. The text columns and post_id are checked with isNull first and
                // mapped to null.
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                // post_id maps to a boxed Long, so a notification without a post stays null
                // instead of turning into 0.
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                // _tmpId holds the actor's id from actor_id, not the notification's id.
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                // The three actor columns are regrouped into one NotificationActor before the
                // notification is built, reversing how bindNotificationInsert flattens them into
                // separate columns.
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                // The constructor takes no row id; it is set on the next line.
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                // The row id comes from the id column and is read with getInt, so it passes
                // through an int before reaching setId.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before its query goes back to the pool, whether the loop
            // finished or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArrivedNotification> findType19Notifications(final long selfId) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND (type = 19)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, selfId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                // Each row yields a new ArrivedNotification, so the returned list shares no
                // objects with any earlier call.
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArrivedNotification> findType11Notifications(final long id) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND type = 11";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        // Everything after the cursor opens is inside this try, so a failure while looking up
        // columns or mapping a row still closes the cursor and releases the query.
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArrivedNotification> findType12Notifications(final long id) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND type = 12";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            // getCount runs the query far enough to count every row, so the list is allocated once
            // at its final size before any row is mapped.
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArrivedNotification> findType2Notifications(final long id) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND type = 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                // A NULL post_id stays null here, and such rows can never be removed by
                // deleteType2ByPost, because its post_id = ? test is not true for NULL.
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArrivedNotification> findType1Notifications(final long id) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND type = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArrivedNotification> findType7And6Notifications(final long id) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND (type = 7 OR type = 6)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArrivedNotification> findType10Notifications(final long id) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND (type = 10)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ArrivedNotification> findType18Notifications(final long id) {
        final String _sql = "SELECT * FROM notification WHERE self_user_id = ? AND type = 18";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
            final int _cursorIndexOfSelfUserId = CursorUtil.getColumnIndex(_cursor, "self_user_id");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "actor_id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "actor_avatar");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "actor_username");
            final List<ArrivedNotification> _result = new ArrayList<ArrivedNotification>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ArrivedNotification _item;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final long _tmpSelfUserId;
                _tmpSelfUserId = _cursor.getLong(_cursorIndexOfSelfUserId);
                final Long _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getLong(_cursorIndexOfPostId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final NotificationActor _tmpActor = new NotificationActor(_tmpId,_tmpAvatar,_tmpUsername);
                _item = new ArrivedNotification(_tmpType,_tmpText,_tmpDate,_tmpComment,_tmpSelfUserId,_tmpPostId,_tmpMessage,_tmpActor);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List<ArrivedNotification> emptyNotifications() {
        return Collections.emptyList();
    }

    /**
     * Fills the eleven placeholders of the insert SQL in column order, from 1 for type to 11 for
     * actor_username. Nullable strings and the boxed post id are bound as SQL NULL when absent.
     * type, date, selfUserId, id and the actor's id are always bound as longs.
     */
    private void bindNotificationInsert(final SupportSQLiteStatement stmt,
            final ArrivedNotification value) {
        int _argIndex = 1;
        stmt.bindLong(_argIndex, value.getType());
        _argIndex = 2;
        if (value.getText() == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, value.getText());
        }
        _argIndex = 3;
        stmt.bindLong(_argIndex, value.getDate());
        _argIndex = 4;
        if (value.getComment() == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, value.getComment());
        }
        _argIndex = 5;
        stmt.bindLong(_argIndex, value.getSelfUserId());
        _argIndex = 6;
        // getPostId is tested for null before it is unboxed, so a missing post binds NULL instead
        // of throwing.
        if (value.getPostId() == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindLong(_argIndex, value.getPostId());
        }
        _argIndex = 7;
        if (value.getMessage() == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, value.getMessage());
        }
        _argIndex = 8;
        // Index 8 feeds nullif(?, 0) in the SQL: binding 0 stores NULL in id, and any other value
        // is stored as given.
        stmt.bindLong(_argIndex, value.getId());
        // The actor is read without a null check. A notification with a null actor throws
        // NullPointerException on the next line, inside insert's transaction, which then rolls
        // back with nothing written.
        final NotificationActor _tmpActor = value.getActor();
        _argIndex = 9;
        // Indexes 9 to 11 are the embedded actor columns, in the order actor_id, actor_avatar,
        // actor_username.
        stmt.bindLong(_argIndex, _tmpActor.getId());
        _argIndex = 10;
        if (_tmpActor.getAvatar() == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, _tmpActor.getAvatar());
        }
        _argIndex = 11;
        if (_tmpActor.getUsername() == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, _tmpActor.getUsername());
        }
    }

    /**
     * Binds only the notification's id to the single ? of the delete SQL and ignores every other
     * field. An entity whose id is 0 matches no row whose id column holds NULL, because NULL never
     * equals a value.
     */
    private void bindNotificationDelete(final SupportSQLiteStatement stmt,
            final ArrivedNotification value) {
        final int _argIndex = 1;
        stmt.bindLong(_argIndex, value.getId());
    }
}
