/*
 * Builds the pages of the level-select ViewPager, one per PagerLevels entry. Each page inflates a
 * layout, sets a background from six themes by page index, and fills its grid with a LevelsAdapter
 * that gets the page index as its pagerId. That way the adapter's 12-per-page offset and its
 * images match this page.
 */
package com.soldavio.find.Adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soldavio.find.R;

import java.util.ArrayList;

public class LevelsPagerAdapter extends PagerAdapter {

    private static final String[] CONTENT = new String[] { "Levels"};

    private Activity activity;
    private ArrayList<PagerLevels> levels;
    /**
     * Holds the last view built for each page index, sized once from the list at construction.
     */
    private View[] views;
    /**
     * Reassigned on every page built, so it refers only to the grid of the most recently
     * instantiated page.
     */
    private GridView grid ;

    public LevelsPagerAdapter(Activity activity, ArrayList<PagerLevels> levels) {
        this.activity = activity;
        this.levels = levels;
        views = new View[levels.size()];
    }

    @Override
    public int getCount() {
        return levels.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the pager's full width.
        return 1.0f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.levels_item, container, false);

        RelativeLayout rbackground = view.findViewById(R.id.relative_back);
        // Backgrounds cycle every six pages for indexes 0 to 29, in the same order as the images
        // in LevelsAdapter.
        if (position == 0 || position == 6 || position == 12 || position == 18 || position == 24) {
            rbackground.setBackgroundResource(R.drawable.background_buildings);
        } else if (position == 1 || position == 7 || position == 13 || position == 19 || position == 25) {
            rbackground.setBackgroundResource(R.drawable.background_christmas);
        }  else if (position == 2 || position == 8 || position == 14 || position == 20 || position == 26) {
            rbackground.setBackgroundResource(R.drawable.background_factory);
        } else if (position == 3 || position == 9 || position == 15 || position == 21 || position == 27) {
          rbackground.setBackgroundResource(R.drawable.background_forest);
        } else if (position == 4 || position == 10 || position == 16 || position == 22 || position == 28) {
          rbackground.setBackgroundResource(R.drawable.background_port);
        } else if (position == 5 || position == 11 || position == 17 || position == 23 || position == 29) {
         rbackground.setBackgroundResource(R.drawable.background_sea);
        }

        grid =view.findViewById(R.id.levels_listView);

        // The page position, not the entry's stored pagerId, is passed on.
        LevelsAdapter adapter = new LevelsAdapter(activity, levels.get(position).getLev(), position);
        grid.setAdapter(adapter);

        container.addView(view);
        views[position] = view;

        return view;
    }

    /**
     * Removes the page view, while the views array keeps its entry.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has the title LEVELS.
        return CONTENT[0].toUpperCase();
    }


    public Parcelable saveState() {
        return super.saveState();
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

}
