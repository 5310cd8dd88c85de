/*
 * Holds family and personal details for the current CommonValues.TOKEN, at most one row per token,
 * since the token is the table's primary key. Callers choose between insertData, which adds the
 * row, and updateData, which rewrites every field of an existing row; getAllData reads it back and
 * deleteAllData removes it. open() must run first so that sqliteDb is assigned. A version change
 * drops and recreates the table.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetro.pdfwriter.CommonValues;

public class OthersInfoDb {
	
	Context ctx;
	static OthersInfoDb othersInfoDb;
	DbHelperClass dbhelper;
	SQLiteDatabase sqliteDb;

	public static final String TABLE_NAME= "others_info";
    public static final String DB_NAME = "others_info_db";
    
    public static final String FATHER_NAME="father_name";
    public static final String FATHER_OCCUPATION="father_occupation";
    public static final String  MOTHER_NAME="mother_name";
    public static final String MOTHER_OCCUPATION="mother_occupation";
    public static final String  LANG_KNOWN="lang_known";
    public static final String DOB="dob";
    public static final String MARITAL_STATUS="marital_status";
    public static final String GENDER="gender";
    public static final String TOKEN="token";
	
    public static final String TABLE_CREATE="create table "+ TABLE_NAME +" ( "+
			FATHER_NAME+" text, "+
    		FATHER_OCCUPATION+" text , "+
    		MOTHER_NAME+" text, "+
    		MOTHER_OCCUPATION+" text, "+
    		GENDER+" text, "+
    		MARITAL_STATUS+" text ,"+
    		LANG_KNOWN+" text, "+
    		DOB+" text, "+
    		TOKEN+" text PRIMARY KEY )";
    
    public static OthersInfoDb getInstance(Context ctx) {
        if (othersInfoDb == null) {
            othersInfoDb = new OthersInfoDb(ctx);
        }
        return othersInfoDb;
    }
    
	public OthersInfoDb(Context ctx) {
        this.ctx = ctx;
        dbhelper= new DbHelperClass(ctx);
    }
	
	public void open(){
        this.sqliteDb= dbhelper.getWritableDatabase();
    }
    public void close(){
        dbhelper.close();
    }
    
    public Cursor getAllData()
    {
    	return sqliteDb.rawQuery("select * from "+TABLE_NAME+" where "+TOKEN+"=?", new String[]{CommonValues.TOKEN});
    }
    
    /**
     * Overwrites all eight fields of the current token's row, so any field passed as null becomes
     * null. Returns 1 when the row exists and 0 when no row has been inserted yet.
     */
    public int updateData(String father_name,  String father_occu,  String mother_name, String mother_occu,
    		 String lang, String dob, String status, String gen)
    {
    	ContentValues cv= new ContentValues();
		cv.put(FATHER_NAME, father_name);
		cv.put(FATHER_OCCUPATION, father_occu);
		cv.put(MOTHER_NAME, mother_name);
		cv.put(MOTHER_OCCUPATION, mother_occu);
		cv.put(LANG_KNOWN, lang);
		cv.put(DOB, dob);
		cv.put(MARITAL_STATUS, status);
		cv.put(GENDER, gen);
		
		
		// The token is not put into the values, so the row's key never changes on update.
		return sqliteDb.update(TABLE_NAME, cv, TOKEN+"=?", new String[]{CommonValues.TOKEN});
    }

    /**
     * The argument order puts language, date of birth, marital status and gender last, which
     * differs from column order, so callers must use the same sequence as updateData. A second
     * insert for one token breaks the primary key and returns -1.
     */
    public long insertData(String father_name,  String father_occu,  String mother_name, String mother_occu,
    		 String lang, String dob, String status, String gen)
    {
    	ContentValues cv= new ContentValues();
		cv.put(FATHER_NAME, father_name);
		cv.put(FATHER_OCCUPATION, father_occu);
		cv.put(MOTHER_NAME, mother_name);
		cv.put(MOTHER_OCCUPATION, mother_occu);
		cv.put(LANG_KNOWN, lang);
		cv.put(DOB, dob);
		cv.put(MARITAL_STATUS, status);
		cv.put(GENDER, gen);
		cv.put(TOKEN, CommonValues.TOKEN);
		
		
		return sqliteDb.insert(TABLE_NAME, null, cv);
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
