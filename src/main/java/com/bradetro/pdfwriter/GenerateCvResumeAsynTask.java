/*
 * Builds a CV or resume PDF with iText from the profile data stored in the app's databases.
 * onPreExecute runs on the UI thread: it shows a spinner the user cannot cancel and opens an A4
 * document that writes to path. doInBackground reads each table into the lists, then lays out the
 * CV or the resume, as isCv chooses. onPostExecute dismisses the spinner, clears the lists, and
 * then either closes the document and calls generateCvResumeCallback, or deletes the file and
 * shows an error. After each CreateTable call, every entry of the shared
 * CommonValues.al_PdfPTables is added to the document, so each add loop must follow its own table
 * build.
 */
package com.bradetro.pdfwriter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.kaopiz.kprogresshud.KProgressHUD;

import database.AchivementsHobbiesDb;
import database.EducationalInfoDb;
import database.ItSkillsDb;
import database.OthersInfoDb;
import database.PersonalInfoDb;
import database.ProjectsTrainingsDb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import models.SetGetAchivementsHobbies;
import models.SetGetEduCareer;
import models.SetGetPersonalInfo;
import models.SetGetProfCareer;
import models.SetGetProjects;
import models.SetGetTechCareer;

public class GenerateCvResumeAsynTask extends AsyncTask<String, Void, String> {
    Context ctx;
    /**
     * profCareer sets isFresher, and both layouts read it; onPostExecute resets both flags to
     * false.
     */
    boolean isFresher,isCv;
    File path;
    Document document;
    PdfWriter pdfWriter;
    Paragraph paragraph;
    /**
     * Holds column 7 of the last job row that profCareer read, not a total across rows. Only the
     * CV layout prints it, and only when isFresher is false.
     */
    String total_exp;
    KProgressHUD kProgressHUD;

    /**
     * Every fetch method uses this field: each one replaces it with a new query and closes it
     * before the next method runs, so the fetches must stay sequential.
     */
    Cursor cursor;
    /**
     * initListObjects creates these lists only when they are null. The fetch methods fill them in
     * doInBackground, and onPostExecute clears them on the UI thread.
     */
    ArrayList<SetGetPersonalInfo> alPersonalInfo;
    ArrayList<SetGetEduCareer> alEduCareer;
    ArrayList<SetGetTechCareer> alTechCareer;
    ArrayList<SetGetProfCareer> alProfInfo;
    ArrayList<SetGetProjects> alProjects;
    ArrayList<SetGetAchivementsHobbies> alAchivements;
    ArrayList<SetGetOthersInfo> alOthersInfo;
    /**
     * A new instance replaces this one for each table section of a layout.
     */
    CreateTable createTable;
    /**
     * Must be assigned before the task completes successfully, because onPostExecute calls it with
     * no null check.
     */
    public GenerateCvResumeCallback generateCvResumeCallback;

