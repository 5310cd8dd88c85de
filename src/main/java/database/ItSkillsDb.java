/*
 * Stores IT career data by merging two lists, professional jobs and known programming languages,
 * into rows of one table, with one row per list position. insertData is the only writer: it can
 * first clear the current token's rows, then pair the i-th job with the i-th language, pad the
 * shorter list with empty strings, and number the rows from "0" as the id. getAllData reads back
 * every row for the current CommonValues.TOKEN. open() must be called first to assign sqliteDb.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetro.pdfwriter.CommonValues;

import java.util.ArrayList;

import models.SetGetProfCareer;
import models.SetGetTechCareer;

public class ItSkillsDb {
	
	Context ctx;
	static ItSkillsDb itSkillsDb;
	DbHelperClass dbhelper;
	SQLiteDatabase sqliteDb;

	public static final String TABLE_NAME= "it_skills";
    public static final String DB_NAME = "it_skills_db";
    public static final String COMPANY_NAME="company_name";
    public static final String DESIGNATION="designation";
    public static final String  FROM_DT="from_dt";
    public static final String TO_DT="to_dt";
    public static final String  PROG_LANG_KNOWN="prog_lang_known";
    public static final String RATE_SKILLS="rate_skills";
    public static final String IS_FRESHER="is_fresher";
    public static final String TOTAL_EXP="total_exp";
    
    public static final String ID="id";
    public static final String TOKEN="token";
	
    
    public static final String TABLE_CREATE="create table "+ TABLE_NAME +" ( "+
			COMPANY_NAME+" text, "+
    		DESIGNATION+" text , "+
    		FROM_DT+" text, "+
    		TO_DT+" text, "+
    		PROG_LANG_KNOWN+" text, "+
    		RATE_SKILLS+" text, "+
    		IS_FRESHER+" text, "+
    		TOTAL_EXP+" text, "+
    		ID+" text, "+
    		TOKEN+" text, PRIMARY KEY ("+ID+", "+TOKEN+"))";
    
    
    public static ItSkillsDb getInstance(Context ctx) {
        if (itSkillsDb == null) {
            itSkillsDb = new ItSkillsDb(ctx);
        }
        return itSkillsDb;
    }
    
	public ItSkillsDb(Context ctx) {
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
     * Example: 3 jobs and 1 language give 3 rows with ids "0" to "2", and rows "1" and "2" carry
     * an empty language and rating. If the list of jobs is empty, every row is marked as fresher
     * with blank job fields.
     */
    public long insertData(ArrayList<SetGetProfCareer> alProfCareer,
    		ArrayList<SetGetTechCareer> alTechCareer, String total_exp, boolean isTokenAlreadyExists)
	{
		
   	 // Ids restart at "0" on every call, so without clearing the token's old rows the new ones
   	 // would clash with the (id, token) primary key.
   	 if (isTokenAlreadyExists)
   	 {
   		sqliteDb.delete(TABLE_NAME, TOKEN+"=?", new String[]{CommonValues.TOKEN});
   	 }
   	 
   	 long flag=0;
   	 int size;
	 // The row count is the length of the longer list. Two empty lists give zero rows, and the
	 // method returns 0 without inserting anything.
	 if(alProfCareer.size()>alTechCareer.size())
		{
			size= alProfCareer.size();
		}
	 else
	 {
		 size= alTechCareer.size();
	 }
	 
	 ContentValues [] cv= new ContentValues[size];
	
		for(int i=0;i<(size);i++)
		{
			cv[i]= new ContentValues();
		}
		for(int i=0;i<(size);i++)
		{
			if(alProfCareer.size()>0)
			{
				if(i<alProfCareer.size())
				{
					cv[i].put(COMPANY_NAME, alProfCareer.get(i).getCompanyName());
					cv[i].put(DESIGNATION, alProfCareer.get(i).getDesignation());
					cv[i].put(FROM_DT, alProfCareer.get(i).getFromDate());
					cv[i].put(TO_DT, alProfCareer.get(i).getToDate());
				}
				else
				{
					cv[i].put(COMPANY_NAME, "");
					cv[i].put(DESIGNATION, "");
					cv[i].put(FROM_DT, "");
					cv[i].put(TO_DT, "");
				}
				// The fresher flag "0" goes on every row once any job exists, including padding
				// rows past the last job.
				cv[i].put(IS_FRESHER, "0");
				
			}
			else
			{
				cv[i].put(COMPANY_NAME, "");
				cv[i].put(DESIGNATION, "");
				cv[i].put(FROM_DT, "");
				cv[i].put(TO_DT, "");
				cv[i].put(IS_FRESHER, "1");
			}
			
			if(i<alTechCareer.size())
			{
				cv[i].put(PROG_LANG_KNOWN, alTechCareer.get(i).getProg_lang());
				cv[i].put(RATE_SKILLS, alTechCareer.get(i).getRating());
			}
			else
			{
				cv[i].put(PROG_LANG_KNOWN, "");
				cv[i].put(RATE_SKILLS, "");
			}
			// Total experience is repeated on each row instead of being stored once.
			cv[i].put(TOTAL_EXP, total_exp);
			cv[i].put(ID, ""+i);
			cv[i].put(TOKEN, CommonValues.TOKEN);
			flag= sqliteDb.insert(TABLE_NAME, null, cv[i]);
			// The loop stops at the first insert that returns 0. The method returns the value from
			// the last insert it attempted.
			if(flag==0)
			{
				break;
			}
		}
	 
		return flag;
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
