/*
 * Supplies the three tab pages to a ViewPager and remembers each page fragment as it is attached,
 * so refreshPage can reach the live fragment and reload it. TITLES sets the page count; ICONS must
 * keep the same length and order, since both are indexed by position.
 */
package app.status.video.core.ui.main.tabs.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.Constants;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.status.video.core.ui.main.tabs.SavedFragment;
import app.status.video.core.ui.main.tabs.VideosFragment;

/** The landscape videos' tabs: grid videos, list videos and, last, the saved videos. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Grid", "List", "Saved"};
    private static final int[] ICONS = {R.drawable.ls_tab_grid_anim, R.drawable.ls_tab_list_anim, R.drawable.ls_tab_saved};

    private final Fragment[] pages = new Fragment[TITLES.length];

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position; any
        // position past 1 gives the saved page.
        switch (position) {
            case 0:
                return VideosFragment.newInstance(Constants.GRID_VIDEO_TYPE);
            case 1:
                return VideosFragment.newInstance(Constants.LIST_VIDEO_TYPE);
            default:
                return new SavedFragment();
        }
    }

    /** Keeps the page actually shown, also one the fragment manager restored. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // When the fragment manager already holds a fragment for this position, super returns it
        // and calls getItem only otherwise. The array therefore points at the attached instance.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages[position] = page;
        return page;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    public int getPageIcon(int position) {
        return ICONS[position];
    }

    /** Reloads the page's videos of the given type. */
    public void refreshPage(int page, int type) {
        // Does nothing for a page not yet instantiated, since instanceof is false on null. For the
        // saved page the type argument is ignored.
        if (pages[page] instanceof VideosFragment) {
            ((VideosFragment) pages[page]).loadVideos(type);
        } else if (pages[page] instanceof SavedFragment) {
            ((SavedFragment) pages[page]).loadVideos();
        }
    }
}
