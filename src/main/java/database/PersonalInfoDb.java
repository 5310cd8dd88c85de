/*
 * Stores one row of contact details and objective per token in its own SQLite database. insertData
 * creates the row for the current CommonValues.TOKEN, updateData rewrites its fields, and
 * getDataBasedOnToken and deleteAllData read or clear it. getAllSavedData does the same lookup for
 * a token the caller supplies. open() assigns sqliteDb and must come before any of these, and a
 * version change drops and recreates the table, losing rows.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetro.pdfwriter.CommonValues;

/*
 * Do not change the names of the database - table, db, columns
 */

public class PersonalInfoDb {
	
	Context ctx;
	static PersonalInfoDb personalInfoDb;
	DbHelperClass dbhelper;
	SQLiteDatabase sqliteDb;

	public static final String TABLE_NAME= "personal_info";
    public static final String DB_NAME = "personal_info_db";
    public static final String NAME="name";
    public static final String ADDRESS="address";
    public static final String  MOBILE="mobile";
    public static final String EMAIL="email";
    public static final String  OBJECTIVE="objective";
    public static final String TOKEN="token";
	
    public static final String TABLE_CREATE="create table "+ TABLE_NAME +" ( "+
			NAME+" text, "+
    		ADDRESS+" text , "+
    		MOBILE+" text, "+
    		EMAIL+" text, "+
    		OBJECTIVE+" text, "+
    		TOKEN+" text PRIMARY KEY )";
    
    public static PersonalInfoDb getInstance(Context ctx) {
        if (personalInfoDb == null) {
            personalInfoDb = new PersonalInfoDb(ctx);
        }
        return personalInfoDb;
    }
    
	public PersonalInfoDb(Context ctx) {
        this.ctx = ctx;
        dbhelper= new DbHelperClass(ctx);
    }
	
	public void open(){
        this.sqliteDb= dbhelper.getWritableDatabase();
    }
    public void close(){
        dbhelper.close();
    }
    
    /**
     * Email comes before mobile in the arguments, while the table lists mobile first. The token is
     * added here, and a second insert for the same token returns -1 because the token is the
     * primary key.
     */
    public long insertData(String name,  String add,  String email, String mob,
    		 String obj)
    {
    	ContentValues cv= new ContentValues();
		cv.put(NAME, name);
		cv.put(ADDRESS, add);
		cv.put(EMAIL, email);
		cv.put(MOBILE, mob);
		cv.put(OBJECTIVE, obj);
		cv.put(TOKEN, CommonValues.TOKEN);
		return sqliteDb.insert(TABLE_NAME, null, cv);
    }
    
    /**
     * Returns the rows changed: 1 if the current token already has a row, 0 if insertData has not
     * run for it.
     */
    public int updateData(String name,  String add,  String email, String mob,
    		 String obj)
    {
    	ContentValues cv= new ContentValues();
		cv.put(NAME, name);
		cv.put(ADDRESS, add);
		cv.put(EMAIL, email);
		cv.put(MOBILE, mob);
		cv.put(OBJECTIVE, obj);
		return sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?", new String[]{CommonValues.TOKEN});
    }
    
    public Cursor getDataBasedOnToken()
    {
    	return sqliteDb.rawQuery("select * from "+TABLE_NAME+" where "+TOKEN+"=?", new String[]{CommonValues.TOKEN});
    }

    public void deleteAllData()
    {
		sqliteDb.delete(TABLE_NAME, TOKEN+"=?",new String[]{CommonValues.TOKEN});
    }

    
    /**
     * Gets the saved personal details for the given token.
     * @param token_arr the token to look up
     * @return Cursor
     */
    public Cursor getAllSavedData(String token_arr)
    {
    	// Lets a caller read a row under a token other than CommonValues.TOKEN. An empty cursor
    	// means there is no row for that token.
    	return sqliteDb.rawQuery("select * from "+TABLE_NAME+" where "+TOKEN+"=?"
    			, new String[]{token_arr});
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
