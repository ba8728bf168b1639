package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Provides {@link SQLiteDatabase} instances. */
public interface DatabaseProvider {

  /** Returns a readable {@link SQLiteDatabase}. */
  SQLiteDatabase getReadableDatabase();

  /** Returns a writable {@link SQLiteDatabase}. */
  SQLiteDatabase getWritableDatabase();
}
