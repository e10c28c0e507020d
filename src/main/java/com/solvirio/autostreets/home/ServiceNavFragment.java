/*
 * Builds one page of the service navigation grid. newInstance stores the page number and optional
 * icon and label resource arrays as arguments. onCreateView lays out up to six cells for that
 * page, each with an icon above its label, in a GridLayout, falling back to MaintainNavFragment's
 * arrays when either array is absent. A click dispatches on the label resource id kept as the
 * cell's tag and opens the matching screen. Some entries are gated on login. The static sizing
 * helpers let a caller size the grid without building it.
 */
package com.solvirio.autostreets.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.appoint.AppointValueActivity;
import com.solvirio.autostreets.newlogistics.NewLogisticsOrdersActivity;
import com.solvirio.autostreets.login.LoginManager2;
import com.solvirio.autostreets.maintain.DoCarMaintenanceActivity;
import com.solvirio.autostreets.service.ServiceFragmentActivity;
import com.solvirio.autostreets.shop.ShopListActivity;
import com.solvirio.autostreets.util.AppUtils;

public class ServiceNavFragment extends Fragment implements View.OnClickListener {
    int pageIndex;

    // 获取item高度
     public static int getItemHeight() {
        // Two column widths, plus four 10dp paddings, plus 30 px, plus itemSpacing. For example,
        // with columns of 300 px at a density of 3: 600 + 120 + 30 + 150 = 900 px.
        return getColumnWidth()* 2 + (int) AppUtils.dpToPx( AutoStApp.getInstance(), 10)*4
                + 30
                + itemSpacing;
    }

    /**
     * Twice 25dp in pixels, computed once at class initialisation, which needs AutoStApp's
     * instance to exist by then.
     */
    final static int itemSpacing = (int) AppUtils.dpToPx( AutoStApp.getInstance(), 25)*2;

    public static ServiceNavFragment newInstance(int[] imageList, int[] textList, int page) {
        ServiceNavFragment fragment = new ServiceNavFragment();
        Bundle bund = new Bundle();
        // Page 0 is not written to the bundle, but onCreateView re-reads the page with getInt,
        // whose default of 0 gives the same result.
        fragment.pageIndex = page;
        if (page != 0) bund.putInt("KEY_IMAGE_INDEX", page);
        if (imageList != null) bund.putIntArray("KEY_IMAGE_ID", imageList);
        if (textList != null) bund.putIntArray("KEY_IMAGE_TITLE", textList);
        fragment.setArguments(bund);
        return fragment;
    }

    public static int getColumnWidth() {
        DisplayMetrics dm = AppUtils.getDisplayMetrics();
        float ratio = dm.ydpi / dm.xdpi;
        // Screen width minus four 20dp gaps, split into three columns. For example, 1080 px at a
        // density of 3 gives (1080 - 240) / 3 = 280 px.
        return (AppUtils.getScreenWidth() - (int) AppUtils.dpToPx( AutoStApp.getInstance(), 20)*4) / 3;
    }


    public ServiceNavFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_nav, null);
        Bundle bund = getArguments();
        // Without arguments the inflated layout is returned with an empty grid.
        if (bund == null) return layout;
        int[] textList = bund.getIntArray("KEY_IMAGE_TITLE");
        int[] imageList = bund.getIntArray("KEY_IMAGE_ID");
        if (imageList == null) imageList = MaintainNavFragment.iconResIds;
        if (textList == null) textList = MaintainNavFragment.labelResIds;
        pageIndex = bund.getInt("KEY_IMAGE_INDEX");
        GridLayout gridLayout = (GridLayout) layout.findViewById(R.id.gv_nav);

        int columnWidth = getColumnWidth();
        int padding = (int) AppUtils.dpToPx( AutoStApp.getInstance(), 10);
        for (int i = 0; i < 6; ++i) {
            // Page p covers entries p*6 to p*6+5, so page 1 shows indices 6 to 11.
            int index = pageIndex * 6 + i;
            // The last page may be partly filled. textList is indexed the same way, so it must
            // be at least as long as imageList.
            if (index >= imageList.length) break;
            int imageID = imageList[index];
            Drawable image = getResources().getDrawable(imageID);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set here to
            // a square one column wide.
            image.setBounds(0, 0, columnWidth, columnWidth);
            // 设置文字在图片的下方
            TextView tv = new TextView(getActivity());
            tv.setGravity(Gravity.CENTER);
            tv.setCompoundDrawables(null, image, null, null);
            tv.setCompoundDrawablePadding(15);
            tv.setTextColor(Color.WHITE);
            tv.setText(textList[pageIndex * 6 + i]);
            // The label resource id doubles as the tag, and onClick chooses the destination by it.
            tv.setTag(textList[pageIndex * 6 + i]);
            tv.setOnClickListener(this);

            gridLayout.addView(tv);
            // GridLayout gives the view its GridLayout.LayoutParams only in addView, so the width
            // and margins can be set only after adding it.
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) tv.getLayoutParams();
            lp.width = columnWidth;
            lp.setMargins(padding, padding, padding, padding);
        }
        return layout;
    }

    @Override
    public void onClick(View v) {
        // The tag is always the Integer label id set in onCreateView, so it is unboxed here.
        int tag = (int) v.getTag();
        if(tag == R.string.service_ship)
        {
            startActivity(new Intent(getActivity(), DoCarMaintenanceActivity.class));
        }else if(tag == R.string.tramcar_detail)
        {
            startActivity(new Intent(getActivity(), RoadSaveActivity.class));
        }else if(tag == R.string.company_intro)
        {
            // this entry has no action
        }else if(tag == R.string.maintain_nav_label_6)
        {
            // Several labels open ServiceFragmentActivity and pass their own label id as
            // KEY_SERVICE_TITLE.
            Intent intent = new Intent(getActivity(), ServiceFragmentActivity.class);
            intent.putExtra("KEY_SERVICE_TITLE", tag);
            startActivity(intent);
        }else if(tag == R.string.maintain_service_item_appoint_service)
        {
            startActivity(new Intent(getActivity(), AppointValueActivity.class));


        }else if(tag == R.string.title_insurance_service2)
        {
            Intent intent = new Intent(getActivity(), ServiceFragmentActivity.class);
            intent.putExtra("KEY_SERVICE_TITLE", tag);
            startActivity(intent);
        }else if(tag == R.string.title_finance_service2)
        {
            Intent intent = new Intent(getActivity(), ServiceFragmentActivity.class);
            intent.putExtra("KEY_SERVICE_TITLE", tag);
            startActivity(intent);
        }else if(tag == R.string.discount_card)
        {
            Intent intent = new Intent(getActivity(), ServiceFragmentActivity.class);
            intent.putExtra("KEY_SERVICE_TITLE", tag);
            startActivity(intent);
        }else if(tag == R.string.mall__title)
        {
            startActivity(new Intent(getActivity(), ShopListActivity.class));
        }else if(tag == R.string.kuairen_detail)
        {
            // Logistics orders need a signed-in user.
            if(LoginManager2.getInstance().isLoggedIn())
            {
                startActivity(new Intent(getActivity(), NewLogisticsOrdersActivity.class));

            }else {

                // The login-requested flag is set before the dialog appears, and
                // LoginDialogListener handles its single positive button.
                LoginManager2.getInstance().setLoginRequested(true);
                AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
                LoginDialogListener listener = new LoginDialogListener(this);
                builder.setMessage(R.string.jump_login_message)
                        .setPositiveButton(R.string.login_hint, listener )
                        .show();
            }

        }
    }
}
