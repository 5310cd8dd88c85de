/*
 * Supplies the fragments for a pager of PDF generator tabs: positions 0 to 3 map to the CV/resume,
 * official letter, informal letter and custom PDF fragments. The tab count is taken from the
 * caller, not from the mapping.
 */
package activities;

import Fragments.GenCustomPdfFrag;
import Fragments.GenCvResumeFrag;
import Fragments.GenInformalLetterFrag;
import Fragments.GenOfficialLetterFrag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GenPdfPagerAdap extends FragmentPagerAdapter {

    int tabCount;
    public GenPdfPagerAdap(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment yet for the position. Any
     * position past 3 returns null, so tabCount must not exceed 4.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){

            case 0:
            {
                fragment = new GenCvResumeFrag();
                break;
            }
            case 1:
            {
                fragment = new GenOfficialLetterFrag();
                break;
            }
            case 2:
            {
                fragment = new GenInformalLetterFrag();
                break;
            }
            case 3:
            {
                fragment = new GenCustomPdfFrag();
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
