/*
 * Opens and versions a SQLite database file placed under the app storage path when external
 * storage is mounted, or in the internal database directory otherwise. getWritableDatabase creates
 * or upgrades the schema through the subclass's onCreate and onUpgrade, then caches the
 * connection. getReadableDatabase tries that first and falls back to a read-only open. An
 * initializing flag guards against re-entry while a database is being opened, and close refuses to
 * run during it.
 */
package com.dorsarix.album.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import com.dorsarix.album.util.AndroidUtils;

import java.io.File;

public abstract class ExternalDatabaseHelper {
	private static final String TAG = ExternalDatabaseHelper.class.getSimpleName();

	private Context context;
	private final String name;
	private final int version;
	private final CursorFactory factory;

	private SQLiteDatabase database = null;
	private boolean initializing = false;

	public ExternalDatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		if (version < 1)
			throw new IllegalArgumentException("Version must be >= 1, was " + version);

		this.context = context;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public void onOpen(SQLiteDatabase db) {
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database; // The database is already opened for business
		}

		// The methods are synchronized, so this is reached when onCreate, onUpgrade or onOpen call
		// back in on the same thread; those callbacks must use the db passed to them.
		if (initializing) {
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		boolean success = false;
		SQLiteDatabase db = null;

		try {
			initializing = true;

			if (name == null) {
				// A null name gives an in-memory database that is lost when it is closed.
				db = SQLiteDatabase.create(null);
			} else {
				db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(name).getPath(), factory);
			}

			int version = db.getVersion();

			// Schema work and the version write share one transaction, so a throwing onCreate or
			// onUpgrade leaves the stored version unchanged. Example: stored 2 with helper 3 calls
			// onUpgrade(db, 2, 3) and sets 3; stored 4 with helper 3 only logs, then still calls
			// onUpgrade(db, 4, 3).
			if (version != this.version) {
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						if (version > this.version) {
							Log.d(TAG, "Can't downgrade read-only database from version " + version + " to " + this.version
									+ ": " + db.getPath());
						}
						onUpgrade(db, version, this.version);
					}
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

			onOpen(db);
			success = true;
		} finally {
			initializing = false;
			// On success the previous connection, e.g. a read-only one, is closed and replaced; on
			// failure the new handle is closed instead.
			if (success) {
				if (database != null) {
					try {
						database.close();
					} catch (Exception e) {
					}
				}
				database = db;
			} else {
				if (db != null)
					db.close();
			}
		}

		return db;
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		if (database != null && database.isOpen()) {
			return database; // The database is already opened for business
		}

		if (initializing) {
			throw new IllegalStateException("getReadableDatabase called recursively");
		}

		// A writable open is preferred; only a SQLiteException on a named database falls through
		// to the read-only attempt.
		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			if (name == null)
				throw e; // Can't open a temp database read-only!
			Log.e(TAG, "Couldn't open " + name + " for writing (will try read-only):", e);
		}

		SQLiteDatabase db = null;
		try {
			initializing = true;
			String path = getDatabaseFile(name).getPath();

			db = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
			// A read-only handle cannot run onCreate or onUpgrade, so any version mismatch is an
			// error.
			if (db.getVersion() != version) {
				throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to "
						+ version + ": " + path);
			}

			onOpen(db);
			Log.w(TAG, "Opened " + name + " in read-only mode");
			database = db;
			return database;
		} finally {
			initializing = false;
			// Closes the handle only when it was not kept, i.e. when the version check or onOpen
			// threw.
			if (db != null && db != database)
				db.close();
		}
	}

	public File getDatabaseFile(String dbName) {
		String path = null;

		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			path = AndroidUtils.getAppStoragePath() + "/database1/";

			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		// When storage is not mounted, the file goes under the app's internal database directory.
		if (path == null) {
			File file = context.getDatabasePath(dbName);
			file.getParentFile().mkdirs();
			return file;
		}

		return new File(path + dbName);
	}

	public synchronized void close() {
		if (initializing) {
			throw new IllegalStateException("Closed during initialization");
		}

		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}
}
