/*
 * Holds app-wide static state and helpers: the shared PDF table list and flags, token fields,
 * output folders under external storage, the intent key for passing a PDF path, and today's date
 * as year, month and day strings. The date strings are fixed when the class initializes. The alert
 * factories build non-cancelable success, warning or error dialogs and keep the latest one in a
 * static field; the caller shows and configures it. isValidDate accepts a day-month-year string
 * only if isDayInMonth confirms it is a real calendar date, it falls within the last 40 years, and
 * isAfterCurrentDt reports it is not after today.
 */
package com.bradetro.pdfwriter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.itextpdf.text.pdf.PdfPTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import kr.co.namee.permissiongen.PermissionGen;

public class CommonValues {

    /**
     * Has no initializer here, so it stays null until some caller assigns a list.
     */
    public static ArrayList<PdfPTable> al_PdfPTables;
    public static boolean isTableCreated = false;
    public static boolean isEditable = false;
    public static String TOKEN = "";
    public static String tokenValueTinyDbString = "token";
    /**
     * Each path is built once at class initialization from the external storage root. The four
     * paths differ only in their last folder name.
     */
    public static final String CUSTOM_PDF_PATH = Environment.getExternalStorageDirectory() + "/com.bradetro.pdfwriter/CustomPdf";
    public static final String INFORMAL_LETTER_PATH = Environment.getExternalStorageDirectory() + "/com.bradetro.pdfwriter/InformalLetter";
    public static final String OFFICIAL_LETTER_PATH = Environment.getExternalStorageDirectory() + "/com.bradetro.pdfwriter/OfficialLetter";
    public static final String CV_RESUME_PATH = Environment.getExternalStorageDirectory() + "/com.bradetro.pdfwriter/CvResume";

    /**
     * Extra name under which a PDF file path is handed over; ViewPdf reads the path with this same
     * key.
     */
    public static String intent_key="pathToViewPdf";
    /**
     * These are formatted from the clock when the class initializes, so they keep that day for the
     * life of the process. The date checks below compare against them.
     */
    public static String currentYear = new SimpleDateFormat("yyyy").format(new Date());
    public static String currentMonth = new SimpleDateFormat("MM").format(new Date());
    public static String currentDay = new SimpleDateFormat("dd").format(new Date());

    /**
     * Holds the most recently built dialog; each alert factory call replaces it.
     */
    static SweetAlertDialog sweetAlertDialog;

    /**
     * Only constructs the dialog and returns it without showing it, so the caller must call
     * show(). setCancelable(false) stops the back key from dismissing it.
     */
    public static SweetAlertDialog showSuccessAlert(Context ctx)
    {
        sweetAlertDialog = new SweetAlertDialog(ctx,SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setCancelable(false);
        return sweetAlertDialog;
    }

    public static SweetAlertDialog showWarningAlert(Context ctx)
    {
        sweetAlertDialog = new SweetAlertDialog(ctx,SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setCancelable(false);
        return sweetAlertDialog;
    }

    public static SweetAlertDialog showErrorAlert(Context ctx)
    {
        sweetAlertDialog = new SweetAlertDialog(ctx,SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setCancelable(false);
        return sweetAlertDialog;
    }

    public static void checkPermission(Context ctx)
    {
        // ctx must be an Activity, or the cast throws ClassCastException. Request code 100
        // identifies this request when the result comes back to the activity.
        PermissionGen.with((Activity)ctx).addRequestCode(100).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
    }

    public static boolean isValidDate(String dt)
    {
        boolean isValid = false;
        try
        {
            // A null dt throws NullPointerException here, which the catch turns into false.
            String date = dt.trim();

            // Accepted years run from currentYear-40 through currentYear inclusive.
            int fromYear = Integer.parseInt(currentYear)-40;//Only years within the last 40 years are accepted

            // Exactly three dash-separated parts are required: day, month, year. A non-numeric
            // part makes parseInt throw, and the method returns false. For example, day 31 with
            // month 4 fails isDayInMonth because April has 30 days.
            if(date.contains("-") && date.split("-").length == 3)
            {
                int day = Integer.parseInt(date.split("-")[0]);
                int month = Integer.parseInt(date.split("-")[1]);
                int year = Integer.parseInt(date.split("-")[2]);

                if(day>0 && month>0 && month<13 && year>=fromYear && year<=Integer.parseInt(currentYear)
                        && isDayInMonth(day, month, year)) {

                    // Only dates on or before the captured current day pass.
                    if (!isAfterCurrentDt(year, month, day)) {
                        isValid = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            isValid = false;
        }

        return isValid;
    }

    /**
     * True when the day exists in that month of that year, so 29-2 passes only in a leap year.
     */
    public static boolean isDayInMonth(int day, int month, int year)
    {
        // Subtracting 1 from month is needed because GregorianCalendar months are zero-based.
        // getActualMaximum then gives 28, 29, 30 or 31 for that month in that year.
        return day <= new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The comparison checks the year first, then the month within the same year, then the day
     * within the same month. For example, the same year and month with a day one past today
     * returns true. parseInt on the cached strings is why the method declares Exception.
     */
    public static boolean isAfterCurrentDt(int year , int month , int day) throws Exception
    {
        boolean isAfter = false;

        Log.e("isAfterCurrentDt",currentDay+"-"+currentMonth+"-"+currentYear);
        if(year == Integer.parseInt(currentYear) && month> Integer.parseInt(currentMonth))
        {
            isAfter = true;
        }
        else if(year == Integer.parseInt(currentYear) && month== Integer.parseInt(currentMonth) && day> Integer.parseInt(currentDay))
        {
                isAfter = true;
        }
        else if(year > Integer.parseInt(currentYear))
        {
            isAfter = true;
        }

        return  isAfter;
    }
}
