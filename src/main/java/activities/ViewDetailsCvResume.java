/*
 * Loads the user's saved personal, educational, skill, job, project, achievement and family data
 * from several database helpers into in-memory lists, shows a name and contact header, and lets
 * each section card open one shared dialog that lists that section's rows. A card click records
 * the section's row count in size and raises one of six section flags, then rebinds the single
 * adapter, whose getView reads those flags to pick the list and text format. The two generate
 * buttons build a timestamped PDF path and start an async task with this activity as callback, and
 * onCvResumeGenerated opens the finished file in a viewer. onResume clears and refetches every
 * list so data changed elsewhere shows on return.
 */
package activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.GenerateCvResumeAsynTask;
import com.bradetro.pdfwriter.GenerateCvResumeCallback;
import com.bradetro.pdfwriter.R;
import com.bradetro.pdfwriter.SetGetOthersInfo;

import database.AchivementsHobbiesDb;
import database.EducationalInfoDb;
import database.ItSkillsDb;
import database.OthersInfoDb;
import database.PersonalInfoDb;
import database.ProjectsTrainingsDb;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import models.SetGetAchivementsHobbies;
import models.SetGetEduCareer;
import models.SetGetPersonalInfo;
import models.SetGetProfCareer;
import models.SetGetProjects;
import models.SetGetTechCareer;

/**
 * Serves as the click listener for every button, card and icon, and as the completion callback of
 * the PDF generation task.
 */