    /**
     * isFresher starts out false here; profCareer sets it later.
     */
    public GenerateCvResumeAsynTask(Context ctx, boolean isCv,File path) {
        this.ctx = ctx;
        this.isCv=isCv;
        this.path=path;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The spinner cannot be cancelled, so it stays up until onPostExecute dismisses it, on
        // both the success and the error path.
        kProgressHUD = KProgressHUD.create(ctx)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Generating...")
                .setCancellable(false)
                .show();
        try {
            document = new Document(PageSize.A4);
            // FileOutputStream creates the file or truncates an existing one at this path. A
            // failure here leaves the document unopened, which onPostExecute reports as an error.
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(path.getAbsolutePath()));
            // The document is opened here on the UI thread so that every later add from the
            // background thread goes into this file. If opening fails, isOpen() stays false for
            // onPostExecute to check.
            document.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        // Any exception while reading the databases ends this step and returns null, which
        // onPostExecute reports as an error; otherwise the file's path is returned.
        try {
            // The lists are null on the first run, so they must be created before any fetch adds
            // to them.
            initListObjects();
            fetchAllDataIntoList();
            // Both layout methods catch and log their own exceptions, so a layout failure still
            // returns the path and leaves a partial file.
            if(isCv){
                createCv();
            }else{
                createResume();
            }
            return path.getAbsolutePath();
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        kProgressHUD.dismiss();
        isFresher=false;
        isCv=false;
        clearAllList();
        if (filePath == null || !document.isOpen()) {
            // The file could not be opened or the data not read: the partial file is removed and
            // the error shown instead of the callback.
            try {
                document.close();
            } catch (Exception e) {
            }
            path.delete();
            Toast.makeText(ctx, ctx.getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
            return;
        }
        // Closing the document finishes writing the PDF, so the callback runs only once the file
        // is complete.
        document.close();
        generateCvResumeCallback.onCvResumeGenerated();
    }

    private void clearAllList() {
        alPersonalInfo.clear();
        alEduCareer.clear();
        alTechCareer.clear();
        alProfInfo.clear();
        alAchivements.clear();
        alProfInfo.clear();
        alOthersInfo.clear();
    }

    /**
     * Lays out the resume. alPersonalInfo and alOthersInfo each need at least one row: get(0) on
     * an empty list throws, and the catch at the end logs it and stops, so every later section is
     * left out.
     */
    private void createResume() throws Exception{
        try {
            // The uppercased name goes into a single CreateTable table, and the loop below adds
            // the entries of CommonValues.al_PdfPTables.
            createTable =new CreateTable(ctx,alPersonalInfo.get(0).getName().toUpperCase(),1,1);
            createTable.createSingleRowColumnTable(22, 3, Paragraph.ALIGN_CENTER);

            for(int i=0;i<CommonValues.al_PdfPTables.size();i++){
                document.add(CommonValues.al_PdfPTables.get(i));
            }
            setInfo("\nAddress : " + capitalizeFirstLetter(alPersonalInfo.get(0).getAddress())+ "\n" + "Email-id : "+alPersonalInfo.get(0).getEmail()+ "\n" + "Mobile : " + alPersonalInfo.get(0).getMobile(),Font.NORMAL, 18, Paragraph.ALIGN_LEFT);
            document.add(new Paragraph("\n"));
            setTopicHeading("Objectives :-", Font.UNDERLINE, 20, Paragraph.ALIGN_CENTER);
            setInfo("\n" + alPersonalInfo.get(0).getCareer_obj(), Font.NORMAL, 18, Paragraph.ALIGN_LEFT);

            document.add(new Paragraph("\n"));
            setTopicHeading("Educational Career :-", Font.UNDERLINE, 20, Paragraph.ALIGN_CENTER);

            // Prints one text block per education row, in cursor order. An empty list prints only
            // the heading.
            for(int i=0;i<alEduCareer.size();i++){
                setInfo("\n" + "Year of Passing : " + alEduCareer.get(i).getYear() + "\n" + "Degree/Stream : " + capitalizeFirstLetter(alEduCareer.get(i).getDegree()) + "\n" + "Institute : " + capitalizeFirstLetter(alEduCareer.get(i).getInstitute()) + "\n" + "Board/University : " + capitalizeFirstLetter(alEduCareer.get(i).getBoard()) + "\n" + "Aggregate (% or CGPA) : " + alEduCareer.get(i).getMarks(),Font.NORMAL, 18, Paragraph.ALIGN_LEFT);
            }

            document.add(new Paragraph("\n"));
            setTopicHeading("Professional Career :-", Font.UNDERLINE, 20, Paragraph.ALIGN_CENTER);
            // isFresher reflects the last ItSkillsDb row that profCareer read. With a job row
            // followed by a row whose column 6 is "1", alProfInfo holds one entry, yet only the
            // FRESHER line is printed.
            if(isFresher){
                setInfo("\n" + "Working Experience : FRESHER.", Font.NORMAL, 18,Paragraph.ALIGN_LEFT);
            }else {
                for(int i=0;i<alProfInfo.size();i++){
                    // The company name is uppercased, while the designation only has its first
                    // letter capitalized; dates print as stored.
                    setInfo("\n" + "Company Name : " + alProfInfo.get(i).getCompanyName().toUpperCase() + "\n" + "Designation : " + capitalizeFirstLetter(alProfInfo.get(i).getDesignation()) + "\n" + "From Date : " + alProfInfo.get(i).getFromDate() + "\n" + "To Date : " + alProfInfo.get(i).getToDate(),Font.NORMAL, 18, Paragraph.ALIGN_LEFT);
                }
            }

            document.add(new Paragraph("\n"));
            setTopicHeading("Subjects of Interest :-", Font.UNDERLINE, 20, Paragraph.ALIGN_CENTER);

            for(int i=0;i<alTechCareer.size();i++){
                setInfo("\n" + "Subjects Known : " + capitalizeFirstLetter(alTechCareer.get(i).getProg_lang()) + "\n" + "Self-Rating : " + capitalizeFirstLetter(alTechCareer.get(i).getRating()),Font.NORMAL, 18, Paragraph.ALIGN_LEFT);
            }

            document.add(new Paragraph("\n"));
            setTopicHeading("Projects/Trainings :-", Font.UNDERLINE, 20, Paragraph.ALIGN_CENTER);
            createTable =new CreateTable(ctx,alProjects,alProjects.size(),4,"ProjTrainings");
            createTable.setProjTrainingsDataIntoTable();

            // Two blank lines separate the section heading from the table that follows.
            document.add(new Paragraph("\n\n"));
            for(int i=0;i<CommonValues.al_PdfPTables.size();i++){
                document.add(CommonValues.al_PdfPTables.get(i));
            }

            document.add(new Paragraph("\n"));
            setTopicHeading("Achivements/Hobbies :-", Font.UNDERLINE, 20, Paragraph.ALIGN_CENTER);
            createTable =new CreateTable(ctx,alAchivements,alAchivements.size(),4,"AchivHobbies");
            createTable.setAchivHobbiesDataIntoTable();

            document.add(new Paragraph("\n\n"));
            for(int i=0;i<CommonValues.al_PdfPTables.size();i++){
                document.add(CommonValues.al_PdfPTables.get(i));
            }

            document.add(new Paragraph("\n"));
            setTopicHeading("Others Info :-", Font.UNDERLINE, 20, Paragraph.ALIGN_CENTER);
            // Only the first others row is used, in both layouts.
            setInfo("\n" + "Date of Birth : " + alOthersInfo.get(0).getDob() + "\n" + "Marital Status : " + alOthersInfo.get(0).getMaritalStatus() + "\n" + "Gender : " + alOthersInfo.get(0).getGender() + "\n" + "Languages Known : " + capitalizeFirstLetter(alOthersInfo.get(0).getLanguage()),Font.NORMAL, 18, Paragraph.ALIGN_LEFT);

            // The footer is drawn once, directly onto whatever page is current at this point, not
            // through a page event, so only the page holding the end of the layout gets it.
            new CustomHeaderFooter().createFooter(pdfWriter,document,"Thank You" + " !" + "\n");
        } catch (Exception e) {
            // Logging here instead of rethrowing lets doInBackground return the path even when the
            // resume is incomplete.
            Log.e("doInBackground", "createResume(): " + e.toString());
        }
    }

    /**
     * Decodes a drawable resource, re-encodes it as full-quality JPEG bytes and wraps them in an
     * iText Image. scaleAbsolute stretches the image to exactly width by height, so its aspect
     * ratio is not kept, and because JPEG has no transparency, transparent areas are lost.
     */
    private Image getImageIcon(int ic, float width, float height) throws Exception{
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), ic);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bitMapData = stream.toByteArray();

        Image image = Image.getInstance(bitMapData);
        image.scaleAbsolute(width, height);
        image.setScaleToFitHeight(false);
        return image;
    }

