/*
 * Builds the pages of a ViewPager, one for each category, from parallel lists of image resource
 * ids and titles.
 */
package net.kt.el3abeksab.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.kt.el3abeksab.R;

/**
 * One page a category: its image and its title, at the same index of the two lists.
 */
public class PagerCustomAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Integer> images;
    private ArrayList<String> titles;

    public PagerCustomAdapter(Context context, ArrayList<Integer> images, ArrayList<String> titles) {
        this.context = context;
        this.images = images;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from images alone, so titles needs at least as many entries or
        // instantiateItem fails on a missing index.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a view matches only its
        // own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching and then added by hand, because PagerAdapter
        // expects instantiateItem to add the page to the container.
        View page = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        ((ImageView) page.findViewById(R.id.pager_iv_image)).setImageResource(images.get(position));
        ((TextView) page.findViewById(R.id.pager_tv_title)).setText(titles.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
