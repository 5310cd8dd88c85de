/*
 * Tracks, for each CommonValues.TOKEN, which parts of a profile have been saved, as one row in a
 * master table whose columns are per-section flags plus an overall completion flag. insertData
 * creates that row with every flag at 0, and updateData and deleteData then set a single named
 * flag to "1" or "0". The overall flag splits rows into unsaved ones, read with getAllUnsavedData,
 * and completed ones, read with getAllSavedDataToEdit for the current token or getAllSavedData
 * across all tokens. open() must run before any other method, since it is what assigns sqliteDb.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bradetro.pdfwriter.CommonValues;

public class MasterDb {

	Context ctx;
	/**
	 * Only getInstance sets this, because the constructor is private. The first caller's Context
	 * is kept for the life of the instance.
	 */
	private static MasterDb masterDb;
	DbHelperClass dbhelper;
	SQLiteDatabase sqliteDb;

	public static final String TABLE_NAME= "master_table";
    public static final String DB_NAME = "master_db";
	
    //column names
    public static final String TOKEN="token";
    public static final String PERSONAL_INFO= "personal_info";
    public static final String EDUCATIONAL_INFO= "educational_info";
    public static final String IT_INFO= "it_info";
    public static final String ACHIEVEMENTS_HOBBIES= "achivements_hobbies";
    public static final String PROJECTS_TRAININGS= "projects_trainings";
    public static final String OTHERS_INFO= "others_info";
    public static final String ALL_TABLES_UPDATED= "all_tables";
    
    
    //table CREATION
    public static final String TABLE_CREATE="create table "+ TABLE_NAME +" ( "+
			PERSONAL_INFO+" text, "+
    		EDUCATIONAL_INFO+" text , "+
    		IT_INFO+" text, "+
    		ACHIEVEMENTS_HOBBIES+" text, "+
    		PROJECTS_TRAININGS+" text, "+
    		OTHERS_INFO+" text, "+
    		TOKEN+" text PRIMARY KEY, "+
    		ALL_TABLES_UPDATED+" text )";
    
    public static MasterDb getInstance(Context ctx) {
        if (masterDb == null) {
            masterDb = new MasterDb(ctx);
        }
            return masterDb;
    }
    private MasterDb(Context ctx) {
        this.ctx = ctx;
        dbhelper= new DbHelperClass(ctx);
    }
	
	public void open(){
		// Logged at error level under the "masterDb" tag, so each open and close call appears in
		// logcat.
		Log.e("masterDb", "open");
        this.sqliteDb= dbhelper.getWritableDatabase();
    }
    public void close(){
    	Log.e("masterDb", "close");
        dbhelper.close();
    }
	
    /**
     * Token is the primary key, so this succeeds once per token, and a repeat insert fails and
     * returns -1. The zero flags are stored as text "0" in the text columns.
     */
    public long insertData()
    {

    	ContentValues cv= new ContentValues();
		cv.put(PERSONAL_INFO, 0);
		cv.put(EDUCATIONAL_INFO, 0);
		cv.put(IT_INFO, 0);
		cv.put(ACHIEVEMENTS_HOBBIES, 0);
		cv.put(PROJECTS_TRAININGS, 0);
		cv.put(OTHERS_INFO, 0);
		cv.put(TOKEN, CommonValues.TOKEN);
		cv.put(ALL_TABLES_UPDATED, 0);

		return sqliteDb.insert(TABLE_NAME, null, cv);
    }
    
	public Cursor getAllUnsavedData()
    {
    	// The flag is compared with the bare number 0 in the SQL. SQLite applies the column's text
    	// affinity to that literal, so it matches the stored "0".
    	return sqliteDb.rawQuery("select * from "+TABLE_NAME+" where "+ALL_TABLES_UPDATED+"=0"+" and "+TOKEN+"=?",
    			new String[]{CommonValues.TOKEN});
    }

    public Cursor getAllSavedDataToEdit()
    {
    	return sqliteDb.rawQuery("select * from "+TABLE_NAME+" where "+ALL_TABLES_UPDATED+"=1"+" and "+TOKEN+"=?"
    			, new String[]{CommonValues.TOKEN});
    }
    
    /**
     * Matches columnName, ignoring case, against the seven flag column names and sets that flag to
     * "1" on the current token's row. It returns the rows changed, 1 when the row exists. Any
     * other name updates nothing and returns 0, and a null name throws.
     */
    public int updateData(String columnName)
    {
    	int rowsChanged=0;
    	ContentValues cv= new ContentValues();
    	
    	if(columnName.equalsIgnoreCase(PERSONAL_INFO))
    	{
			cv.put(PERSONAL_INFO, "1");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(EDUCATIONAL_INFO))
    	{
			cv.put(EDUCATIONAL_INFO, "1");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(IT_INFO))
    	{
			cv.put(IT_INFO, "1");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(ACHIEVEMENTS_HOBBIES))
    	{
			cv.put(ACHIEVEMENTS_HOBBIES, "1");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(PROJECTS_TRAININGS))
    	{
			cv.put(PROJECTS_TRAININGS, "1");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(OTHERS_INFO))
    	{
			cv.put(OTHERS_INFO, "1");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	
    	else if(columnName.equalsIgnoreCase(ALL_TABLES_UPDATED))
    	{
			// Setting the overall flag moves the row out of getAllUnsavedData's results and into
			// getAllSavedDataToEdit's.
			cv.put(ALL_TABLES_UPDATED, "1");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	return rowsChanged;
	}
    
    /**
     * No row is deleted here. Using the same name matching as updateData, it resets one flag to
     * "0": deleteData(IT_INFO) clears the IT flag while the row and the other flags stay.
     */
    public int deleteData(String columnName)
    {
    	int rowsChanged=0;
    	ContentValues cv= new ContentValues();
    	
    	if(columnName.equalsIgnoreCase(PERSONAL_INFO))
    	{
			cv.put(PERSONAL_INFO, "0");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(EDUCATIONAL_INFO))
    	{
			cv.put(EDUCATIONAL_INFO, "0");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(IT_INFO))
    	{
			cv.put(IT_INFO, "0");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(ACHIEVEMENTS_HOBBIES))
    	{
			cv.put(ACHIEVEMENTS_HOBBIES, "0");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(PROJECTS_TRAININGS))
    	{
			cv.put(PROJECTS_TRAININGS, "0");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	else if(columnName.equalsIgnoreCase(OTHERS_INFO))
    	{
			cv.put(OTHERS_INFO, "0");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	
    	else if(columnName.equalsIgnoreCase(ALL_TABLES_UPDATED))
    	{
			cv.put(ALL_TABLES_UPDATED, "0");
			rowsChanged= sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?",
        			new String[]{CommonValues.TOKEN});
    	}
    	return rowsChanged;
	}
    
	
    /**
     * Unlike the other methods, the token is passed in, so any token's row can be removed. Returns
     * the number of rows deleted.
     */
    public int deleteAllData(String token)
    {
    	return sqliteDb.delete(TABLE_NAME, TOKEN+"=?",
    			new String[]{token});
    }
    
    
    public Cursor getAllSavedData()
    {
 	   // There is no token filter, so this returns completed rows for every token in the table.
 	   return sqliteDb.rawQuery("select * from "+TABLE_NAME+" where "+ALL_TABLES_UPDATED+"=?"
			   , new String[]{"1"});
    }
    
	private class DbHelperClass extends SQLiteOpenHelper{

		public DbHelperClass(Context ctx) {
			super(ctx,DB_NAME , null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_CREATE);
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping the table on a version change loses every token's flags, and onCreate then
			// rebuilds it empty.
			db.execSQL("Drop table if exists "+TABLE_NAME);
			onCreate(db);
		}
	
	}
}