    /**
     * Lays out the CV. Unlike the resume, it puts the name in the contact text block, shows
     * education, professional career, skills, projects and achievements as tables, and adds family
     * details. It has the same get(0) precondition and the same catch-and-log behavior.
     */
    private void createCv() throws Exception {
        try {
            setHeadingName("Curriculum Vitae",Font.BOLDITALIC, 22, Paragraph.ALIGN_CENTER);
            // Draws a solid 1pt line across the full text width under the title, where each
            // section heading gets a dotted line at 90% width.
            createLineSeperator(Paragraph.ALIGN_CENTER,100);

            setInfo("\n" + "Name: " + alPersonalInfo.get(0).getName().toUpperCase() +"\n"+ "Address : " + capitalizeFirstLetter(alPersonalInfo.get(0).getAddress())+ "\n" + "Email-id : "+alPersonalInfo.get(0).getEmail()+ "\n" + "Mobile : " + alPersonalInfo.get(0).getMobile() + "\n",Font.NORMAL, 18, Paragraph.ALIGN_LEFT);

            setTopicHeading("Educational Career :-", Font.ITALIC, 20, Paragraph.ALIGN_CENTER);
            createDottedLineSeperator(Paragraph.ALIGN_CENTER,90);
            createTable =new CreateTable(ctx,alEduCareer,alEduCareer.size(),6,"educational_info");
            createTable.setEduDataIntoTable();

            document.add(new Paragraph("\n\n"));
            for(int i=0;i<CommonValues.al_PdfPTables.size();i++){
                document.add(CommonValues.al_PdfPTables.get(i));
            }

            // Headings from here on start with "\n" to space them from the table above, since no
            // blank paragraph is added before them.
            setTopicHeading("\nProfessional Career :-", Font.ITALIC, 20, Paragraph.ALIGN_CENTER);
            createDottedLineSeperator(Paragraph.ALIGN_CENTER,90);

            if(isFresher){
                setInfo("\n" + "Working Experience : FRESHER.", Font.NORMAL, 18,Paragraph.ALIGN_LEFT);
            }else {
                // total_exp comes from the last job row, so with several jobs only that row's
                // column 7 is shown.
                setInfo("\n" + "Total Experience : " + total_exp, Font.NORMAL, 18, Paragraph.ALIGN_LEFT);
                createTable=new CreateTable(ctx,alProfInfo,alProfInfo.size(),4,"ProfessionalInfo");
                createTable.setProfDataIntoTable();

                document.add(new Paragraph("\n\n"));
                for(int i=0;i<CommonValues.al_PdfPTables.size();i++){
                    document.add(CommonValues.al_PdfPTables.get(i));
                }
            }

            setTopicHeading("\nSubjects of Interest :-", Font.ITALIC, 20, Paragraph.ALIGN_CENTER);
            createDottedLineSeperator(Paragraph.ALIGN_CENTER,90);
            createTable=new CreateTable(ctx,alTechCareer,alTechCareer.size(),2,"ITSkills");
            createTable.setTechDataIntoTable();

            document.add(new Paragraph("\n\n"));
            for(int i=0;i<CommonValues.al_PdfPTables.size();i++){
                document.add(CommonValues.al_PdfPTables.get(i));
            }

            setTopicHeading("\nProjects/Trainings :-", Font.ITALIC, 20, Paragraph.ALIGN_CENTER);
            createDottedLineSeperator(Paragraph.ALIGN_CENTER,90);
            createTable=new CreateTable(ctx,alProjects,alProjects.size(),4,"ProjTrainings");
            createTable.setProjTrainingsDataIntoTable();

            document.add(new Paragraph("\n\n"));
            for(int i=0;i<CommonValues.al_PdfPTables.size();i++){
                document.add(CommonValues.al_PdfPTables.get(i));
            }

            setTopicHeading("\nAchivements/Hobbies :-", Font.ITALIC, 20, Paragraph.ALIGN_CENTER);
            createDottedLineSeperator(Paragraph.ALIGN_CENTER,90);
            createTable=new CreateTable(ctx,alAchivements,alAchivements.size(),4,"AchivHobbies");
            createTable.setAchivHobbiesDataIntoTable();

            document.add(new Paragraph("\n\n"));
            for(int i=0;i<CommonValues.al_PdfPTables.size();i++){
                document.add(CommonValues.al_PdfPTables.get(i));
            }

            setTopicHeading("\nFamily Details :-", Font.ITALIC, 20, Paragraph.ALIGN_CENTER);
            createDottedLineSeperator(Paragraph.ALIGN_CENTER,90);

            // The family details and the others info both come from the first OthersInfoDb row.
            setInfo("\n" + "Father's name : " + capitalizeFirstLetter(alOthersInfo.get(0).getFathersName()) + "\n" + "Occupation : " + capitalizeFirstLetter(alOthersInfo.get(0).getFathersOccupation()) +"\n\n"+"Mother's name : " + capitalizeFirstLetter(alOthersInfo.get(0).getMothersName()) + "\n" + "Occupation : " + capitalizeFirstLetter(alOthersInfo.get(0).getMothersOccupation()),Font.NORMAL, 18, Paragraph.ALIGN_LEFT);

            setTopicHeading("\nOthers Info :-", Font.ITALIC, 20, Paragraph.ALIGN_CENTER);
            createDottedLineSeperator(Paragraph.ALIGN_CENTER,90);

            setInfo("\n" + "Date of Birth : " + alOthersInfo.get(0).getDob() + "\n" + "Marital Status : " + alOthersInfo.get(0).getMaritalStatus() + "\n" + "Gender : " + alOthersInfo.get(0).getGender() + "\n" + "Languages Known : " + capitalizeFirstLetter(alOthersInfo.get(0).getLanguage()),Font.NORMAL, 18, Paragraph.ALIGN_LEFT);

            new CustomHeaderFooter().createFooter(pdfWriter,document,"Thank You" + " !" + "\n");
        } catch (Exception e) {
            Log.e("doInBackground", "createCv(): " + e.toString());
        }
    }

