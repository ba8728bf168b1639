/*
 * Stores outgoing direct messages in the Room table pending_direct_message and exposes each
 * operation as a suspend call through CoroutinesRoom.execute, using the Continuation the caller
 * supplies. Writes run inside an explicit transaction and use either the insert-or-replace adapter
 * or one of five shared prepared statements, each acquired, bound, executed and released on every
 * call. Reads bind a pooled RoomSQLiteQuery, run it with a cancellation signal and map each row
 * into a PendingDirectMessage by column name. Rows carry the status strings PENDING, SENDING,
 * UPLOADING, SENT, UNCONFIRMED and FAILED. updateStatus and updatePayload leave FAILED rows alone,
 * while markFailed, delete and upsert do not check status.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.dralarix.database.model.direct.PendingDirectMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PendingMessageDao implements PendingMessageStore {
    /**
     * The database that every query and transaction in this class runs against; it is also handed
     * to each statement helper in the constructor.
     */
    public final RoomDatabase __db;
    /**
     * Writes a whole PendingDirectMessage through the INSERT OR REPLACE query, and only upsert
     * uses it.
     */
    public final EntityInsertionAdapter __insertAdapterOfPendingDirectMessage;
    /**
     * Each write query has one reusable compiled statement. It is acquired before binding and
     * released in a finally block, so later calls can reuse the same compiled statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;
    public final SharedSQLiteStatement __preparedStmtOfMarkFailed;
    public final SharedSQLiteStatement __preparedStmtOfResetSending;
    public final SharedSQLiteStatement __preparedStmtOfUpdatePayload;
    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    /**
     * The constructor only builds helper objects. The SQL in each createQuery is used when a
     * helper first prepares its statement, not at construction.
     */
    public PendingMessageDao(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfPendingDirectMessage = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // When the new row conflicts with an existing primary or unique key, SQLite
                // deletes the old row and inserts this one, so upsert replaces every column
                // instead of merging fields.
                return "INSERT OR REPLACE INTO `pending_direct_message` (`localMessageId`,`userId`,`dialogGuid`,`payloadJson`,`localMessageJson`,`status`,`nextAttemptAt`,`createdAt`,`showInChat`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are bound in the column order of the INSERT list. Nullable strings
            // become SQL NULL, and showInChat is stored as 1 or 0, which the readers turn back
            // into a boolean with getInt != 0.
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                PendingDirectMessage value = (PendingDirectMessage) item;
                // localMessageId, userId and the two timestamps are primitive longs, so they are
                // bound without a null check and no unit is converted here.
                statement.bindLong(1, value.getLocalMessageId());
                statement.bindLong(2, value.getUserId());
                if (value.getDialogGuid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDialogGuid());
                }
                if (value.getPayloadJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPayloadJson());
                }
                if (value.getLocalMessageJson() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLocalMessageJson());
                }
                if (value.getStatus() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getStatus());
                }
                statement.bindLong(7, value.getNextAttemptAt());
                statement.bindLong(8, value.getCreatedAt());
                statement.bindLong(9, value.getShowInChat() ? 1 : 0);
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // In SQL, NULL != 'FAILED' is not true, so rows with a NULL status are skipped
                // along with FAILED ones. A missing id or a guarded row simply updates zero rows
                // and raises no error.
                return "UPDATE pending_direct_message SET status = ?, nextAttemptAt = ? WHERE localMessageId = ? AND status != 'FAILED'";
            }
        };
        this.__preparedStmtOfUpdatePayload = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This carries the same FAILED guard as the status update, so a late payload
                // change through this statement cannot move a failed message to another status.
                return "UPDATE pending_direct_message SET payloadJson = ?, status = ?, nextAttemptAt = ? WHERE localMessageId = ? AND status != 'FAILED'";
            }
        };
        this.__preparedStmtOfMarkFailed = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no status guard here. The row becomes FAILED whatever its current
                // status, and its nextAttemptAt is overwritten too.
                return "UPDATE pending_direct_message SET status = 'FAILED', nextAttemptAt = ? WHERE localMessageId = ?";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deleting an id that is not present changes nothing and raises no error.
                return "DELETE FROM pending_direct_message WHERE localMessageId = ?";
            }
        };
        this.__preparedStmtOfResetSending = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only the given user's rows are touched. The OR branch also catches SENT rows
                // whose stored nextAttemptAt lies after the cut-off, while PENDING, UNCONFIRMED
                // and FAILED rows keep both status and time.
                return "UPDATE pending_direct_message SET status = 'PENDING', nextAttemptAt = ? WHERE userId = ? AND (status IN ('SENDING', 'UPLOADING') OR (status = 'SENT' AND nextAttemptAt > ?))";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Resolves through the continuation to the first row with this localMessageId, or to null when
     * none matches. The false flag passed to execute runs the read outside a transaction.
     */
    @Override
    public Object getByLocalMessageId(long localMessageId, Continuation continuation) {
        // The query is taken from Room's pool and bound before execute. It is released only in the
        // callable's finally block, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_direct_message WHERE localMessageId = ? LIMIT 1", 1);
        _statement.bindLong(1, localMessageId);
        // The signal lets cancelling the calling coroutine abort the running query.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<PendingDirectMessage>() {
            @Override
            public PendingDirectMessage call() {
                // The false argument tells DBUtil.query not to copy the cursor first, so rows are
                // read straight from the live cursor.
                Cursor _cursor = DBUtil.query(PendingMessageDao.this.__db, _statement, false, _cancellationSignal);
                try {
                    // Columns are looked up by name once per query, so the mapping does not depend
                    // on the column order that SELECT * returns.
                    int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndex(_cursor, "localMessageId");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
                    int _cursorIndexOfDialogGuid = CursorUtil.getColumnIndex(_cursor, "dialogGuid");
                    int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndex(_cursor, "payloadJson");
                    int _cursorIndexOfLocalMessageJson = CursorUtil.getColumnIndex(_cursor, "localMessageJson");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    int _cursorIndexOfNextAttemptAt = CursorUtil.getColumnIndex(_cursor, "nextAttemptAt");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
                    int _cursorIndexOfShowInChat = CursorUtil.getColumnIndex(_cursor, "showInChat");
                    PendingDirectMessage _result = null;
                    // An empty result leaves _result null, and that null is the value handed back.
                    if (_cursor.moveToFirst()) {
                        String _tmpDialogGuid;
                        String _tmpPayloadJson;
                        String _tmpLocalMessageJson;
                        long _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        if (_cursor.isNull(_cursorIndexOfDialogGuid)) {
                            _tmpDialogGuid = null;
                        } else {
                            _tmpDialogGuid = _cursor.getString(_cursorIndexOfDialogGuid);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayloadJson)) {
                            _tmpPayloadJson = null;
                        } else {
                            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfLocalMessageJson)) {
                            _tmpLocalMessageJson = null;
                        } else {
                            _tmpLocalMessageJson = _cursor.getString(_cursorIndexOfLocalMessageJson);
                        }
                        // A NULL status stays null in the entity rather than becoming an empty
                        // string.
                        String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        long _tmpNextAttemptAt = _cursor.getLong(_cursorIndexOfNextAttemptAt);
                        long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        // Any nonzero stored value reads as true, not only 1.
                        boolean _tmpShowInChat = _cursor.getInt(_cursorIndexOfShowInChat) != 0;
                        _result = new PendingDirectMessage(_tmpLocalMessageId, _tmpUserId, _tmpDialogGuid, _tmpPayloadJson, _tmpLocalMessageJson, _tmpStatus, _tmpNextAttemptAt, _tmpCreatedAt, _tmpShowInChat);
                    }
                    return _result;
                } finally {
                    // The cursor is closed first and the query then released, so both resources
                    // are returned even when mapping throws. The query must not be used after
                    // release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Marks one row FAILED with no status check. execute is told true so Room treats the call as a
     * write, and the callable also opens its own transaction.
     */
    @Override
    public Object markFailed(final long localMessageId, final long nextAttemptAt, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Arguments are bound before the transaction starts, in SQL order: nextAttemptAt
                // first, then localMessageId.
                SupportSQLiteStatement _stmt = PendingMessageDao.this.__preparedStmtOfMarkFailed.acquire();
                _stmt.bindLong(1, nextAttemptAt);
                _stmt.bindLong(2, localMessageId);
                try {
                    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls the change back. The outer finally still releases the
                    // statement.
                    PendingMessageDao.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        PendingMessageDao.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        PendingMessageDao.this.__db.endTransaction();
                    }
                } finally {
                    // This release runs after endTransaction, so the statement is returned whether
                    // the commit succeeded or not.
                    PendingMessageDao.this.__preparedStmtOfMarkFailed.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Moves a user's stuck rows back to PENDING. Example with nextAttemptAt 1000: SENDING and
     * UPLOADING rows become PENDING due at 1000, a SENT row stored at 1500 becomes PENDING at
     * 1000, and a SENT row at 900 stays SENT.
     */
    @Override
    public Object resetToPending(final long userId, final long nextAttemptAt, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = PendingMessageDao.this.__preparedStmtOfResetSending.acquire();
                _stmt.bindLong(1, nextAttemptAt);
                _stmt.bindLong(2, userId);
                // nextAttemptAt is bound twice, once as the new value in slot 1 and once as the
                // cut-off in slot 3 that SENT rows are compared against.
                _stmt.bindLong(3, nextAttemptAt);
                try {
                    PendingMessageDao.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        PendingMessageDao.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        PendingMessageDao.this.__db.endTransaction();
                    }
                } finally {
                    PendingMessageDao.this.__preparedStmtOfResetSending.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Inserts the message or fully replaces the row with the same key, status included, so a
     * FAILED row can be overwritten with another status here.
     */
    @Override
    public Object upsert(final PendingDirectMessage message, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The adapter acquires and releases its own statement, so only the transaction is
                // handled here.
                PendingMessageDao.this.__db.beginTransaction();
                try {
                    // Any exception from insert skips setTransactionSuccessful, so endTransaction
                    // rolls back and the exception propagates to the caller.
                    PendingMessageDao.this.__insertAdapterOfPendingDirectMessage.insert(message);
                    PendingMessageDao.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PendingMessageDao.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes the row for one localMessageId regardless of its status.
     */
    @Override
    public Object delete(final long localMessageId, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = PendingMessageDao.this.__preparedStmtOfDelete.acquire();
                _stmt.bindLong(1, localMessageId);
                try {
                    PendingMessageDao.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        PendingMessageDao.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        PendingMessageDao.this.__db.endTransaction();
                    }
                } finally {
                    PendingMessageDao.this.__preparedStmtOfDelete.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Replaces payload, status and nextAttemptAt in one statement, so the three change together. A
     * FAILED row is skipped and the call then changes nothing.
     */
    @Override
    public Object updatePayload(final long localMessageId, final String payloadJson, final String status, final long nextAttemptAt, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = PendingMessageDao.this.__preparedStmtOfUpdatePayload.acquire();
                // A null payload or status is written as SQL NULL. A row given a NULL status is
                // then also skipped by later guarded updates.
                if (payloadJson == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, payloadJson);
                }
                if (status == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, status);
                }
                // Bind positions follow the SQL: the three SET values first, then the id used in
                // WHERE.
                _stmt.bindLong(3, nextAttemptAt);
                _stmt.bindLong(4, localMessageId);
                try {
                    PendingMessageDao.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        PendingMessageDao.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        PendingMessageDao.this.__db.endTransaction();
                    }
                } finally {
                    PendingMessageDao.this.__preparedStmtOfUpdatePayload.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns the user's rows in SENDING, SENT or UNCONFIRMED whose dialogGuid is in the list or
     * is NULL, oldest createdAt first.
     */
    @Override
    public Object getInFlightForDialogs(long userId, List dialogGuids, Continuation continuation) {
        // The SQL is built on each call because the IN list needs one placeholder per dialog. With
        // three GUIDs the text reads IN (?,?,?) and the query takes four arguments.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM pending_direct_message WHERE userId = ");
        _stringBuilder.append("?");
        // Status is filtered with fixed literals, so PENDING, UPLOADING and FAILED rows are never
        // returned by this method.
        _stringBuilder.append(" AND status IN ('SENDING', 'SENT', 'UNCONFIRMED') AND (dialogGuid IN (");
        // A null list throws NullPointerException here, before any query is acquired.
        int _inputSize = dialogGuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Rows with a NULL dialogGuid match whatever the list holds. SQLite treats an empty IN
        // list as false, so an empty list returns only those rows.
        _stringBuilder.append(") OR dialogGuid IS NULL) ORDER BY createdAt ASC");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        _statement.bindLong(1, userId);
        // SQLite parameters are 1-based and slot 1 holds userId, so list items start at index 2. A
        // null item binds NULL, which IN never matches by equality.
        int _argIndex = 2;
        for (String _item : (List<String>) dialogGuids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<PendingDirectMessage>>() {
            @Override
            public List<PendingDirectMessage> call() {
                Cursor _cursor = DBUtil.query(PendingMessageDao.this.__db, _statement, false, _cancellationSignal);
                try {
                    int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndex(_cursor, "localMessageId");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
                    int _cursorIndexOfDialogGuid = CursorUtil.getColumnIndex(_cursor, "dialogGuid");
                    int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndex(_cursor, "payloadJson");
                    int _cursorIndexOfLocalMessageJson = CursorUtil.getColumnIndex(_cursor, "localMessageJson");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    int _cursorIndexOfNextAttemptAt = CursorUtil.getColumnIndex(_cursor, "nextAttemptAt");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
                    int _cursorIndexOfShowInChat = CursorUtil.getColumnIndex(_cursor, "showInChat");
                    // The list is presized to the row count. The cursor starts before the first
                    // row, so moveToNext visits every row, and an empty result gives an empty
                    // list, never null.
                    ArrayList<PendingDirectMessage> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpDialogGuid;
                        String _tmpPayloadJson;
                        String _tmpLocalMessageJson;
                        String _tmpStatus;
                        long _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        if (_cursor.isNull(_cursorIndexOfDialogGuid)) {
                            _tmpDialogGuid = null;
                        } else {
                            _tmpDialogGuid = _cursor.getString(_cursorIndexOfDialogGuid);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayloadJson)) {
                            _tmpPayloadJson = null;
                        } else {
                            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfLocalMessageJson)) {
                            _tmpLocalMessageJson = null;
                        } else {
                            _tmpLocalMessageJson = _cursor.getString(_cursorIndexOfLocalMessageJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        long _tmpNextAttemptAt = _cursor.getLong(_cursorIndexOfNextAttemptAt);
                        long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        boolean _tmpShowInChat = _cursor.getInt(_cursorIndexOfShowInChat) != 0;
                        _result.add(new PendingDirectMessage(_tmpLocalMessageId, _tmpUserId, _tmpDialogGuid, _tmpPayloadJson, _tmpLocalMessageJson, _tmpStatus, _tmpNextAttemptAt, _tmpCreatedAt, _tmpShowInChat));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the user's SENT or UNCONFIRMED rows scheduled at or before dueBefore. The bound is
     * inclusive: with dueBefore 1000, a row at 1000 is returned and one at 1001 is not. There is
     * no ORDER BY, so the row order is not fixed by the query.
     */
    @Override
    public Object getDueUnconfirmed(long userId, long dueBefore, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_direct_message WHERE userId = ? AND status IN ('SENT', 'UNCONFIRMED') AND nextAttemptAt <= ?", 2);
        _statement.bindLong(1, userId);
        _statement.bindLong(2, dueBefore);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<PendingDirectMessage>>() {
            @Override
            public List<PendingDirectMessage> call() {
                Cursor _cursor = DBUtil.query(PendingMessageDao.this.__db, _statement, false, _cancellationSignal);
                try {
                    int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndex(_cursor, "localMessageId");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
                    int _cursorIndexOfDialogGuid = CursorUtil.getColumnIndex(_cursor, "dialogGuid");
                    int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndex(_cursor, "payloadJson");
                    int _cursorIndexOfLocalMessageJson = CursorUtil.getColumnIndex(_cursor, "localMessageJson");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    int _cursorIndexOfNextAttemptAt = CursorUtil.getColumnIndex(_cursor, "nextAttemptAt");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
                    int _cursorIndexOfShowInChat = CursorUtil.getColumnIndex(_cursor, "showInChat");
                    ArrayList<PendingDirectMessage> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpDialogGuid;
                        String _tmpPayloadJson;
                        String _tmpLocalMessageJson;
                        String _tmpStatus;
                        long _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        if (_cursor.isNull(_cursorIndexOfDialogGuid)) {
                            _tmpDialogGuid = null;
                        } else {
                            _tmpDialogGuid = _cursor.getString(_cursorIndexOfDialogGuid);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayloadJson)) {
                            _tmpPayloadJson = null;
                        } else {
                            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfLocalMessageJson)) {
                            _tmpLocalMessageJson = null;
                        } else {
                            _tmpLocalMessageJson = _cursor.getString(_cursorIndexOfLocalMessageJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        long _tmpNextAttemptAt = _cursor.getLong(_cursorIndexOfNextAttemptAt);
                        long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        boolean _tmpShowInChat = _cursor.getInt(_cursorIndexOfShowInChat) != 0;
                        _result.add(new PendingDirectMessage(_tmpLocalMessageId, _tmpUserId, _tmpDialogGuid, _tmpPayloadJson, _tmpLocalMessageJson, _tmpStatus, _tmpNextAttemptAt, _tmpCreatedAt, _tmpShowInChat));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets status and nextAttemptAt for one row unless that row is FAILED or has a NULL status.
     * Passing 'FAILED' as status is accepted and marks the row failed.
     */
    @Override
    public Object updateStatus(final long localMessageId, final String status, final long nextAttemptAt, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = PendingMessageDao.this.__preparedStmtOfUpdateStatus.acquire();
                if (status == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, status);
                }
                // nextAttemptAt goes to slot 2 and the id to slot 3, matching the SQL's
                // SET-then-WHERE order.
                _stmt.bindLong(2, nextAttemptAt);
                _stmt.bindLong(3, localMessageId);
                try {
                    PendingMessageDao.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        PendingMessageDao.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        PendingMessageDao.this.__db.endTransaction();
                    }
                } finally {
                    PendingMessageDao.this.__preparedStmtOfUpdateStatus.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns the user's PENDING and SENDING rows whose nextAttemptAt is at or before now. SENDING
     * rows that are due are offered again alongside PENDING ones, while UPLOADING rows are left
     * out.
     */
    @Override
    public Object getDuePending(long userId, long now, Continuation continuation) {
        // Ordering by createdAt ascending hands back older messages before newer ones.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_direct_message WHERE userId = ? AND status IN ('PENDING', 'SENDING') AND nextAttemptAt <= ? ORDER BY createdAt ASC", 2);
        _statement.bindLong(1, userId);
        _statement.bindLong(2, now);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<PendingDirectMessage>>() {
            @Override
            public List<PendingDirectMessage> call() {
                Cursor _cursor = DBUtil.query(PendingMessageDao.this.__db, _statement, false, _cancellationSignal);
                try {
                    int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndex(_cursor, "localMessageId");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
                    int _cursorIndexOfDialogGuid = CursorUtil.getColumnIndex(_cursor, "dialogGuid");
                    int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndex(_cursor, "payloadJson");
                    int _cursorIndexOfLocalMessageJson = CursorUtil.getColumnIndex(_cursor, "localMessageJson");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    int _cursorIndexOfNextAttemptAt = CursorUtil.getColumnIndex(_cursor, "nextAttemptAt");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
                    int _cursorIndexOfShowInChat = CursorUtil.getColumnIndex(_cursor, "showInChat");
                    ArrayList<PendingDirectMessage> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpDialogGuid;
                        String _tmpPayloadJson;
                        String _tmpLocalMessageJson;
                        String _tmpStatus;
                        long _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        if (_cursor.isNull(_cursorIndexOfDialogGuid)) {
                            _tmpDialogGuid = null;
                        } else {
                            _tmpDialogGuid = _cursor.getString(_cursorIndexOfDialogGuid);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayloadJson)) {
                            _tmpPayloadJson = null;
                        } else {
                            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfLocalMessageJson)) {
                            _tmpLocalMessageJson = null;
                        } else {
                            _tmpLocalMessageJson = _cursor.getString(_cursorIndexOfLocalMessageJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        long _tmpNextAttemptAt = _cursor.getLong(_cursorIndexOfNextAttemptAt);
                        long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        boolean _tmpShowInChat = _cursor.getInt(_cursorIndexOfShowInChat) != 0;
                        _result.add(new PendingDirectMessage(_tmpLocalMessageId, _tmpUserId, _tmpDialogGuid, _tmpPayloadJson, _tmpLocalMessageJson, _tmpStatus, _tmpNextAttemptAt, _tmpCreatedAt, _tmpShowInChat));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every row of the user whose dialogGuid is in the list, whatever its status. Unlike
     * getInFlightForDialogs, it omits NULL-dialog rows and has no ORDER BY, so an empty list
     * returns no rows.
     */
    @Override
    public Object getByDialogGuids(long userId, List dialogGuids, Continuation continuation) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM pending_direct_message WHERE userId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND dialogGuid IN (");
        int _inputSize = dialogGuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count is the list size plus one for userId; two GUIDs, for example, make
        // three arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        _statement.bindLong(1, userId);
        int _argIndex = 2;
        for (String _item : (List<String>) dialogGuids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<PendingDirectMessage>>() {
            @Override
            public List<PendingDirectMessage> call() {
                Cursor _cursor = DBUtil.query(PendingMessageDao.this.__db, _statement, false, _cancellationSignal);
                try {
                    int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndex(_cursor, "localMessageId");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
                    int _cursorIndexOfDialogGuid = CursorUtil.getColumnIndex(_cursor, "dialogGuid");
                    int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndex(_cursor, "payloadJson");
                    int _cursorIndexOfLocalMessageJson = CursorUtil.getColumnIndex(_cursor, "localMessageJson");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    int _cursorIndexOfNextAttemptAt = CursorUtil.getColumnIndex(_cursor, "nextAttemptAt");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
                    int _cursorIndexOfShowInChat = CursorUtil.getColumnIndex(_cursor, "showInChat");
                    ArrayList<PendingDirectMessage> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpDialogGuid;
                        String _tmpPayloadJson;
                        String _tmpLocalMessageJson;
                        String _tmpStatus;
                        long _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        if (_cursor.isNull(_cursorIndexOfDialogGuid)) {
                            _tmpDialogGuid = null;
                        } else {
                            _tmpDialogGuid = _cursor.getString(_cursorIndexOfDialogGuid);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayloadJson)) {
                            _tmpPayloadJson = null;
                        } else {
                            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfLocalMessageJson)) {
                            _tmpLocalMessageJson = null;
                        } else {
                            _tmpLocalMessageJson = _cursor.getString(_cursorIndexOfLocalMessageJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        long _tmpNextAttemptAt = _cursor.getLong(_cursorIndexOfNextAttemptAt);
                        long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        boolean _tmpShowInChat = _cursor.getInt(_cursorIndexOfShowInChat) != 0;
                        _result.add(new PendingDirectMessage(_tmpLocalMessageId, _tmpUserId, _tmpDialogGuid, _tmpPayloadJson, _tmpLocalMessageJson, _tmpStatus, _tmpNextAttemptAt, _tmpCreatedAt, _tmpShowInChat));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the rows of one dialog flagged showInChat, oldest first. showInChat is matched as 1
     * because that is how the insert adapter stores true.
     */
    @Override
    public Object getVisibleInChat(long userId, String dialogGuid, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_direct_message WHERE userId = ? AND dialogGuid = ? AND showInChat = 1 ORDER BY createdAt ASC", 2);
        _statement.bindLong(1, userId);
        // A null dialogGuid binds NULL, and dialogGuid = NULL is never true in SQL, so that call
        // returns an empty list rather than the NULL-dialog rows.
        if (dialogGuid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, dialogGuid);
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<PendingDirectMessage>>() {
            @Override
            public List<PendingDirectMessage> call() {
                Cursor _cursor = DBUtil.query(PendingMessageDao.this.__db, _statement, false, _cancellationSignal);
                try {
                    int _cursorIndexOfLocalMessageId = CursorUtil.getColumnIndex(_cursor, "localMessageId");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
                    int _cursorIndexOfDialogGuid = CursorUtil.getColumnIndex(_cursor, "dialogGuid");
                    int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndex(_cursor, "payloadJson");
                    int _cursorIndexOfLocalMessageJson = CursorUtil.getColumnIndex(_cursor, "localMessageJson");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                    int _cursorIndexOfNextAttemptAt = CursorUtil.getColumnIndex(_cursor, "nextAttemptAt");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
                    int _cursorIndexOfShowInChat = CursorUtil.getColumnIndex(_cursor, "showInChat");
                    ArrayList<PendingDirectMessage> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpDialogGuid;
                        String _tmpPayloadJson;
                        String _tmpLocalMessageJson;
                        String _tmpStatus;
                        long _tmpLocalMessageId = _cursor.getLong(_cursorIndexOfLocalMessageId);
                        long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        if (_cursor.isNull(_cursorIndexOfDialogGuid)) {
                            _tmpDialogGuid = null;
                        } else {
                            _tmpDialogGuid = _cursor.getString(_cursorIndexOfDialogGuid);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayloadJson)) {
                            _tmpPayloadJson = null;
                        } else {
                            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfLocalMessageJson)) {
                            _tmpLocalMessageJson = null;
                        } else {
                            _tmpLocalMessageJson = _cursor.getString(_cursorIndexOfLocalMessageJson);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        long _tmpNextAttemptAt = _cursor.getLong(_cursorIndexOfNextAttemptAt);
                        long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        boolean _tmpShowInChat = _cursor.getInt(_cursorIndexOfShowInChat) != 0;
                        _result.add(new PendingDirectMessage(_tmpLocalMessageId, _tmpUserId, _tmpDialogGuid, _tmpPayloadJson, _tmpLocalMessageJson, _tmpStatus, _tmpNextAttemptAt, _tmpCreatedAt, _tmpShowInChat));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
