/*
 * Shows the education entries held in the shared static list EducationalInfo.alEduCareer, one text
 * row per entry, under a header that switches between a no-data notice and a caption depending on
 * the list's size. The adapter reads that list directly, so the fragment keeps no copy of its own.
 * Deleting a row asks for confirmation, removes matching database rows through EducationalInfoDb,
 * and only on success drops the entry from memory and refreshes.
 */
package Fragments;

import activities.EducationalInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.EducationalInfoDb;

public class EduInfoListFrag extends Fragment {

    View vw;
    TextView tv_edu_info_nodata;
    ListView lv_edu_info_list;
    EduInfoAdap eduInfoAdap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Root, header and list views are kept in fields because onResume and the delete callback
        // update them after this method returns.
        vw = inflater.inflate(R.layout.edu_info_list, container, false);
        tv_edu_info_nodata = vw.findViewById(R.id.tv_edu_info_nodata);
        lv_edu_info_list = vw.findViewById(R.id.lv_edu_info_list);

        eduInfoAdap = new EduInfoAdap();
        if (EducationalInfo.alEduCareer.size() == 0) {
            tv_edu_info_nodata.setText("* No Data Available");
        } else {
            tv_edu_info_nodata.setText("View Educational Details");
        }
        lv_edu_info_list.setAdapter(eduInfoAdap);
        return vw;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter holds no data of its own, so this makes the list ask getCount again and pick
        // up any change made to the shared list while the fragment was paused.
        eduInfoAdap.notifyDataSetChanged();
        if (EducationalInfo.alEduCareer.size() == 0) {
            tv_edu_info_nodata.setText("No Data Available");
        } else {
            tv_edu_info_nodata.setText("View Educational Details");
        }
    }

    private class EduInfoAdap extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is the live size of the shared list, so adds or removes there show up
            // on the next refresh.
            return EducationalInfo.alEduCareer.size();
        }

        @Override
        public Object getItem(int position) {
            // getView indexes the shared list by position itself, so nothing in this class looks
            // up items through here or through getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so the listeners
            // below are always bound to this row's position.
            View view = getActivity().getLayoutInflater().inflate(R.layout.lv_child_edu_info_list, parent, false);
            TextView tv_edu_info_lv_child = view.findViewById(R.id.tv_edu_info_lv_child);
            ImageView imgvw_del_edu_info_lv_child = view.findViewById(R.id.imgvw_del_edu_info_lv_child);

            // Six fields are joined into one multi-line label. For example, certificate "SSC",
            // year "2015" and marks "85" give "SSC:", "In 2015", the degree, institute and board
            // lines, then "Scoring 85 %/cgpa".
            tv_edu_info_lv_child.setText(EducationalInfo.alEduCareer.get(position).getCertificate() + ":\nIn " + EducationalInfo.alEduCareer.get(position).getYear() + "\nCompleted " + EducationalInfo.alEduCareer.get(position).getDegree() + " from " + EducationalInfo.alEduCareer.get(position).getInstitute() + ",\nUnder " + EducationalInfo.alEduCareer.get(position).getBoard() + "\nScoring " + EducationalInfo.alEduCareer.get(position).getMarks() + " %/cgpa");

            imgvw_del_edu_info_lv_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonValues.showWarningAlert(getActivity()).setTitleText("Delete this item!")
                            .setContentText("Are you sure?")
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // The database delete is keyed on the entry's year and returns
                                    // the number of rows removed. The in-memory list changes only
                                    // when that number is above zero, so a failed delete leaves
                                    // the list and the database matching.
                                    int noOfRowsAffected = EducationalInfoDb.getInstance(getActivity()).delete(EducationalInfo.alEduCareer.get(position).getYear());
                                    if (noOfRowsAffected > 0) {
                                        EducationalInfo.alEduCareer.remove(position);
                                        if (EducationalInfo.alEduCareer.size() == 0) {
                                            tv_edu_info_nodata.setText("* No Data Available");
                                        } else {
                                            tv_edu_info_nodata.setText("View Educational Details");
                                        }
                                        // The header and list are refreshed only after the
                                        // removal, so the size check and getCount both see the
                                        // shortened list.
                                        eduInfoAdap.notifyDataSetChanged();
                                        Toast.makeText(getActivity(), getString(R.string.successfullyDeletedMessage), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }).show();


                }
            });
            return view;
        }
    }
}
