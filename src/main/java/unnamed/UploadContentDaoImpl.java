/*
 * Persists upload records in the `upload` table through Room: one insertion adapter writes all
 * fifteen columns, four shared statements run the fixed updates and deletes, and three read
 * queries map whole rows back into UploadContentData. Every DAO operation except deleteContentById
 * hands a Callable to CoroutinesRoom.execute and returns the coroutine result object. Enum columns
 * are stored as constant names through the switch converters near the end, while slide, slide-list
 * and media columns go through the three converter objects held in fields. Each write runs inside
 * an explicit database transaction, and each acquired statement or query is released in a finally
 * block.
 */
package unnamed;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.dralarix.database.model.file.FileToUpload;
import com.dralarix.database.model.file.FileToUploadListConverter;
import com.dralarix.database.model.file.FileToUploadTypeConverters;
import com.dralarix.database.model.media.Media;
import com.dralarix.database.model.media.MediaTypeConverters2;
import com.dralarix.database.model.upload.ContentType;
import com.dralarix.database.model.upload.UploadContentData;
import com.dralarix.database.model.upload.UploadStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The DAO keeps no per-call state in its own fields; per-call state lives in the pooled statements
 * and queries, which are acquired and released around each operation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadContentDaoImpl implements UploadDao {
    // Database that every statement, query and transaction runs against; it is also handed to the
    // insertion adapter and to each SharedSQLiteStatement when they are built.
    public final RoomDatabase database;

    // Converts the single main-slide FileToUpload to and from its column text (column mainSlide,
    // bind index 8).
    public final FileToUploadTypeConverters typeConverters = new FileToUploadTypeConverters();

    // Converts the slide list to and from its column text (column slideList, bind index 9).
    public final FileToUploadListConverter listConverter = new FileToUploadListConverter();

    // Writes whole UploadContentData rows with INSERT OR REPLACE; insertUpload reaches it through
    // getInsertAdapter.
    public final EntityInsertionAdapter insertAdapter;

    // Converts the media list to and from its column text (column mediaList, bind index 10).
    public final MediaTypeConverters2 mediaConverter = new MediaTypeConverters2();

    // Each SharedSQLiteStatement is reused across calls. Every acquire must be paired with a release on
    // that same statement, which the callers do in a finally block.
    public final SharedSQLiteStatement updateByWorkIdStatement;

    // Sets status and byte count and blanks the work id for rows matching a work id; used by
    // updateUploadedStatus.
    public final SharedSQLiteStatement updateStatusAndBytesStatement;

    // Deletes rows by id; used by deleteContentById.
    public final SharedSQLiteStatement deleteByIdStatement;

    // Deletes one user's rows of one content type; used by deleteContentsByType.
    public final SharedSQLiteStatement deleteByTypeStatement;

    // Builds the insertion adapter and the four shared statements against the given database; each
    // supplies only its SQL here.
    public UploadContentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose key clashes with an existing row replace it instead
                // of failing. The fifteen placeholders map one-to-one, in order, to bind indices 1
                // to 15 in bindValues.
                return "INSERT OR REPLACE INTO `upload` (`id`,`uploadStatus`,`workMangerId`,`title`,`description`,`category`,`isCommentDisabled`,`mainSlide`,`slideList`,`mediaList`,`contentType`,`userId`,`dateModify`,`image_data`,`totalUploadedBytes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                             Object entity) {
                // The adapter is raw, so the entity arrives as Object; anything other than an
                // UploadContentData fails this cast with ClassCastException.
                bindValues(statement, (UploadContentData) entity);
            }

            public void bindValues(SupportSQLiteStatement stmt, UploadContentData entity) {
                // A null id is bound as SQL NULL so the database supplies the key; a non-null id
                // targets that exact key, and REPLACE overwrites a row already holding it.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getId());
                }
                // Status has no null branch: the converter switches on the enum, so a null status
                // throws NullPointerException before the row is written.
                stmt.bindString(2, UploadContentDaoImpl.uploadStatusToString(UploadContentDaoImpl.this, entity.getUploadStatus()));
                if (entity.getWorkMangerId() == null) {
                    stmt.bindNull(3);
                } else {
                    // Nullable text and number columns all follow the same pattern: null becomes
                    // SQL NULL, anything else is bound with its type.
                    stmt.bindString(3, entity.getWorkMangerId());
                }
                if (entity.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getDescription());
                }
                if (entity.getCategory() == null) {
                    stmt.bindNull(6);
                } else {
                    // Category is an Integer in the entity, so it is bound as a long when present.
                    stmt.bindLong(6, entity.getCategory());
                }
                // Booleans are stored as 1 or 0; the readers turn any nonzero value back into
                // true.
                final int _tmp = entity.isCommentDisabled() ? 1 : 0;
                stmt.bindLong(7, (_tmp));
                // Each converter result may be null, in which case SQL NULL is bound instead of
                // text; the same holds for indices 9 and 10 below.
                final String _tmp2 = UploadContentDaoImpl.getTypeConverters(UploadContentDaoImpl.this).fileToUploadToString(entity.getMainSlide());
                if (_tmp2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp2);
                }
                final String _tmp3 = UploadContentDaoImpl.getListConverter(UploadContentDaoImpl.this).fromFileToUploadList(entity.getSlideList());
                if (_tmp3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp3);
                }
                final String _tmp4 = UploadContentDaoImpl.getMediaConverter(UploadContentDaoImpl.this).mediaListToString(entity.getMediaList());
                if (_tmp4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp4);
                }
                // Content type is stored by constant name, e.g. STORY becomes "STORY", and like
                // the status a null value throws NullPointerException.
                stmt.bindString(11, UploadContentDaoImpl.contentTypeToString(UploadContentDaoImpl.this, entity.getContentType()));
                // User id, modification time and uploaded byte count are primitives, so they are
                // bound as integers with no null branch.
                stmt.bindLong(12, entity.getUserId());
                stmt.bindLong(13, entity.getDateModify());
                if (entity.getImageData() == null) {
                    stmt.bindNull(14);
                } else {
                    // Image bytes are stored as a BLOB in the image_data column.
                    stmt.bindBlob(14, entity.getImageData());
                }
                stmt.bindLong(15, entity.getTotalUploadedBytes());
            }
        };
        // The remaining statements are built the same way; each one's SQL fixes the order of its
        // placeholders.
        this.updateByWorkIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Blanks workMangerId on the rows it changes, so a later call with the same work
                // id matches nothing: after updateStatus("w1", FAILED) returns 2, a second
                // updateStatus("w1", ...) returns 0.
                return "Update upload set uploadStatus =?,workMangerId=''  where workMangerId = ?";
            }
        };
        this.updateStatusAndBytesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders are status, byte count, work id in that order; the work id is also
                // blanked here, so the same repeat-returns-0 rule applies.
                return "Update upload set uploadStatus =?, workMangerId='', totalUploadedBytes=? where workMangerId = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row whose id equals the bound value.
                return "Delete from upload where id=?";
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The first placeholder is the content type and the second the user id, whatever
                // order callers pass them in.
                return "DELETE  FROM upload where contentType=? AND userId=?";
            }
        };
    }

    // Runs synchronously on the calling thread and returns the number of rows deleted, e.g. 1 when
    // a row has this id and 0 when none does.
    @Override
    public int deleteContentById(final long id) {
        // Fails fast if this blocking call is made from within a suspending transaction.
        database.assertNotSuspendingTransaction();
        // Acquire is paired with release in the outer finally, so the shared statement goes back
        // even when the delete throws.
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        // Bind indices start at 1, matching the single placeholder in the delete SQL.
        int _argIndex = 1;
        statement.bindLong(_argIndex, id);
        try {
            // The transaction sits inside the statement try: if executeUpdateDelete throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the change back.
            database.beginTransaction();
            try {
                int _result = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                // Returning here still runs endTransaction and then release, in that order.
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByIdStatement.release(statement);
        }
    }

    // Returns, through the continuation, the raw uploadStatus text for the row, or null when no
    // row has that id; the text is not turned into an UploadStatus.
    @Override
    public Object getStatusById(final long id, Continuation $completion) {
        // Pooled query with one argument slot; it is released in the callable's finally once the
        // cursor is closed, not when this method returns.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT uploadStatus FROM upload WHERE id=?", 1);
        statement.bindLong(1, id);
        // The same signal goes to execute and to the query so that cancelling the coroutine can
        // cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false keeps this read on Room's query executor without a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, _cancellationSignal);
                try {
                    // Only the first row is read; any further rows with the same id are ignored.
                    return _cursor.moveToFirst() ? _cursor.getString(0) : null;
                } finally {
                    // The cursor is closed first and the query returned to the pool afterwards, on
                    // success or on exception.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    // Returns, through the continuation, how many rows matched workId; those rows get the new
    // status and byte count and lose their work id.
    @Override
    public Object updateUploadedStatus(final String workId, final UploadStatus status,
                                 final long totalUploadedBytes, Continuation $completion) {
        // true runs the callable on Room's transaction executor; the transaction itself is opened
        // explicitly inside call.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement stmt = UploadContentDaoImpl.getUpdateStatusAndBytesStatement(UploadContentDaoImpl.this).acquire();
                int _argIndex = 1;
                // Placeholders are filled in SQL order: status in 1, bytes in 2, work id in 3; a
                // null status throws NullPointerException in the converter.
                stmt.bindString(_argIndex, UploadContentDaoImpl.uploadStatusToString(UploadContentDaoImpl.this, status));
                _argIndex = 2;
                stmt.bindLong(_argIndex, totalUploadedBytes);
                _argIndex = 3;
                // A null workId binds NULL, and since `workMangerId = NULL` is never true in SQL,
                // no row changes and the result is 0.
                if (workId == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, workId);
                }
                try {
                    // Same rollback rule as deleteContentById: a failed update skips
                    // setTransactionSuccessful, so endTransaction discards it.
                    UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).beginTransaction();
                    try {
                        // executeUpdateDelete returns the changed-row count, boxed into the
                        // Integer result.
                        Integer _result = stmt.executeUpdateDelete();
                        UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).setTransactionSuccessful();
                        return _result;
                    } finally {
                        UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).endTransaction();
                    }
                } finally {
                    // Release goes to the same shared statement the acquire came from, through the
                    // same accessor.
                    UploadContentDaoImpl.getUpdateStatusAndBytesStatement(UploadContentDaoImpl.this).release(stmt);
                }
            }
        }, $completion);
    }

    // Same flow as updateUploadedStatus without the byte count: status goes to placeholder 1 and
    // workId to 2, and matched rows have their work id blanked.
    @Override
    public Object updateStatus(final String workId, final UploadStatus status,
                               Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement stmt = UploadContentDaoImpl.getUpdateByWorkIdStatement(UploadContentDaoImpl.this).acquire();
                int _argIndex = 1;
                stmt.bindString(_argIndex, UploadContentDaoImpl.uploadStatusToString(UploadContentDaoImpl.this, status));
                _argIndex = 2;
                // As above, a null workId matches no row and the call returns 0.
                if (workId == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, workId);
                }
                try {
                    UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).beginTransaction();
                    try {
                        // The result is the number of rows whose status changed, e.g. 3 when three
                        // uploads shared the work id.
                        Integer _result = stmt.executeUpdateDelete();
                        UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).setTransactionSuccessful();
                        return _result;
                    } finally {
                        UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).endTransaction();
                    }
                } finally {
                    UploadContentDaoImpl.getUpdateByWorkIdStatement(UploadContentDaoImpl.this).release(stmt);
                }
            }
        }, $completion);
    }

    // Lists the user's rows whose status is PENDING as fully mapped UploadContentData objects, or
    // an empty list when none match.
    @Override
    public Object getPendingUploads(final String userId, Continuation $completion) {
        // The literal 'PENDING' must equal what __UploadStatus_enumToString writes for PENDING, or
        // pending rows stop matching.
        final String _sql = "SELECT * FROM upload  WHERE uploadStatus='PENDING' AND userId=?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, and since comparisons with NULL are never true, the result is
        // an empty list.
        if (userId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, userId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UploadContentData>>() {
            @Override
            public List<UploadContentData> call() throws Exception {
                // Querying with the cancellation signal lets a cancelled coroutine abort the read.
                final Cursor _cursor = DBUtil.query(UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this), statement, false, _cancellationSignal);
                try {
                    // Column indices are resolved once by name before the loop; a missing column
                    // throws IllegalArgumentException instead of reading the wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int _cursorIndexOfWorkMangerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workMangerId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfIsCommentDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentDisabled");
                    final int _cursorIndexOfMainSlide = CursorUtil.getColumnIndexOrThrow(_cursor, "mainSlide");
                    final int _cursorIndexOfSlideList = CursorUtil.getColumnIndexOrThrow(_cursor, "slideList");
                    final int _cursorIndexOfMediaList = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaList");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDateModify = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModify");
                    final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
                    final int _cursorIndexOfTotalUploadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUploadedBytes");
                    // Pre-sized from the row count so the list does not grow while filling.
                    final List<UploadContentData> _result = new ArrayList<UploadContentData>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row,
                    // including the first, exactly once.
                    while (_cursor.moveToNext()) {
                        final UploadContentData _item;
                        final Long _tmpId;
                        // Nullable columns are checked with isNull before reading, rather than
                        // relying on what getLong or getInt return for NULL.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final UploadStatus _tmpUploadStatus;
                        // A status text that matches no constant, e.g. "DONE", makes the converter
                        // throw IllegalArgumentException and aborts the whole read.
                        _tmpUploadStatus = UploadContentDaoImpl.stringToUploadStatus(UploadContentDaoImpl.this, _cursor.getString(_cursorIndexOfUploadStatus));
                        final String _tmpWorkMangerId;
                        if (_cursor.isNull(_cursorIndexOfWorkMangerId)) {
                            _tmpWorkMangerId = null;
                        } else {
                            _tmpWorkMangerId = _cursor.getString(_cursorIndexOfWorkMangerId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Integer _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            // Category is read as int and boxed, so a present value of 0 stays 0
                            // while a NULL stays null.
                            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        }
                        final boolean _tmpIsCommentDisabled;
                        final int _tmp;
                        // Any nonzero integer reads as true, e.g. 1 or 2; 0 reads as false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsCommentDisabled);
                        _tmpIsCommentDisabled = _tmp != 0;
                        final FileToUpload _tmpMainSlide;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfMainSlide)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfMainSlide);
                        }
                        // The column text, or null for SQL NULL, goes to the converter, which
                        // decides what a missing slide becomes.
                        _tmpMainSlide = UploadContentDaoImpl.getTypeConverters(UploadContentDaoImpl.this).stringToFileToUpload(_tmp_1);
                        final List<FileToUpload> _tmpSlideList;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSlideList)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSlideList);
                        }
                        // Slide list and media list follow the same rule: NULL column text is
                        // passed on as null to their converters.
                        _tmpSlideList = UploadContentDaoImpl.getListConverter(UploadContentDaoImpl.this).toFileToUploadList(_tmp_2);
                        final ArrayList<Media> _tmpMediaList;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMediaList)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMediaList);
                        }
                        _tmpMediaList = UploadContentDaoImpl.getMediaConverter(UploadContentDaoImpl.this).stringToMediaList(_tmp_3);
                        final ContentType _tmpContentType;
                        // Content type is read by name like the status, so an unknown name throws
                        // IllegalArgumentException.
                        _tmpContentType = UploadContentDaoImpl.stringToContentType(UploadContentDaoImpl.this, _cursor.getString(_cursorIndexOfContentType));
                        final long _tmpUserId;
                        // User id, modification time and byte count are read without null checks
                        // because they are primitives in the entity.
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final long _tmpDateModify;
                        _tmpDateModify = _cursor.getLong(_cursorIndexOfDateModify);
                        final byte[] _tmpImageData;
                        if (_cursor.isNull(_cursorIndexOfImageData)) {
                            _tmpImageData = null;
                        } else {
                            // Image data keeps the null-versus-bytes distinction through the
                            // isNull check above.
                            _tmpImageData = _cursor.getBlob(_cursorIndexOfImageData);
                        }
                        final long _tmpTotalUploadedBytes;
                        _tmpTotalUploadedBytes = _cursor.getLong(_cursorIndexOfTotalUploadedBytes);
                        // Arguments follow the entity constructor's order, which is also the
                        // insert's column order.
                        _item = new UploadContentData(_tmpId, _tmpUploadStatus, _tmpWorkMangerId, _tmpTitle, _tmpDescription, _tmpCategory, _tmpIsCommentDisabled, _tmpMainSlide, _tmpSlideList, _tmpMediaList, _tmpContentType, _tmpUserId, _tmpDateModify, _tmpImageData, _tmpTotalUploadedBytes);
                        _result.add(_item);
                    }
                    // An empty result set gives an empty list, never null.
                    return _result;
                } finally {
                    // Runs whether the mapping returns or throws, closing the cursor and then
                    // returning the pooled query.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    // Lists one user's rows of a given content type, newest first; contentType must be the stored
    // constant name, such as "POST" or "STORY", for any row to match.
    @Override
    public Object getContentsByType(final String contentType, final String userId,
                                  Continuation $completion) {
        // DESC ordering: rows with dateModify 300, 100 and 200 come back as 300, 200, 100.
        final String _sql = "SELECT * FROM upload where contentType=? AND userId=? ORDER BY dateModify DESC";
        // Two argument slots, filled with contentType in 1 and userId in 2.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null contentType or userId binds NULL, which matches no row, so the list comes back
        // empty.
        if (contentType == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, contentType);
        }
        _argIndex = 2;
        if (userId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, userId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UploadContentData>>() {
            @Override
            public List<UploadContentData> call() throws Exception {
                // Row mapping here follows the same rules as in getPendingUploads.
                final Cursor _cursor = DBUtil.query(UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this), statement, false, _cancellationSignal);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int _cursorIndexOfWorkMangerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workMangerId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfIsCommentDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentDisabled");
                    final int _cursorIndexOfMainSlide = CursorUtil.getColumnIndexOrThrow(_cursor, "mainSlide");
                    final int _cursorIndexOfSlideList = CursorUtil.getColumnIndexOrThrow(_cursor, "slideList");
                    final int _cursorIndexOfMediaList = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaList");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDateModify = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModify");
                    final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
                    final int _cursorIndexOfTotalUploadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUploadedBytes");
                    // Rows arrive already sorted by the query, and appending keeps that order in
                    // the list.
                    final List<UploadContentData> _result = new ArrayList<UploadContentData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UploadContentData _item;
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final UploadStatus _tmpUploadStatus;
                        // One row with an unknown status or content type name aborts the whole
                        // list with IllegalArgumentException.
                        _tmpUploadStatus = UploadContentDaoImpl.stringToUploadStatus(UploadContentDaoImpl.this, _cursor.getString(_cursorIndexOfUploadStatus));
                        final String _tmpWorkMangerId;
                        if (_cursor.isNull(_cursorIndexOfWorkMangerId)) {
                            _tmpWorkMangerId = null;
                        } else {
                            _tmpWorkMangerId = _cursor.getString(_cursorIndexOfWorkMangerId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Integer _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        }
                        final boolean _tmpIsCommentDisabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsCommentDisabled);
                        _tmpIsCommentDisabled = _tmp != 0;
                        final FileToUpload _tmpMainSlide;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfMainSlide)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfMainSlide);
                        }
                        _tmpMainSlide = UploadContentDaoImpl.getTypeConverters(UploadContentDaoImpl.this).stringToFileToUpload(_tmp_1);
                        final List<FileToUpload> _tmpSlideList;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSlideList)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSlideList);
                        }
                        _tmpSlideList = UploadContentDaoImpl.getListConverter(UploadContentDaoImpl.this).toFileToUploadList(_tmp_2);
                        final ArrayList<Media> _tmpMediaList;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMediaList)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMediaList);
                        }
                        _tmpMediaList = UploadContentDaoImpl.getMediaConverter(UploadContentDaoImpl.this).stringToMediaList(_tmp_3);
                        final ContentType _tmpContentType;
                        _tmpContentType = UploadContentDaoImpl.stringToContentType(UploadContentDaoImpl.this, _cursor.getString(_cursorIndexOfContentType));
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final long _tmpDateModify;
                        _tmpDateModify = _cursor.getLong(_cursorIndexOfDateModify);
                        final byte[] _tmpImageData;
                        if (_cursor.isNull(_cursorIndexOfImageData)) {
                            _tmpImageData = null;
                        } else {
                            _tmpImageData = _cursor.getBlob(_cursorIndexOfImageData);
                        }
                        final long _tmpTotalUploadedBytes;
                        _tmpTotalUploadedBytes = _cursor.getLong(_cursorIndexOfTotalUploadedBytes);
                        _item = new UploadContentData(_tmpId, _tmpUploadStatus, _tmpWorkMangerId, _tmpTitle, _tmpDescription, _tmpCategory, _tmpIsCommentDisabled, _tmpMainSlide, _tmpSlideList, _tmpMediaList, _tmpContentType, _tmpUserId, _tmpDateModify, _tmpImageData, _tmpTotalUploadedBytes);
                        _result.add(_item);
                    }
                    // The returned list has one element per matching row, in dateModify order.
                    return _result;
                } finally {
                    _cursor.close();
                    // The pooled query goes back only after the cursor has been closed.
                    statement.release();
                }
            }
        }, $completion);
    }

    // Deletes all of one user's rows of a content type and returns how many were removed. The
    // parameters arrive userId first, but the binding follows the SQL, putting contentType in slot
    // 1 and userId in slot 2.
    @Override
    public Object deleteContentsByType(final String userId, final String contentType,
                                 Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement stmt = UploadContentDaoImpl.getDeleteByTypeStatement(UploadContentDaoImpl.this).acquire();
                int _argIndex = 1;
                // A null contentType or userId binds NULL, so nothing is deleted and the count is
                // 0.
                if (contentType == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, contentType);
                }
                _argIndex = 2;
                if (userId == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, userId);
                }
                try {
                    // A failure during the delete skips setTransactionSuccessful, and
                    // endTransaction rolls the deletion back.
                    UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).beginTransaction();
                    try {
                        Integer _result = stmt.executeUpdateDelete();
                        UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).setTransactionSuccessful();
                        return _result;
                    } finally {
                        UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).endTransaction();
                    }
                } finally {
                    // Released even when the delete or the transaction calls throw.
                    UploadContentDaoImpl.getDeleteByTypeStatement(UploadContentDaoImpl.this).release(stmt);
                }
            }
        }, $completion);
    }

    // Returns the rows currently tagged with workId. Both update methods blank workMangerId, so
    // rows already updated through them no longer appear here, while passing "" matches exactly
    // those blanked rows.
    @Override
    public Object getUploadsByWorkerId(final String workId,
                                  Continuation $completion) {
        // The table is aliased to its own name, which leaves the result unchanged.
        final String _sql = "SELECT * FROM upload upload WHERE workMangerId = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null workId binds NULL and matches no row, giving an empty list.
        if (workId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, workId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UploadContentData>>() {
            @Override
            public List<UploadContentData> call() throws Exception {
                // Row mapping here follows the same rules as in getPendingUploads.
                final Cursor _cursor = DBUtil.query(UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this), statement, false, _cancellationSignal);
                try {
                    // Mapping here uses the same column names and null rules as getPendingUploads.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                    final int _cursorIndexOfWorkMangerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workMangerId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfIsCommentDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentDisabled");
                    final int _cursorIndexOfMainSlide = CursorUtil.getColumnIndexOrThrow(_cursor, "mainSlide");
                    final int _cursorIndexOfSlideList = CursorUtil.getColumnIndexOrThrow(_cursor, "slideList");
                    final int _cursorIndexOfMediaList = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaList");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDateModify = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModify");
                    final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "image_data");
                    final int _cursorIndexOfTotalUploadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUploadedBytes");
                    final List<UploadContentData> _result = new ArrayList<UploadContentData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UploadContentData _item;
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final UploadStatus _tmpUploadStatus;
                        // An unknown status name throws IllegalArgumentException and aborts the
                        // list.
                        _tmpUploadStatus = UploadContentDaoImpl.stringToUploadStatus(UploadContentDaoImpl.this, _cursor.getString(_cursorIndexOfUploadStatus));
                        final String _tmpWorkMangerId;
                        if (_cursor.isNull(_cursorIndexOfWorkMangerId)) {
                            _tmpWorkMangerId = null;
                        } else {
                            _tmpWorkMangerId = _cursor.getString(_cursorIndexOfWorkMangerId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Integer _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        }
                        final boolean _tmpIsCommentDisabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsCommentDisabled);
                        _tmpIsCommentDisabled = _tmp != 0;
                        final FileToUpload _tmpMainSlide;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfMainSlide)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfMainSlide);
                        }
                        _tmpMainSlide = UploadContentDaoImpl.getTypeConverters(UploadContentDaoImpl.this).stringToFileToUpload(_tmp_1);
                        final List<FileToUpload> _tmpSlideList;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSlideList)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSlideList);
                        }
                        _tmpSlideList = UploadContentDaoImpl.getListConverter(UploadContentDaoImpl.this).toFileToUploadList(_tmp_2);
                        final ArrayList<Media> _tmpMediaList;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMediaList)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMediaList);
                        }
                        _tmpMediaList = UploadContentDaoImpl.getMediaConverter(UploadContentDaoImpl.this).stringToMediaList(_tmp_3);
                        final ContentType _tmpContentType;
                        _tmpContentType = UploadContentDaoImpl.stringToContentType(UploadContentDaoImpl.this, _cursor.getString(_cursorIndexOfContentType));
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final long _tmpDateModify;
                        _tmpDateModify = _cursor.getLong(_cursorIndexOfDateModify);
                        final byte[] _tmpImageData;
                        if (_cursor.isNull(_cursorIndexOfImageData)) {
                            _tmpImageData = null;
                        } else {
                            _tmpImageData = _cursor.getBlob(_cursorIndexOfImageData);
                        }
                        final long _tmpTotalUploadedBytes;
                        _tmpTotalUploadedBytes = _cursor.getLong(_cursorIndexOfTotalUploadedBytes);
                        _item = new UploadContentData(_tmpId, _tmpUploadStatus, _tmpWorkMangerId, _tmpTitle, _tmpDescription, _tmpCategory, _tmpIsCommentDisabled, _tmpMainSlide, _tmpSlideList, _tmpMediaList, _tmpContentType, _tmpUserId, _tmpDateModify, _tmpImageData, _tmpTotalUploadedBytes);
                        _result.add(_item);
                    }
                    // Rows come back in whatever order the database returns them, since this query
                    // has no ORDER BY.
                    return _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    // Inserts or replaces one row and returns its row id as a Long through the continuation.
    @Override
    public Object insertUpload(final UploadContentData content,
                                Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Explicit transaction: if the insert throws, setTransactionSuccessful is skipped
                // and endTransaction rolls back.
                UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).beginTransaction();
                try {
                    // insertAndReturnId binds the entity through bindValues and returns the row id
                    // SQLite reports for the inserted row; with REPLACE on an existing id the old
                    // row is removed and the new one takes its place.
                    Long _result = UploadContentDaoImpl.getInsertAdapter(UploadContentDaoImpl.this).insertAndReturnId(content);
                    UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).setTransactionSuccessful();
                    return _result;
                } finally {
                    // Ends the transaction on both the success and the failure path.
                    UploadContentDaoImpl.getDatabase(UploadContentDaoImpl.this).endTransaction();
                }
            }
        }, $completion);
    }

    // Maps each status constant to its stored name. These names are also the only strings
    // __UploadStatus_stringToEnum accepts, and getPendingUploads relies on "PENDING". A null value
    // throws NullPointerException from the switch itself.
    public final String __UploadStatus_enumToString(UploadStatus _value) {
        switch (_value) {
            case PENDING:
                return "PENDING";
            case UPLOADED:
                return "UPLOADED";
            case FAILED:
                return "FAILED";
            case DRAFT:
                return "DRAFT";
            case CANCELED:
                return "CANCELED";
            default:
                // Reached by any UploadStatus constant without a case above.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Inverse of the mapping above. Matching is exact and case-sensitive, so "pending" throws
    // IllegalArgumentException, and a null string throws NullPointerException because switching on
    // a null String does.
    public final UploadStatus __UploadStatus_stringToEnum(String _value) {
        switch (_value) {
            case "PENDING":
                return UploadStatus.PENDING;
            case "UPLOADED":
                return UploadStatus.UPLOADED;
            case "FAILED":
                return UploadStatus.FAILED;
            case "DRAFT":
                return UploadStatus.DRAFT;
            case "CANCELED":
                return UploadStatus.CANCELED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Stores POST and STORY by name; any other constant throws IllegalArgumentException and a null
    // throws NullPointerException.
    public final String __ContentType_enumToString(ContentType _value) {
        switch (_value) {
            case POST:
                return "POST";
            case STORY:
                return "STORY";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Accepts only "POST" and "STORY", exactly as written by __ContentType_enumToString.
    public final ContentType __ContentType_stringToEnum(String _value) {
        switch (_value) {
            case "POST":
                return ContentType.POST;
            case "STORY":
                return ContentType.STORY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Static accessors take the DAO explicitly; the anonymous callables and the insertion adapter
    // reach the fields through them.
    public static FileToUploadTypeConverters getTypeConverters(UploadContentDaoImpl dao) {
        return dao.typeConverters;
    }

    public static FileToUploadListConverter getListConverter(UploadContentDaoImpl dao) {
        return dao.listConverter;
    }

    public static MediaTypeConverters2 getMediaConverter(UploadContentDaoImpl dao) {
        return dao.mediaConverter;
    }

    // Every transaction in the callables is opened and closed on the database returned here.
    public static RoomDatabase getDatabase(UploadContentDaoImpl dao) {
        return dao.database;
    }

    public static EntityInsertionAdapter getInsertAdapter(UploadContentDaoImpl dao) {
        return dao.insertAdapter;
    }

    // Acquire and release for a shared statement must go through the same accessor so the
    // statement returns to the pool it came from.
    public static SharedSQLiteStatement getUpdateByWorkIdStatement(UploadContentDaoImpl dao) {
        return dao.updateByWorkIdStatement;
    }

    public static SharedSQLiteStatement getDeleteByTypeStatement(UploadContentDaoImpl dao) {
        return dao.deleteByTypeStatement;
    }

    public static SharedSQLiteStatement getUpdateStatusAndBytesStatement(UploadContentDaoImpl dao) {
        return dao.updateStatusAndBytesStatement;
    }

    // The four enum helpers below delegate to the switch converters on the given DAO instance, so
    // they share their null and unknown-value behaviour.
    public static String contentTypeToString(UploadContentDaoImpl dao, ContentType type) {
        return dao.__ContentType_enumToString(type);
    }

    public static ContentType stringToContentType(UploadContentDaoImpl dao, String value) {
        return dao.__ContentType_stringToEnum(value);
    }

    public static String uploadStatusToString(UploadContentDaoImpl dao, UploadStatus status) {
        return dao.__UploadStatus_enumToString(status);
    }

    public static UploadStatus stringToUploadStatus(UploadContentDaoImpl dao, String value) {
        return dao.__UploadStatus_stringToEnum(value);
    }

    // Returns an immutable empty list.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
