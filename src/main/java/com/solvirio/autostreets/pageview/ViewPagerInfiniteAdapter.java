/*
 * Feeds a ViewPager a fixed list of views that repeats endlessly. The adapter reports
 * Integer.MAX_VALUE pages and maps each position back into views with a modulo. It returns each
 * view itself as the page key, and it keeps no saved state.
 */
package com.solvirio.autostreets.pageview;

import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerInfiniteAdapter extends PagerAdapter{


/**
 * views must be set and non-empty before the pager asks for pages, because positions are reduced
 * modulo its size.
 */
public List<View> views;


@Override
public void destroyItem(View container, int position, Object object) {
if (position >= views.size()-1 ) {
    // With 3 views, position 7 removes views.get(7 % 3), which is index 1.
    final int index = position % views.size();
    ((ViewPager) container).removeView(views.get(index));
	} else {
	    ((ViewPager) container).removeView(views.get(position));
	}
}

@Override
public void finishUpdate(View container) {}

@Override
public int getCount() {
    // Integer.MAX_VALUE pages let the user keep swiping in one direction while the same views
    // repeat.
    return Integer.MAX_VALUE;
}

@Override
public Object instantiateItem(View container, int position) {
    if (position < views.size()-1) {
    	
	} else {
	    // Positions from size-1 up wrap around. With 3 views, position 5 becomes index 2. Smaller
	    // positions are used as they are.
	    position = position % views.size();
	}
    try{
    	((ViewPager) container).addView(views.get(position), 0);
    }catch(Exception e){
    	    	
    }
	    
    // The view itself is returned as the page key, which is what isViewFromObject compares
    // against.
    return views.get(position);
}

@Override
public boolean isViewFromObject(View view, Object object) {
	// The keys are the views themselves, so a plain identity check is enough.
	return view == object;
}

@Override
public void restoreState(Parcelable state, ClassLoader loader) {}

@Override
public Parcelable saveState() {
	return null;
}

@Override
public void startUpdate(View container) {}
}
