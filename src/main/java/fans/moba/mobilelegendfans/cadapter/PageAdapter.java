/*
 * Supplies a view pager with three fragments, built fresh by getItem: news at 0, wp at 1 and
 * youtube at 2. setPrimaryItem records the fragment the pager reports as primary.
 * getCurrentFragment returns that fragment, or null before the pager first calls it.
 */
package fans.moba.mobilelegendfans.cadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import fans.moba.mobilelegendfans.fragment.frg_news;
import fans.moba.mobilelegendfans.fragment.frg_wp;
import fans.moba.mobilelegendfans.fragment.frg_youtube;

public class PageAdapter extends FragmentPagerAdapter {

    //digunakan untuk mendapatkan nilai dari fragmen
    private Fragment mCurrentFragment;

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new frg_news();
            case 1:
                return new frg_wp();
            case 2:
                return new frg_youtube();
        }
        // Reached only for positions outside 0 to 2, which getCount keeps the pager from asking
        // for.
        return null;
    }


    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the object that instantiateItem returned, which here is the Fragment
        // built by getItem. It is recorded before the superclass call.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }


    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

}