    /**
     * Precondition: text is non-null; null throws NullPointerException and the caller's catch then
     * skips the rest of the layout. "" (an optional field left empty) stays "". Only the first
     * character changes: "delhi" gives "Delhi" and "nEW" gives "NEW".
     */
    private String capitalizeFirstLetter(String text){
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0))+text.substring(1);
    }

    /**
     * Adds title as a Times Roman paragraph in the given size, style and alignment. Exceptions are
     * swallowed so that one failed add does not stop the rest of the layout, and each call
     * overwrites the shared paragraph field.
     */
    private void setTopicHeading(String title,int style,int textSize,int alignment){
        try {
            paragraph = new Paragraph(title, new Font(Font.FontFamily.TIMES_ROMAN, textSize, style));
            paragraph.setAlignment(alignment);
            document.add(paragraph);
        } catch (Exception e) {

        }
    }

    /**
     * Wrapping the separator in a Chunk draws a line across percentage percent of the text width
     * at the current position.
     */
    private void createLineSeperator(int alignment, int percentage) {
        try {
            LineSeparator ls = new LineSeparator();
            ls.setLineWidth(1f);
            ls.setPercentage(percentage);
            ls.setAlignment(alignment);

            Chunk linebreak = new Chunk(ls);
            document.add(linebreak);
        } catch (Exception e) {

        }
    }

    private void createDottedLineSeperator(int alignment,int percentage){
        try {
            DottedLineSeparator dottedLineSeparator = new DottedLineSeparator();
            dottedLineSeparator.setLineWidth(1.5f);
            dottedLineSeparator.setPercentage(percentage);
            dottedLineSeparator.setAlignment(alignment);
            Chunk linebreak = new Chunk(dottedLineSeparator);
            document.add(linebreak);
        } catch (Exception e) {

        }
    }

    /**
     * Works like setTopicHeading but appends "\n", which adds a line break after each block.
     */
    private void setInfo(String info, int style, int textSize, int alignment) {
        try {
            paragraph = new Paragraph(info + "\n", new Font(Font.FontFamily.TIMES_ROMAN, textSize, style));
            paragraph.setAlignment(alignment);
            document.add(paragraph);
        } catch (Exception e) {

        }
    }

    /**
     * Works the same way as setInfo; only the CV title uses it.
     */
    private void setHeadingName(String name, int style, int textSize, int alignment){
        try {
            paragraph = new Paragraph(name + "\n", new Font(Font.FontFamily.TIMES_ROMAN, textSize, style));
            paragraph.setAlignment(alignment);
            document.add(paragraph);
        } catch (Exception e) {

        }
    }

    /**
     * Draws a single line of 20pt italic Times Roman text straight onto the page's content layer,
     * outside the normal text flow. The x position (right - left) / 2 + leftMargin is centred
     * between the margins: on A4 with iText's default 36pt margins, (559 - 36) / 2 + 36 = 297.5,
     * half of 595.
     */
    class CustomHeaderFooter extends PdfPageEventHelper {

        Font ffont = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.ITALIC);

        public void createHeader(PdfWriter writer, Document document, String header){
            PdfContentByte contentByte = writer.getDirectContent();
            Phrase headerPhrase = new Phrase(header, ffont);
            ColumnText.showTextAligned(contentByte, Element.ALIGN_CENTER, headerPhrase, (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.top() + 10, 0);
        }

        /**
         * The footer baseline sits 10pt below the bottom margin: with the default 36pt margin,
         * bottom() is 36, so y is 26. createHeader mirrors this with top() + 10, which is 816 on
         * A4.
         */
        public void createFooter(PdfWriter writer, Document document, String footer){
            PdfContentByte contentByte = writer.getDirectContent();
            Phrase footerPhrase = new Phrase(footer, ffont);
            ColumnText.showTextAligned(contentByte, Element.ALIGN_CENTER, footerPhrase,
                    (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.bottom() - 10, 0);
        }
    }

    /**
     * Creates only the lists that are still null, so a later run reuses the same list objects.
     */
    private void initListObjects() {
        if(alPersonalInfo==null)
            alPersonalInfo=new ArrayList<>();
        if(alEduCareer==null)
            alEduCareer=new ArrayList<>();
        if(alTechCareer==null)
            alTechCareer=new ArrayList<>();
        if(alProfInfo==null)
            alProfInfo=new ArrayList<>();
        if(alProjects==null)
            alProjects=new ArrayList<>();
        if(alAchivements==null)
            alAchivements=new ArrayList<>();
        if(alOthersInfo==null)
            alOthersInfo=new ArrayList<>();
    }

    /**
     * Runs the reads in this order on the shared cursor. Any exception passes up to
     * doInBackground, which then returns null.
     */
    private void fetchAllDataIntoList() throws Exception{
        personalInfo();
        educationalInfo();
        techCareer();
        profCareer();
        projectsTrainings();
        achivementsHobbies();
        othersInfo();
    }

    /**
     * Columns are read by position, so this mapping depends on the column order of getAllData's
     * query. Every row becomes one entry, though the layouts use only the first.
     */
    private void othersInfo() throws Exception{
        cursor= OthersInfoDb.getInstance(ctx).getAllData();
        while (cursor.moveToNext()){
            SetGetOthersInfo sg=new SetGetOthersInfo();
            sg.setFathersName(cursor.getString(0));
            sg.setFathersOccupation(cursor.getString(1));
            sg.setMothersName(cursor.getString(2));
            sg.setMothersOccupation(cursor.getString(3));
            sg.setGender(cursor.getString(4));
            sg.setMaritalStatus(cursor.getString(5));
            sg.setLanguage(cursor.getString(6));
            sg.setDob(cursor.getString(7));
            alOthersInfo.add(sg);
        }
        cursor.close();
    }

    /**
     * Each row becomes one entry, with title, description and organisation fields read by
     * position.
     */
    private void achivementsHobbies() throws Exception{
        cursor=AchivementsHobbiesDb.getInstance(ctx).getAllData();
        while (cursor.moveToNext()){
            SetGetAchivementsHobbies sg=new SetGetAchivementsHobbies();
            sg.setTitle(cursor.getString(0));
            sg.setDes(cursor.getString(1));
            sg.setOrgName(cursor.getString(2));
            sg.setOrgContactDet(cursor.getString(3));
            alAchivements.add(sg);
        }
        cursor.close();
    }

    /**
     * Rows are copied in cursor order, and the dates are kept as the stored strings.
     */
    private void projectsTrainings() throws Exception{
        cursor=ProjectsTrainingsDb.getInstance(ctx).getAllData();
        while (cursor.moveToNext()){
            SetGetProjects sg=new SetGetProjects();
            sg.setTitle(cursor.getString(0));
            sg.setDes(cursor.getString(1));
            sg.setFromDt(cursor.getString(2));
            sg.setToDt(cursor.getString(3));
            alProjects.add(sg);
        }
        cursor.close();
    }

    /**
     * Reads the same ItSkillsDb rows as techCareer(). A row counts as a job only if columns 0, 2 and
     * 3 are non-empty (the designation, column 1, is optional) and column 6 equals "0" (case
     * ignored). isFresher follows the stored is_fresher column 6. total_exp keeps column 7 of the
     * last job row. With no rows at all, isFresher keeps its previous value. A null column throws
     * and ends the whole fetch.
     */
    private void profCareer() throws Exception{
        cursor=ItSkillsDb.getInstance(ctx).getAllData();
        while (cursor.moveToNext()){
            if(cursor.getString(0).length()>0 &&
                    cursor.getString(2).length()>0 &&
                    cursor.getString(3).length()>0 && cursor.getString(6).equalsIgnoreCase("0")){
                isFresher=false;
                SetGetProfCareer sg=new SetGetProfCareer();
                sg.setCompanyName(cursor.getString(0));
                sg.setDesignation(cursor.getString(1));
                sg.setFromDate(cursor.getString(2));
                sg.setToDate(cursor.getString(3));
                alProfInfo.add(sg);
                total_exp=cursor.getString(7);
            }else {
                // Rows that are not jobs still set the flag. A row with column 6 "1" sets
                // isFresher to true, while a row with column 6 "0" but an empty column 2 sets it
                // to false without adding a job.
                isFresher=!cursor.getString(6).equalsIgnoreCase("0");
            }
        }
        cursor.close();
    }

    /**
     * Reads the same rows as profCareer. A row yields a skill only when columns 4 and 5 are both
     * non-empty, so rows holding only job data are skipped. A null column throws and ends the
     * whole fetch.
     */
    private void techCareer() throws Exception{
        cursor=ItSkillsDb.getInstance(ctx).getAllData();
        while (cursor.moveToNext()){
            if(cursor.getString(4).length()>0 &&
                    cursor.getString(5).length()>0){
                SetGetTechCareer sg=new SetGetTechCareer();
                sg.setProg_lang(cursor.getString(4));
                sg.setRating(cursor.getString(5));
                alTechCareer.add(sg);
            }
        }
        cursor.close();
    }

    /**
     * Makes one entry per education row, mapping columns 0 to 5 by position.
     */
    private void educationalInfo() throws Exception{
        cursor= EducationalInfoDb.getInstance(ctx).getAllData();
        while (cursor.moveToNext()){
            SetGetEduCareer sg=new SetGetEduCareer();
            sg.setCertificate(cursor.getString(0));
            sg.setDegree(cursor.getString(1));
            sg.setInstitute(cursor.getString(2));
            sg.setYear(cursor.getString(3));
            sg.setMarks(cursor.getString(4));
            sg.setBoard(cursor.getString(5));
            alEduCareer.add(sg);
        }
        cursor.close();
    }

    private void personalInfo() throws Exception{
        // Reads only the rows that getDataBasedOnToken returns, and both layouts use just the
        // first one.
        cursor= PersonalInfoDb.getInstance(ctx).getDataBasedOnToken();
        while (cursor.moveToNext()){
            SetGetPersonalInfo sg=new SetGetPersonalInfo();
            sg.setName(cursor.getString(0));
            sg.setAddress(cursor.getString(1));
            sg.setMobile(cursor.getString(2));
            sg.setEmail(cursor.getString(3));
            sg.setCareer_obj(cursor.getString(4));
            alPersonalInfo.add(sg);
        }
        cursor.close();
    }
}
