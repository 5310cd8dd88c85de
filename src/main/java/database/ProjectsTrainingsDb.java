/*
 * Stores project and training entries in a local SQLite table, keyed by start date and
 * CommonValues.TOKEN. Callers get the shared instance and call open, then insert, list or delete
 * rows. Every query and delete filters on the current token, so rows saved under another token
 * stay hidden. The nested helper creates the table on first use and rebuilds it when the version
 * changes.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetro.pdfwriter.CommonValues;

public class ProjectsTrainingsDb {

    static ProjectsTrainingsDb projectsTrainingsDb;
    SQLiteDatabase sqliteDb;
    Context ctx;
    DbHelperClass dbhelper;


    /**
     * Builds one shared instance on the first call; later calls return it and ignore the Context
     * they pass.
     */
    public static ProjectsTrainingsDb getInstance(Context ctx) {
        if (projectsTrainingsDb == null)
            projectsTrainingsDb = new ProjectsTrainingsDb(ctx);

        return projectsTrainingsDb;
    }

    //Constructor
    public ProjectsTrainingsDb(Context ctx) {
        this.ctx = ctx;
        dbhelper = new DbHelperClass(ctx);
    }
    /*----------------------------------Database Name, Table Name, Column Name------------------------------------*/

    public final static String DB_NAME = "projects_trainings_db";
    public final static String TABLE_NAME = "projects_trainings";

    public final static String TITLE = "title";
    public final static String DESCRIPTION = "des";
    public final static String FROM_DT = "from_dt";
    public final static String TO_DT = "to_dt";
    public final static String IS_CURRENTLY_WORKING = "is_currently_working";
    public final static String TOKEN = "token";

    /*-----------------------------------------------------------------------------------------------------------*/
    public final static String TABLE_CREATE = "create table " + TABLE_NAME + " ( "
            + TITLE + " text, "
            + DESCRIPTION + " text, "
            + FROM_DT + " text, "
            + TO_DT + " text, "
            + IS_CURRENTLY_WORKING + " text, "
            + TOKEN + " text, PRIMARY KEY (" + FROM_DT + ", " + TOKEN + ") )";


    //Database Helper Class
    private class DbHelperClass extends SQLiteOpenHelper {

        public DbHelperClass(Context ctx) {
            super(ctx, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops the table and recreates it empty, so all stored rows are lost.
            db.execSQL("Drop table if exists " + TABLE_NAME);
            onCreate(db);
        }
    }

    //Opens Connection to the Database
    public void open() {
        // Must run before any insert, delete or query, because sqliteDb is set only here and stays
        // null until then.
        sqliteDb = dbhelper.getWritableDatabase();
    }

    //Closes Connection to the Database
    public void close() {
        dbhelper.close();
    }

    //Inserts Data in the Table
    public long insertData(String title,
                           String des,
                           String fromDt,
                           String toDt,
                           boolean isCurrentlyWorking) {
        ContentValues cv = new ContentValues();
        cv.put(TITLE, title);
        cv.put(DESCRIPTION, des);
        cv.put(FROM_DT, fromDt);
        // For an ongoing entry the passed toDt is ignored and the end date column holds fixed text
        // instead; the flag is stored as the string 1 or 0.
        if(isCurrentlyWorking) {
            cv.put(TO_DT, "Currently Working");
            cv.put(IS_CURRENTLY_WORKING, "1");
        }
        else {
            cv.put(TO_DT, toDt);
            cv.put(IS_CURRENTLY_WORKING, "0");
        }
        cv.put(TOKEN, CommonValues.TOKEN);
        // Returns the new row id, or -1 if the insert fails, as when a row with the same start
        // date and token already exists.
        return sqliteDb.insert(TABLE_NAME, null, cv);
    }

    public int delete(String from_dt) {
        // Returns how many rows were removed, zero when no row has that start date under the
        // current token.
        return sqliteDb.delete(TABLE_NAME, FROM_DT + "=? and " + TOKEN + "=?", new String[]{from_dt, CommonValues.TOKEN});
    }

    public Cursor getAllData() {
        // The caller owns the returned cursor and must close it.
        return sqliteDb.rawQuery("select * from " + TABLE_NAME + " where " + TOKEN + "=?", new String[]{CommonValues.TOKEN});
    }

    public void deleteAllData() {
        sqliteDb.delete(TABLE_NAME, TOKEN + "=?", new String[]{CommonValues.TOKEN});
    }

}
