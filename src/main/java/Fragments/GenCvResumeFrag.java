/*
 * Presents the files under CommonValues.CV_RESUME_PATH as a grid of named tiles, or a message view
 * when the folder is absent or holds nothing. getAllFileNames lists the folder into
 * listOfFileNames, which the adapter indexes, and switches which of the two views is visible. It
 * is called from onCreateView, from each onResume and after each delete. A tile click opens
 * ViewPdf on that file, and the tile's delete label erases the file after a confirmation dialog.
 */
package Fragments;

import activities.ViewPdf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import java.io.File;

public class GenCvResumeFrag extends Fragment {

    View view;
    TextView tv_cv_resume_frag;
    GridView grdvw_cv_resume_frag;
    CvResumeAdap cvResumeAdap;
    File path;
    File[] listOfFileNames;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gen_cvresume_frag, container, false);
        tv_cv_resume_frag = view.findViewById(R.id.tv_cv_resume_frag);
        grdvw_cv_resume_frag = view.findViewById(R.id.grdvw_cv_resume_frag);

        // The adapter is built only once per fragment instance; later view rebuilds hand the same
        // adapter to the new grid.
        if (cvResumeAdap == null) {
            cvResumeAdap = new CvResumeAdap();
        }
        // Both views must be looked up before this call, because the scan changes their
        // visibility.
        try {
            getAllFileNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resuming rescans the folder, so files written there while this screen was hidden
            // appear.
            getAllFileNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAllFileNames() throws Exception {
        // Any exception in the scan is caught and discarded here, so the throws clause never
        // reaches the callers. The views and listOfFileNames keep whatever state they had reached.
        try {
            path = new File(CommonValues.CV_RESUME_PATH);
            // An absent folder gives the same result as an empty one: the grid is hidden and the
            // message is visible.
            if (path.exists()) {
                listOfFileNames = new File[path.listFiles().length];
                // The grid shows the array from this listing, not the presized one.
                listOfFileNames = path.listFiles();
                if (listOfFileNames.length == 0) {
                    grdvw_cv_resume_frag.setVisibility(View.GONE);
                    tv_cv_resume_frag.setVisibility(View.VISIBLE);
                } else {
                    grdvw_cv_resume_frag.setVisibility(View.VISIBLE);
                    // Re-attaching the adapter on each non-empty scan makes the grid read getCount
                    // again.
                    grdvw_cv_resume_frag.setAdapter(cvResumeAdap);
                    tv_cv_resume_frag.setVisibility(View.GONE);
                }
            } else {
                grdvw_cv_resume_frag.setVisibility(View.GONE);
                tv_cv_resume_frag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    private class CvResumeAdap extends BaseAdapter {

        @Override
        public int getCount() {
            // The tile count follows the most recent listing only.
            return listOfFileNames.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.grdvw_child_gen_cv_resume_frag, parent, false);
            TextView tv_delete = view.findViewById(R.id.tv_delete);
            TextView tv_filename = view.findViewById(R.id.tv_filename);

            // The tile is labelled with the file name alone, without its folder.
            tv_filename.setText(listOfFileNames[position].getName());

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonValues.showWarningAlert(getActivity()).setTitleText("Delete!!")
                            .setContentText("This will completely delete the item from your phone")
                            .setCancelText("Cancel")
                            .setConfirmText("Proceed")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // The boolean from File.delete selects the success or error
                                    // toast below.
                                    boolean deleted = listOfFileNames[position].delete();
                                    try {
                                        Toast.makeText(getActivity(), getString(deleted ? R.string.successfullyDeletedMessage : R.string.errorMessage), Toast.LENGTH_SHORT).show();
                                        // The rescan after deletion rebuilds the grid. For
                                        // example, two files minus one leaves one tile, and
                                        // removing the last file flips the grid to hidden and the
                                        // message to visible.
                                        getAllFileNames();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();

                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ViewPdf.class);
                    // ViewPdf is given the absolute path under CommonValues.intent_key.
                    i.putExtra(CommonValues.intent_key, listOfFileNames[position].getAbsolutePath());
                    startActivity(i);
                }
            });
            return view;
        }
    }
}
