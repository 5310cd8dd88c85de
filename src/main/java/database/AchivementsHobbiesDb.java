/*
 * Stores achievement and hobby entries in their own SQLite database, one row per entry, keyed by a
 * caller-supplied id together with the current CommonValues.TOKEN. Every read and delete filters
 * on that token, so rows written under another token stay in the table but never show up here.
 * open() must run before any query, because it is what assigns sqliteDb; close() releases the
 * helper's connection. The inner helper creates the table on first open and, on a version change,
 * drops and recreates it, which discards stored rows.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetro.pdfwriter.CommonValues;

public class AchivementsHobbiesDb {
	
	Context ctx;
	/**
	 * Shared instance handed out by getInstance. It is created on the first call with that call's
	 * Context and reused afterwards.
	 */
	static AchivementsHobbiesDb achivementsHobbiesDb;
	DbHelperClass dbhelper;
	SQLiteDatabase sqliteDb;

	public static final String TABLE_NAME= "achievements_hobbies";
    public static final String DB_NAME = "achievements_hobbies_db";
    public static final String ID="id";
    public static final String DESCRIPTION="des";
    public static final String  TITLE="title";
    public static final String ORG_NAME="org_name";
    public static final String  ORG_CONTACT_DET="org_contact_det";
    public static final String TOKEN="token";
	
    public static final String TABLE_CREATE="create table "+ TABLE_NAME +" ("+
			TITLE+" text, "+
    		DESCRIPTION+" text , "+
    		ORG_NAME+" text, "+
    		ORG_CONTACT_DET+" text,"+
    		ID+" text, "+
    		TOKEN+" text, "+"PRIMARY KEY ("+ID+", "+TOKEN+"))";
    
    public static AchivementsHobbiesDb getInstance(Context ctx) {
        if (achivementsHobbiesDb == null) {
            achivementsHobbiesDb = new AchivementsHobbiesDb(ctx);
        }
        return achivementsHobbiesDb;
    }
    
	public AchivementsHobbiesDb(Context ctx) {
        this.ctx = ctx;
        dbhelper= new DbHelperClass(ctx);
    }
	
	public void open(){
        this.sqliteDb= dbhelper.getWritableDatabase();
    }
    public void close(){
        dbhelper.close();
    }
    
    public int delete(String id)
	{
    	// Returns the number of rows removed: 1 when the id exists for the current token, 0
    	// otherwise.
    	return sqliteDb.delete(TABLE_NAME, ID+"=? and "+ TOKEN+"=?", new String[]{id, CommonValues.TOKEN});
	}
	
    public long insertData(String title, String des, String org_name, String org_contact,
    		String id)
    {
    	ContentValues cv= new ContentValues();
		cv.put(TITLE, title);
		cv.put(DESCRIPTION, des);
		cv.put(ORG_NAME, org_name);
		cv.put(ORG_CONTACT_DET, org_contact);
		cv.put(ID, id);
		cv.put(TOKEN, CommonValues.TOKEN);
		// A second insert with the same id under the same token breaks the composite primary key,
		// so insert returns -1 instead of a row id.
		return sqliteDb.insert(TABLE_NAME, null, cv);
    }
    
    public Cursor getAllData()
    {
    	return sqliteDb.rawQuery("select * from "+TABLE_NAME+" where "+TOKEN+"=?", new String[]{CommonValues.TOKEN});
    }
    
    public void deleteAllData()
    {
		sqliteDb.delete(TABLE_NAME, TOKEN+"=?",new String[]{CommonValues.TOKEN});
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
			db.execSQL("Drop table if exists "+TABLE_NAME);
			onCreate(db);
		}
	
	}

}
