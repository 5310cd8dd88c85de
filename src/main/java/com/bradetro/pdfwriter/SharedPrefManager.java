/*
 * Stores a single first-launch flag in the private "pdf_writer" preferences file. The constructor
 * opens the preferences and creates one Editor, which every write reuses. isFirstTimeLaunch
 * returns true until setFirstTimeLaunch stores a value.
 */
package com.bradetro.pdfwriter;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    private static final String PREF_NAME="pdf_writer";
    private static final String IS_FIRST_TIME_LAUNCH="IsFirstTimeLaunch";
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SharedPrefManager(Context _context) {
        this._context = _context;
        pref=_context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        editor =pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime){
        editor.putBoolean(IS_FIRST_TIME_LAUNCH,isFirstTime);
        // commit writes synchronously, so the flag is saved before this method returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch(){
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH,true);
    }
}
