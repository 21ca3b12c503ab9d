/*
 * Base for the app's SQLite helpers. It adds a cross-process lock, a stored-version check that
 * replays onUpgrade outside the framework's own upgrade path, and bulk helpers to empty every
 * table or move one table into another database. The static locker is shared by all subclasses,
 * and lock and unlock pass it the concrete class name. Callers pair lock with unlock in a finally
 * block, as the methods here do.
 */
package com.selrato.diarygarmin.database.sqlhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.DatabaseLocker;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Static, so one locker serves every subclass in the process. It is built with the class name
     * of whichever helper is constructed first.
     */
    private static DatabaseLocker processLocker = null;
    protected final Context context;
    private final int dataBaseVersion;
    protected TrackerHelper tracker;
    /**
     * Set to a fresh random UUID at the start of each manualUpgrade run, and null before the first
     * one.
     */
    protected String identifier = null;


    public BaseOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int dataBaseVersion) {
        super(context, databaseName, factory, dataBaseVersion);
        this.dataBaseVersion = dataBaseVersion;
        this.context = context;

        if (processLocker == null)
            processLocker = new DatabaseLocker(context, getClass().getName());

        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
    }

    /**
     * Calls the subclass's onUpgrade directly on a writable database while holding the lock, then
     * closes it. The finally block releases the lock even if onUpgrade throws.
     */
    private void manualUpgrade(int oldVersion, int newVersion) {

        identifier = UUID.randomUUID().toString();

        try {
            lock();
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();

            onUpgrade(sqLiteDatabase, oldVersion, newVersion);

            sqLiteDatabase.close();
        } finally {
            unlock();
        }
    }

    /**
     * Replays onUpgrade once per change of this helper's version, tracked in multi-process
     * preferences under a per-class key. Example: CourseOpenHelper at version 3 with nothing
     * stored reads the default 1, so it runs manualUpgrade(1, 3) and stores 3, and later calls
     * skip. A version-1 helper reads 1 and never replays.
     */
    public void checkManualUpgrade() {


        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(context);

        String key = "LastDatabaseUpgrade_" + this.getClass().getName();

        int version = sharedPreferences.getInt(key, 1);

        ApplicationFinder.getRealApplication(context);

        if (version != dataBaseVersion) {
            try {
                lock();
                // Opening first lets SQLiteOpenHelper run its own onCreate or onUpgrade before the
                // replay. The database is closed because manualUpgrade opens its own.
                SQLiteDatabase database = getWritableDatabase();
                database.close();

                manualUpgrade(1, dataBaseVersion);

                // Stored only after manualUpgrade returns. If anything throws, the catch logs it
                // and the old value stays, so the next call tries again.
                MultiprocessPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(key, dataBaseVersion);
                editor.apply();

            } catch (Exception ex) {
                ApplicationFinder.getRealApplication(context).getTrackerHelper().logException(ex);
            } finally {
                unlock();
            }
        }
    }

    /**
     * Replaces the rows of toDatabase's table with those of fromDatabase, then drops the source
     * table. The target table must already exist with the same column names. Nothing happens when
     * the source lacks the table, and any exception is logged and ends the copy.
     */
    protected void copyTablesBetweenDatabase(SQLiteDatabase fromDatabase, SQLiteDatabase toDatabase, String table) {
        try {
            boolean tableExists = false;
            Cursor c = fromDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + table + "'", null);
            if (c != null) {
                if (c.getCount() > 0) {
                    tableExists = true;
                }
                c.close();
            }

            if (tableExists) {
                toDatabase.delete(table, null, null);

                Cursor c1 = fromDatabase.query(table, null, null, null, null, null, null);

                if (c1 != null) {
                    if (c1.moveToFirst()) {
                        do {
                            ContentValues cv = new ContentValues();

                            for (int i = 0; i < c1.getColumnCount(); i++) {
                                // Each value is put by its SQLite storage type so integers, reals
                                // and blobs keep their type. A NULL field goes through getString,
                                // which yields null.
                                int type = c1.getType(i);
                                switch (type) {
                                    case Cursor.FIELD_TYPE_STRING:
                                        cv.put(c1.getColumnName(i), c1.getString(i));
                                        break;
                                    case Cursor.FIELD_TYPE_INTEGER:
                                        cv.put(c1.getColumnName(i), c1.getLong(i));
                                        break;
                                    case Cursor.FIELD_TYPE_FLOAT:
                                        cv.put(c1.getColumnName(i), c1.getDouble(i));
                                        break;
                                    case Cursor.FIELD_TYPE_BLOB:
                                        cv.put(c1.getColumnName(i), c1.getBlob(i));
                                        break;
                                    case Cursor.FIELD_TYPE_NULL:
                                        cv.put(c1.getColumnName(i), c1.getString(i));
                                        break;
                                }

                            }

                            toDatabase.insert(table, null, cv);
                        } while (c1.moveToNext());
                    }

                    // Table abgeschlossen!
                    c1.close();
                    // Reached only after the row loop finishes. An exception while reading jumps
                    // to the catch and skips the drop.
                    fromDatabase.execSQL("DROP TABLE IF EXISTS '" + table + "'");
                }
            }
        } catch (Exception ex) {
            tracker.logException(ex);
        }
    }

    /**
     * Deletes every row of every listed table but keeps the schema. A failing DELETE is logged and
     * the remaining tables are still emptied.
     */
    public void emptyDatabase(Context context) {
        try {
            lock();
            SQLiteDatabase database = getWritableDatabase();
            database.enableWriteAheadLogging();

            List<String> allTables = getAllTableNames(database);

            for (String s : allTables) {
                tryExecSqlWithCrashLog(database, "DELETE FROM " + s);
            }

            database.close();
        } catch (Exception ex) {
            tracker.logException(ex);
        } finally {
            unlock();
        }
    }

    /**
     * Reads all table names from sqlite_master. It leaves out android_metadata, Android's locale
     * table, so emptyDatabase does not clear it.
     */
    protected List<String> getAllTableNames(SQLiteDatabase db) {
        List<String> tableList = new ArrayList<>();

        String tableSelectSQL = "SELECT name FROM sqlite_master WHERE type='table'";

        Cursor c = db.rawQuery(tableSelectSQL, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    tableList.add(c.getString(0));
                } while (c.moveToNext());
            }

            // Schließe Curser
            c.close();
        }

        if (tableList.contains("android_metadata"))
            tableList.remove("android_metadata");

        return tableList;
    }

    public void lock() {
        processLocker.lock(context, getClass().getName());
    }


    /**
     * The empty body stops SQLiteOpenHelper's default downgrade handling, which throws. A newer
     * file on disk is opened as is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Used for upgrade steps: a failing statement only prints its stack trace, so the following
     * steps still run.
     */
    protected void tryExecSql(SQLiteDatabase database, String sql) {

        try {
            database.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like tryExecSql, but the exception goes to the tracker.
     */
    protected void tryExecSqlWithCrashLog(SQLiteDatabase database, String sql) {

        try {
            database.execSQL(sql);
        } catch (Exception ex) {
            tracker.logException(ex);
        }

    }

    public void unlock() {
        processLocker.unlock(context, getClass().getName());
    }
}
