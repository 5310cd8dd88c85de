package activities;

import static activities.CvResumePdfTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.*;

import org.junit.Test;

public class SavedListTest extends AppTest {

    static void delete(SavedList s, int row) {
        click(((ListView) s.findViewById(R.id.lv_saved_list_cv_resume)).getChildAt(row).findViewById(R.id.imgvw_del_savedlist_cv_resume));
        assertEquals("Delete this item!", ((cn.pedant.SweetAlert.SweetAlertDialog) dialog()).getTitleText());
        click(dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("Deleted successfully.", toast());
        assertTrue(s.isFinishing());
    }

    @Test
    public void savedRecordsAreListedGenerateOpenDetailsAndDeleteFromEveryTable() throws Exception {
        String asha = saveRecord("Asha", 1, 1);
        saveRecord("Bina", 1, 1);
        start(InsertInfo.class);
        SavedList s = start(SavedList.class);
        ListView lv = s.findViewById(R.id.lv_saved_list_cv_resume);
        assertEquals(2, lv.getCount());
        assertEquals("Asha", text(lv.getChildAt(0), R.id.tv_name_savedlist_cv_resume));
        assertEquals("9876543210\nbina@mail.com", text(lv.getChildAt(1), R.id.tv_des_savedlist_cv_resume));
        String resume = generate(s, 1, false);
        assertTrue(resume.contains("BINA") && !resume.contains("ASHA"));

        click(lv.getChildAt(0).findViewById(R.id.tv_vwdetails_savedlist_cv_resume));
        assertEquals(ViewDetailsCvResume.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals(asha, CommonValues.TOKEN);

        delete(s, 0);
        s = (SavedList) follow(s);
        lv = s.findViewById(R.id.lv_saved_list_cv_resume);
        assertEquals(1, lv.getCount());
        assertEquals("Bina", text(lv.getChildAt(0), R.id.tv_name_savedlist_cv_resume));
        CommonValues.TOKEN = asha;
        assertEquals(0, PersonalInfoDb.getInstance(s).getDataBasedOnToken().getCount() + EducationalInfoDb.getInstance(s).getAllData().getCount()
                + ItSkillsDb.getInstance(s).getAllData().getCount() + AchivementsHobbiesDb.getInstance(s).getAllData().getCount()
                + ProjectsTrainingsDb.getInstance(s).getAllData().getCount() + OthersInfoDb.getInstance(s).getAllData().getCount());
        assertEquals(1, MasterDb.getInstance(s).getAllSavedData().getCount());

        delete(s, 0);
        s = (SavedList) follow(s);
        assertEquals(View.VISIBLE, s.findViewById(R.id.imgvw_no_data).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.lv_saved_list_cv_resume).getVisibility());
    }
}
