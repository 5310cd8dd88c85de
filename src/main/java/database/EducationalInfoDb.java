/*
 * Keeps education records in a separate SQLite database, one row per year for each token, as the
 * primary key on year and token enforces. open() assigns sqliteDb and must come before insertData,
 * getAllData, delete and deleteAllData. Reads and deletes all filter on CommonValues.TOKEN, so
 * each token sees only its own records. A schema version change drops and recreates the table,
 * losing saved rows.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetro.pdfwriter.CommonValues;

public class EducationalInfoDb {
	
	Context ctx;
	static EducationalInfoDb educationalInfoDb;
	DbHelperClass dbhelper;
	SQLiteDatabase sqliteDb;

	public static final String TABLE_NAME= "educational_info";
    public static final String DB_NAME = "educational_info_db";
    
    public static final String CERTIFICATE="certificate";
    public static final String DEGREE="degree";
    public static final String  INSTITUTE="institute";
    public static final String YEAR="year";
    public static final String  MARKS="marks";
    public static final String BOARD="board";
    public static final String TOKEN="token";
	
    /**
     * YEAR and MARKS are declared number, which gives them numeric affinity, so SQLite stores
     * numeric-looking strings such as "2015" as numbers.
     */
    public static final String TABLE_CREATE="create table "+ TABLE_NAME +" ( "+
			CERTIFICATE+" text, "+
    		DEGREE+" text , "+
    		INSTITUTE+" text, "+
    		YEAR+" number, "+
    		MARKS+" number, "+
    		BOARD+" text, "+
    		TOKEN+" text, PRIMARY KEY ("+ YEAR+", "+TOKEN+") )";
    
    public static EducationalInfoDb getInstance(Context ctx) {
        if (educationalInfoDb == null) {
            educationalInfoDb = new EducationalInfoDb(ctx);
        }
        return educationalInfoDb;
    }
    
	public EducationalInfoDb(Context ctx) {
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
     * Arguments arrive as cert, board, degree, institute, marks, year, which is not column order,
     * so callers must keep this sequence. Returns the new row id, or -1 if the insert fails, for
     * example when that year already has a row for the token.
     */
    public long insertData(String cert,  String board,  String degree, String institute,
    		 String marks, String year)
    {
    	ContentValues cv= new ContentValues();
		cv.put(CERTIFICATE, cert);
		cv.put(DEGREE, degree);
		cv.put(INSTITUTE, institute);
		cv.put(YEAR, year);
		cv.put(MARKS, marks);
		cv.put(BOARD, board);
		cv.put(TOKEN, CommonValues.TOKEN);
		return sqliteDb.insert(TABLE_NAME, null, cv);
    }
    
    public Cursor getAllData()
    {
    	return sqliteDb.rawQuery("select * from "+TABLE_NAME+" where "+TOKEN+"=?", new String[]{CommonValues.TOKEN});
    }
    
    public int delete(String year)
	{
		// Removes the record for one year under the current token and returns 1 when it is found,
		// 0 otherwise.
		return sqliteDb.delete(TABLE_NAME,
				YEAR+"=? and "+ TOKEN+"=?", new
                String[]{year, CommonValues.TOKEN});
		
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
