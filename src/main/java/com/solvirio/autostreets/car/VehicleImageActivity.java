/*
 * Shows a swipeable pager of vehicle damage images, each with its item name and damage status,
 * starting at a requested index. Intent extras supply a list of CarDescription items, a title and
 * a start index; each item is copied into an ImageDesData for GestureImageAdapter. The window
 * title shows the current position as "(n/total)" followed by the title, and it follows page
 * changes.
 */
package com.solvirio.autostreets.car;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.ui.GestureImageAdapter;
import com.solvirio.autostreets.ui.ImageDesData;

import java.util.ArrayList;
import java.util.List;

public class VehicleImageActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener {
    /**
     * Extra keys: IMAGE_URL_DATA holds a serializable ArrayList of CarDescription, IMAGE_URL_TITLE
     * the title suffix and IMAGE_URL_INDEX the zero-based start page.
     */
    public final static String IMAGE_URL_DATA = "IMAGE_URL_DATA";
    public final static String IMAGE_URL_TITLE = "IMAGE_URL_TITLE";
    public final static String IMAGE_URL_INDEX = "IMAGE_URL_INDEX";

    private String mTitle;

    /** Image and title **/
    private ArrayList<CarDescription> mImageData;

    /** Image url's adapter **/
    GestureImageAdapter mImageAdapter;

    /** Views in layout **/
    ViewPager mCarIconPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_damage);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mImageData = (ArrayList<CarDescription>) bundle
                    .getSerializable(IMAGE_URL_DATA);
            mTitle = bundle.getString(IMAGE_URL_TITLE, "");
            int index = bundle.getInt(IMAGE_URL_INDEX, 0);
            // Without an item list the pager gets no adapter and the title is left unchanged.
            if (mImageData != null) {
                // The title index is 1-based while the pager index is 0-based, so start index 2
                // shows as 3.
                setIndexTitle(index + 1);
                List<ImageDesData> imageData = new ArrayList<ImageDesData>();
                for (int i = 0; i < mImageData.size(); i++) {
                    ImageDesData desData=new ImageDesData();
                    CarDescription data=mImageData.get(i);
                    desData.imageUrl=data.damgeImg;
                    desData.title=data.itemName;
                    desData.subTitle=data.damageStatusSelected;
                    imageData.add(desData);
                }
                mCarIconPager = (ViewPager) findViewById(R.id.icon_pager);
                mImageAdapter = new GestureImageAdapter(
                        getSupportFragmentManager(), imageData);
                mCarIconPager.setAdapter(mImageAdapter);
                mCarIconPager.setCurrentItem(index);
                mCarIconPager.setOnPageChangeListener(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the activity, but the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        setIndexTitle(position + 1);
    }

    /** Set title contains index **/
    private void setIndexTitle(final int index) {
        // Builds the text on the UI thread; index 3 with 5 items and title T gives "(3/5)T".
        // mImageData is non-null here because only onCreate, after its null check, and page
        // changes from the pager, which exists only then, call this.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String title = "(" + index + "/" + mImageData.size() + ")"
                        + mTitle;
                setTitle(title);
            }
        });
    }
}