public class ViewDetailsCvResume extends AppCompatActivity implements
		OnClickListener, GenerateCvResumeCallback {

	/**
	 * Each card opens the same dialog, filled from a different list.
	 */
	CardView crdvw_educationalinfo, crdvw_profcareer, crdvw_subjofinterest,
			crdvw_projtrainings, crdvw_achvhobbies, crdvw_othersinfo;
	Toolbar tb_vwdetails_cv_resume;
	ImageView imgvw_homepage, imgvw_edit;

	/**
	 * Section lists are created once by initListObjects and afterwards only cleared and refilled,
	 * never replaced, so the adapter always reads the same instances.
	 */
	ArrayList<SetGetPersonalInfo> alPersonalInfo;
	ArrayList<SetGetEduCareer> alEduCareer;
	ArrayList<SetGetTechCareer> alTechCareer;
	ArrayList<SetGetProfCareer> alProfCareer;
	ArrayList<SetGetProjects> alProjects;
	ArrayList<SetGetAchivementsHobbies> alAchivements;
	ArrayList<SetGetOthersInfo> alOthersInfo;

	/**
	 * Shared by all readers; each reader reassigns it and closes it before the next reader runs,
	 * so the readers must not overlap.
	 */
	Cursor cursor;
	/**
	 * Row count of the section last opened; getCount returns it, so a card click must set it
	 * before binding the adapter. It stays 0 until the first click.
	 */
	int size = 0;
	/**
	 * After a card click exactly one of the six section flags is true; isFresher is set only by
	 * profCareer while reading rows.
	 */
	boolean isEduInfoClicked, isProfCareerClicked, isSubjOfInterestClicked,
			isProjTrainingsClicked, isAchvHobbiesClicked, isOthersInfoClicked,
			isFresher;

	TextView tv_name_vwdetails_cv_resume, tv_des_vwdetails_cv_resume,
	// for dialogplus
			tv_totalexp_cv_resume, tv_vwdetails_cv_resume;
	Button bt_gen_cv, bt_gen_resume;
	ImageView imgvw_vwdetails_cv_resume;
	ListView lv_vwdetails_cv_resume;
	/**
	 * One adapter serves all six sections; what it shows depends entirely on size and the flags at
	 * the moment the list asks for rows.
	 */
	VwDetailsAdap vwDetailsAdap;
	DialogPlus dialogPlus;
	/**
	 * Column 7 of the last job row read by profCareer; it stays null when no row qualifies.
	 */
	String total_exp;

	GenerateCvResumeAsynTask generateCvResumeAsynTask;
	/**
	 * Path of the most recently requested PDF, read back by onCvResumeGenerated after the task
	 * finishes.
	 */
	File cvResumeFile;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vwdetails_cv_resume);
		// Any exception here silently ends onCreate, leaving whatever was set up so far.
		try {
			tb_vwdetails_cv_resume = findViewById(R.id.tb_vwdetails_cv_resume);
			tb_vwdetails_cv_resume.setTitleTextColor(Color.WHITE);
			tb_vwdetails_cv_resume.setTitle("View your details");

			initViewsById();
			// The lists must exist before fetchAllDataIntoList adds to them; reversing these two
			// calls throws inside the try and skips the dialog setup too.
			initListObjects();
			fetchAllDataIntoList();
			// The section dialog is built first, so the cards work even without a personal row.
			initDialogInstances();

			// At least one personal-info row is needed for the name and address; get(0) throws on
			// an empty list, and the empty catch then ends onCreate.
			tv_name_vwdetails_cv_resume.setText(alPersonalInfo.get(0).getName()
					.toUpperCase());
			// An empty or null address shows as " - " because capitalizeFirstLetter falls back on
			// failure.
			tv_des_vwdetails_cv_resume.setText("Address : "
					+ capitalizeFirstLetter(alPersonalInfo.get(0).getAddress())
					+ "\nEmail-id : " + alPersonalInfo.get(0).getEmail()
					+ "\nMobile : " + alPersonalInfo.get(0).getMobile());

		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes with the shared-element exit transition where supported instead of the default
		// back behaviour.
		ActivityCompat.finishAfterTransition(ViewDetailsCvResume.this);
	}

	/**
	 * Builds the section dialog once; the four views found here are reused by every card click and
	 * by the adapter's getView. The adapter is only created if absent, so repeated calls keep one
	 * instance.
	 */
	private void initDialogInstances() {
		dialogPlus = DialogPlus.newDialog(ViewDetailsCvResume.this)
				.setContentHolder(
						new ViewHolder(R.layout.dialogplus_vwdetails_cv_resume_lv))
				.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setGravity(Gravity.TOP)
				.setFooter(null).create();

		tv_totalexp_cv_resume = (TextView) dialogPlus
				.findViewById(R.id.tv_totalexp_cv_resume);

		tv_vwdetails_cv_resume = (TextView) dialogPlus
				.findViewById(R.id.tv_vwdetails_cv_resume);

		imgvw_vwdetails_cv_resume = (ImageView) dialogPlus
				.findViewById(R.id.imgvw_vwdetails_cv_resume);

		lv_vwdetails_cv_resume = (ListView) dialogPlus
				.findViewById(R.id.lv_vwdetails_cv_resume);

		if (vwDetailsAdap == null) {
			vwDetailsAdap = new VwDetailsAdap();
		}
	}

	private void initViewsById() {
		imgvw_edit = findViewById(R.id.imgvw_edit);

		imgvw_homepage = findViewById(R.id.imgvw_homepage);

		crdvw_educationalinfo = findViewById(R.id.crdvw_educationalinfo);
		crdvw_profcareer = findViewById(R.id.crdvw_profcareer);
		crdvw_subjofinterest = findViewById(R.id.crdvw_subjofinterest);
		crdvw_projtrainings = findViewById(R.id.crdvw_projtrainings);
		crdvw_achvhobbies = findViewById(R.id.crdvw_achvhobbies);
		crdvw_othersinfo = findViewById(R.id.crdvw_othersinfo);

		bt_gen_cv = findViewById(R.id.bt_gen_cv);
		bt_gen_resume = findViewById(R.id.bt_gen_resume);

		tv_name_vwdetails_cv_resume = findViewById(R.id.tv_name_vwdetails_cv_resume);
		tv_des_vwdetails_cv_resume = findViewById(R.id.tv_des_vwdetails_cv_resume);

		bt_gen_cv.setOnClickListener(this);
		bt_gen_resume.setOnClickListener(this);

		crdvw_educationalinfo.setOnClickListener(this);
		crdvw_profcareer.setOnClickListener(this);
		crdvw_subjofinterest.setOnClickListener(this);
		crdvw_projtrainings.setOnClickListener(this);
		crdvw_achvhobbies.setOnClickListener(this);
		crdvw_othersinfo.setOnClickListener(this);

		imgvw_homepage.setOnClickListener(this);
		imgvw_edit.setOnClickListener(this);
	}

	/**
	 * Upper-cases the first character and keeps the rest, e.g. "pune" gives "Pune" and "a" gives
	 * "A". An empty string makes charAt throw and null makes it throw too, so both return the
	 * default " - ".
	 */
	private String capitalizeFirstLetter(String str) {
		String capStr = " - ";
		try {
			capStr = Character.toUpperCase(str.charAt(0)) + str.substring(1);
		} catch (Exception e) {
		}
		return capStr;
	}

	/**
	 * Readers run in this order against the shared cursor field; if one throws, every later
	 * section stays empty and the caller's catch hides the failure.
	 */
	private void fetchAllDataIntoList() throws Exception {
		personalInfo();
		educationalInfo();
		techCareer();
		profCareer();
		projectsTrainings();
		achivementsHobbies();
		othersInfo();
	}

	/**
	 * Maps columns 0 to 7 in order; every row is added without filtering.
	 */
	private void othersInfo() {
		cursor = OthersInfoDb.getInstance(ViewDetailsCvResume.this)
				.getAllData();
		while (cursor.moveToNext()) {
			SetGetOthersInfo setGetOthersInfo = new SetGetOthersInfo();
			setGetOthersInfo.setFathersName(cursor.getString(0));
			setGetOthersInfo.setFathersOccupation(cursor.getString(1));
			setGetOthersInfo.setMothersName(cursor.getString(2));
			setGetOthersInfo.setMothersOccupation(cursor.getString(3));
			setGetOthersInfo.setGender(cursor.getString(4));
			setGetOthersInfo.setMaritalStatus(cursor.getString(5));
			setGetOthersInfo.setLanguage(cursor.getString(6));
			setGetOthersInfo.setDob(cursor.getString(7));

			alOthersInfo.add(setGetOthersInfo);
		}
		cursor.close();
	}

	/**
	 * Every row becomes one entry; columns 0 to 3 are title, description, organisation name and
	 * contact.
	 */
	private void achivementsHobbies() {
		cursor = AchivementsHobbiesDb.getInstance(ViewDetailsCvResume.this)
				.getAllData();
		while (cursor.moveToNext()) {
			SetGetAchivementsHobbies setGetAchivementsHobbies = new SetGetAchivementsHobbies();
			setGetAchivementsHobbies.setTitle(cursor.getString(0));
			setGetAchivementsHobbies.setDes(cursor.getString(1));
			setGetAchivementsHobbies.setOrgName(cursor.getString(2));
			setGetAchivementsHobbies.setOrgContactDet(cursor.getString(3));

			alAchivements.add(setGetAchivementsHobbies);
		}
		cursor.close();
	}

	/**
	 * Every row is added; the from and to dates are kept as stored strings.
	 */
	private void projectsTrainings() {
		cursor = ProjectsTrainingsDb.getInstance(ViewDetailsCvResume.this)
				.getAllData();
		while (cursor.moveToNext()) {
			SetGetProjects setGetProjects = new SetGetProjects();
			setGetProjects.setTitle(cursor.getString(0));
			setGetProjects.setDes(cursor.getString(1));
			setGetProjects.setFromDt(cursor.getString(2));
			setGetProjects.setToDt(cursor.getString(3));

			alProjects.add(setGetProjects);
		}
		cursor.close();
	}

	/**
	 * Reads the same ItSkillsDb result as techCareer but uses columns 0 to 3, 6 and 7, while
	 * techCareer uses only columns 4 and 5.
	 */
	private void profCareer() {
		cursor = ItSkillsDb.getInstance(ViewDetailsCvResume.this).getAllData();
		while (cursor.moveToNext()) {
			// A row counts as a job only when columns 0, 2 and 3 are non-empty (the designation is
			// optional) and column 6 equals "0", ignoring case. isFresher follows the stored
			// is_fresher column 6, and total_exp holds column 7 of the last matching row.
			if (cursor.getString(0).length() > 0
					&& cursor.getString(2).length() > 0
					&& cursor.getString(3).length() > 0
					&& cursor.getString(6).equalsIgnoreCase("0")) {

				isFresher = false;

				SetGetProfCareer setGetProfCareer = new SetGetProfCareer();
				setGetProfCareer.setCompanyName(cursor.getString(0));
				setGetProfCareer.setDesignation(cursor.getString(1));
				setGetProfCareer.setFromDate(cursor.getString(2));
				setGetProfCareer.setToDate(cursor.getString(3));

				alProfCareer.add(setGetProfCareer);
				total_exp = cursor.getString(7);
			} else {
				// The last row read decides isFresher: a job row followed by a row whose column 6
				// is "1" leaves isFresher true while alProfCareer still holds that job, and a
				// trailing non-job row with column 6 "0" sets it false.
				isFresher = !cursor.getString(6).equalsIgnoreCase("0");
			}
		}
		cursor.close();
	}

	/**
	 * A row becomes a skill only when both the subject (column 4) and its rating (column 5) are
	 * non-empty; the fresher column is not checked here.
	 */
	private void techCareer() {
		cursor = ItSkillsDb.getInstance(ViewDetailsCvResume.this).getAllData();
		while (cursor.moveToNext()) {
			if (cursor.getString(4).length() > 0
					&& cursor.getString(5).length() > 0) {

				SetGetTechCareer setGetTechCareer = new SetGetTechCareer();
				setGetTechCareer.setProg_lang(cursor.getString(4));
				setGetTechCareer.setRating(cursor.getString(5));

				alTechCareer.add(setGetTechCareer);
			}
		}
		cursor.close();
	}

	/**
	 * Maps columns 0 to 5 in order into one education entry per row; every row is added.
	 */
	private void educationalInfo() {
		cursor = EducationalInfoDb.getInstance(ViewDetailsCvResume.this)
				.getAllData();
		while (cursor.moveToNext()) {
			SetGetEduCareer setGetEduCareer = new SetGetEduCareer();
			setGetEduCareer.setCertificate(cursor.getString(0));
			setGetEduCareer.setDegree(cursor.getString(1));
			setGetEduCareer.setInstitute(cursor.getString(2));
			setGetEduCareer.setYear(cursor.getString(3));
			setGetEduCareer.setMarks(cursor.getString(4));
			setGetEduCareer.setBoard(cursor.getString(5));

			alEduCareer.add(setGetEduCareer);
		}
		cursor.close();
	}

	/**
	 * Uses the token-based query rather than getAllData; onCreate only shows the first row, so any
	 * further rows are held but not displayed.
	 */
	private void personalInfo() {
		cursor = PersonalInfoDb.getInstance(ViewDetailsCvResume.this)
				.getDataBasedOnToken();
		while (cursor.moveToNext()) {
			SetGetPersonalInfo setGetPersonalInfo = new SetGetPersonalInfo();
			setGetPersonalInfo.setName(cursor.getString(0));
			setGetPersonalInfo.setAddress(cursor.getString(1));
			setGetPersonalInfo.setMobile(cursor.getString(2));
			setGetPersonalInfo.setEmail(cursor.getString(3));
			setGetPersonalInfo.setCareer_obj(cursor.getString(4));

			alPersonalInfo.add(setGetPersonalInfo);
		}
		cursor.close();
	}

	/**
	 * The null checks make this idempotent, so the lists are created once and keep their identity
	 * for the adapter.
	 */
	private void initListObjects() {
		if (alPersonalInfo == null) {
			alPersonalInfo = new ArrayList<>();
		}
		if (alEduCareer == null) {
			alEduCareer = new ArrayList<>();
		}
		if (alTechCareer == null) {
			alTechCareer = new ArrayList<>();
		}
		if (alProfCareer == null) {
			alProfCareer = new ArrayList<>();
		}
		if (alProjects == null) {
			alProjects = new ArrayList<>();
		}
		if (alAchivements == null) {
			alAchivements = new ArrayList<>();
		}
		if (alOthersInfo == null) {
			alOthersInfo = new ArrayList<>();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Clearing first stops rows from doubling on every resume; on first launch this runs
			// right after onCreate's fetch, so the data is read twice. Only the lists are
			// refreshed, and the header keeps the text set in onCreate.
			clearAllList();
			fetchAllDataIntoList();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the section rows when the activity is destroyed.
		clearAllList();
	}

	private void clearAllList() {
		alPersonalInfo.clear();
		alEduCareer.clear();
		alTechCareer.clear();
		alProfCareer.clear();
		alAchivements.clear();
		alProjects.clear();
		alOthersInfo.clear();
	}

	@Override
	public void onClick(View view) {
		// The pattern yields names of the form Cv_dd-MM-yyyy_HH-mm-ss.pdf inside the directory
		// held by CommonValues.CV_RESUME_PATH; new File only builds the path and creates nothing
		// on disk.
		if (view == bt_gen_cv) {
			// File names have one-second resolution. Two taps within the same second give the
			// same path.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
			String currentDateTime = sdf.format(new Date());
			File file = new File(CommonValues.CV_RESUME_PATH);
			String filename = "Cv_" + currentDateTime + ".pdf";
			// cvResumeFile is kept as a field because onCvResumeGenerated reads it later. It always
			// names the file of the most recent request.
			cvResumeFile = new File(file, filename);

			// The boolean selects the CV variant here and the resume variant, false, in the branch
			// below.
			generateCvResumeAsynTask = new GenerateCvResumeAsynTask(
					ViewDetailsCvResume.this, true, cvResumeFile);

			// The callback is assigned before execute() so it is already in place when the task
			// runs.
			generateCvResumeAsynTask.generateCvResumeCallback = ViewDetailsCvResume.this;
			generateCvResumeAsynTask.execute();

		} else if (view == bt_gen_resume) {
			// Same path scheme as the CV branch, with the Resume_ prefix.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
			String currentDateTime = sdf.format(new Date());
			File file = new File(CommonValues.CV_RESUME_PATH);
			String filename = "Resume_" + currentDateTime + ".pdf";
			cvResumeFile = new File(file, filename);

			generateCvResumeAsynTask = new GenerateCvResumeAsynTask(
					ViewDetailsCvResume.this, false, cvResumeFile);

			generateCvResumeAsynTask.generateCvResumeCallback = ViewDetailsCvResume.this;
			generateCvResumeAsynTask.execute();

		} else if (view == crdvw_educationalinfo) {
			// For example, three education rows give size 3, so the list asks getView for
			// positions 0 to 2 of alEduCareer. A size taken from one list while a flag points at
			// another would index out of range, which is why each branch sets both together.
			size = alEduCareer.size();
			isEduInfoClicked = true;
			isProfCareerClicked = false;
			isSubjOfInterestClicked = false;
			isProjTrainingsClicked = false;
			isAchvHobbiesClicked = false;
			isOthersInfoClicked = false;
			// The total-experience label belongs to the professional section only.
			tv_totalexp_cv_resume.setVisibility(View.GONE);
			// Setting the adapter again makes the ListView re-query getCount and rebuild its rows
			// with the new size and flags.
			lv_vwdetails_cv_resume.setAdapter(vwDetailsAdap);
			imgvw_vwdetails_cv_resume
					.setBackground(getResources().getDrawable(
							R.drawable.ic_education_det));
			tv_vwdetails_cv_resume.setText("Educational Career");
			dialogPlus.show();
		} else if (view == crdvw_subjofinterest) {
			size = alTechCareer.size();
			isEduInfoClicked = false;
			isProfCareerClicked = false;
			isSubjOfInterestClicked = true;
			isProjTrainingsClicked = false;
			isAchvHobbiesClicked = false;
			isOthersInfoClicked = false;
			tv_totalexp_cv_resume.setVisibility(View.GONE);
			lv_vwdetails_cv_resume.setAdapter(vwDetailsAdap);
			imgvw_vwdetails_cv_resume
					.setBackground(getResources().getDrawable(
							R.drawable.ic_bullets_numbering));
			tv_vwdetails_cv_resume.setText("Subjects of Interest");
			dialogPlus.show();
		} else if (view == crdvw_profcareer) {
			size = alProfCareer.size();
			isEduInfoClicked = false;
			isProfCareerClicked = true;
			isSubjOfInterestClicked = false;
			isProjTrainingsClicked = false;
			isAchvHobbiesClicked = false;
			isOthersInfoClicked = false;
			lv_vwdetails_cv_resume.setAdapter(vwDetailsAdap);
			imgvw_vwdetails_cv_resume.setBackground(getResources().getDrawable(
					R.drawable.ic_it_skills));

			tv_vwdetails_cv_resume.setText("Professional Career");

			// Shown only for this section; the text depends on isFresher as left by the last
			// profCareer run.
			tv_totalexp_cv_resume.setVisibility(View.VISIBLE);
			if (!isFresher) {
				tv_totalexp_cv_resume.setText("Total Experience: " + total_exp);
			} else {
				tv_totalexp_cv_resume.setText("Working Experience: Fresher");
			}

			dialogPlus.show();
		} else if (view == crdvw_projtrainings) {
			size = alProjects.size();
			isEduInfoClicked = false;
			isProfCareerClicked = false;
			isSubjOfInterestClicked = false;
			isProjTrainingsClicked = true;
			isAchvHobbiesClicked = false;
			isOthersInfoClicked = false;
			tv_totalexp_cv_resume.setVisibility(View.GONE);
			lv_vwdetails_cv_resume.setAdapter(vwDetailsAdap);
			imgvw_vwdetails_cv_resume
					.setBackground(getResources().getDrawable(
							R.drawable.ic_projects_trainings));

			tv_vwdetails_cv_resume.setText("Projects/Trainings");
			dialogPlus.show();
		} else if (view == crdvw_achvhobbies) {
			size = alAchivements.size();
			isEduInfoClicked = false;
			isProfCareerClicked = false;
			isSubjOfInterestClicked = false;
			isProjTrainingsClicked = false;
			isAchvHobbiesClicked = true;
			isOthersInfoClicked = false;
			tv_totalexp_cv_resume.setVisibility(View.GONE);
			lv_vwdetails_cv_resume.setAdapter(vwDetailsAdap);
			imgvw_vwdetails_cv_resume
					.setBackground(getResources().getDrawable(
							R.drawable.ic_achievements_hobbies));

			tv_vwdetails_cv_resume.setText("Achivements/Hobbies");

			dialogPlus.show();
		} else if (view == crdvw_othersinfo) {
			size = alOthersInfo.size();
			isEduInfoClicked = false;
			isProfCareerClicked = false;
			isSubjOfInterestClicked = false;
			isProjTrainingsClicked = false;
			isAchvHobbiesClicked = false;
			isOthersInfoClicked = true;
			tv_totalexp_cv_resume.setVisibility(View.GONE);
			lv_vwdetails_cv_resume.setAdapter(vwDetailsAdap);
			imgvw_vwdetails_cv_resume.setBackground(getResources().getDrawable(
					R.drawable.ic_others_info));

			tv_vwdetails_cv_resume.setText("Others Info");

			dialogPlus.show();
		} else if (view == imgvw_homepage) {
			// The activity finishes before home starts, so it is not left on the back stack.
			finish();
			startActivity(new Intent(ViewDetailsCvResume.this,
					HomeScreenActivity.class));
		} else if (view == imgvw_edit) {
			// The static flag is set true before InsertInfo starts.
			CommonValues.isEditable = true;
			finish();
			startActivity(new Intent(ViewDetailsCvResume.this,
					InsertInfo.class));
		}
	}

	@Override
	public void onCvResumeGenerated() {
		finish();
		Intent i = new Intent(ViewDetailsCvResume.this, ViewPdf.class);
		i.putExtra(CommonValues.intent_key, cvResumeFile.getAbsolutePath());
		startActivity(i);
		Toast.makeText(getApplicationContext(),
				getString(R.string.successfullySavedMessage), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * No view recycling: each getView call inflates a new row. getItem and getItemId return
	 * placeholders, so the rows come only from getView and the section lists.
	 */
	private class VwDetailsAdap extends BaseAdapter {

		@Override
		public int getCount() {
			// Set by onClick before the adapter is bound; stays 0 until a card is clicked, giving
			// an empty list.
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					R.layout.dialogplus_vwdetails_cv_resume_child, parent,
					false);

			TextView tv_vwdetails_cv_resume_lv_child = view
					.findViewById(R.id.tv_vwdetails_cv_resume_lv_child);

			// Branches are tested in a fixed order, but after any card click only one flag is
			// true, so only one branch runs. Each branch also sets the total-experience label's
			// visibility, matching what onClick set.
			if (isEduInfoClicked) {
				tv_totalexp_cv_resume.setVisibility(View.GONE);

				tv_vwdetails_cv_resume_lv_child.setText(alEduCareer
						.get(position).getCertificate()
						+ ":"
						+ "\nIn "
						+ alEduCareer.get(position).getYear()
						+ "\n"
						+ "Completed "
						+ alEduCareer.get(position).getDegree()
						+ " from "
						+ alEduCareer.get(position).getInstitute()
						+ ",\n"
						+ "Under "
						+ alEduCareer.get(position).getBoard()
						+ "\nScoring "
						+ alEduCareer.get(position).getMarks()
						+ " %/cgpa");

			} else if (isProfCareerClicked) {
				tv_totalexp_cv_resume.setVisibility(View.VISIBLE);

				// Company name and designation are upper-cased, so a null designation throws here,
				// while dates are shown as stored.
				tv_vwdetails_cv_resume_lv_child.setText("Company name: "
						+ alProfCareer.get(position).getCompanyName()
								.toUpperCase() + "\n" + "Designation: "
						+ alProfCareer.get(position).getDesignation()
								.toUpperCase() + "\n"
						+ alProfCareer.get(position).getFromDate() + " to "
						+ alProfCareer.get(position).getToDate());

			} else if (isSubjOfInterestClicked) {
				tv_totalexp_cv_resume.setVisibility(View.GONE);

				// Both the subject and its self-rating are shown upper-cased, e.g. "java" with
				// "good" appears as "JAVA" and "GOOD".
				tv_vwdetails_cv_resume_lv_child.setText("Subjects known: "
						+ alTechCareer.get(position).getProg_lang()
								.toUpperCase() + "\n" + "Self-rating: "
						+ alTechCareer.get(position).getRating().toUpperCase());

			} else if (isProjTrainingsClicked) {
				tv_totalexp_cv_resume.setVisibility(View.GONE);

				// Title and description go through capitalizeFirstLetter, so empty values show as
				// " - "; dates are shown as stored.
				tv_vwdetails_cv_resume_lv_child.setText(capitalizeFirstLetter(alProjects
						.get(position).getTitle())
						+ "\n"
						+ capitalizeFirstLetter(alProjects.get(position)
								.getDes())
						+ "\n"
						+ alProjects.get(position).getFromDt()
						+ " to "
						+ alProjects.get(position).getToDt());

			} else if (isAchvHobbiesClicked) {
				tv_totalexp_cv_resume.setVisibility(View.GONE);

				// All four fields are capitalized, so each empty one shows as " - " on its own
				// line.
				tv_vwdetails_cv_resume_lv_child.setText(capitalizeFirstLetter(alAchivements
						.get(position).getTitle())
						+ "\n"
						+ capitalizeFirstLetter(alAchivements.get(position)
								.getDes())
						+ "\n"
						+ capitalizeFirstLetter(alAchivements.get(position)
								.getOrgName())
						+ "\n"
						+ capitalizeFirstLetter(alAchivements.get(position)
								.getOrgContactDet()));

			} else if (isOthersInfoClicked) {
				tv_totalexp_cv_resume.setVisibility(View.GONE);

				tv_vwdetails_cv_resume_lv_child.setText("Father's name: "
						+ alOthersInfo.get(position).getFathersName()
								.toUpperCase() + "\n"
						+ "Occupation: "
						+ capitalizeFirstLetter(alOthersInfo.get(position)
								.getFathersOccupation()) + "\n"
						+ "Mother's name: "
						+ alOthersInfo.get(position).getMothersName()
								.toUpperCase() + "\n"
						+ "Occupation: "
						+ capitalizeFirstLetter(alOthersInfo.get(position)
								.getMothersOccupation()) + "\n" + "I am "
						+ alOthersInfo.get(position).getMaritalStatus() + "\n"
						+ "Gender: "
						+ alOthersInfo.get(position).getGender() + "\n"
						+ "Date of birth: "
						+ alOthersInfo.get(position).getDob() + "\n"
						+ capitalizeFirstLetter(alOthersInfo.get(position)
								.getLanguage()));
			}
			// A branch that matches no flag returns the inflated row with its text left as the
			// layout defines it.
			return view;
		}
	}
}
