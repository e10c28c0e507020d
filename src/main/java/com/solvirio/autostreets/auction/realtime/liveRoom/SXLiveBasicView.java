/*
 * A RelativeLayout compound view that inflates live_basic_view and shows the basic block of a
 * live-auction vehicle. It has a title, tag chips, one info line joined by " | ", a start-price
 * line with the price value coloured, a bid increment that flashes when it changes, and a notice
 * shown when the order is final. Callers push data through the setters in any order after
 * construction. The only state carried between calls is the chip children and oldPlusPrice. Clicks
 * on the assessment button go to a listener set through setAssessClickListener.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The only constructor takes (Context, AttributeSet), so the view is created by layout inflation
 * or by code passing attrs.
 */
public class SXLiveBasicView extends RelativeLayout {
    private TextView tvBasicTitle;
    private Context mContext;
    private LinearLayout llProperties;
    private TextView tvBasicInfo;
    private TextView tvBasicPrice;
    private TextView tvPlusPrice;
    private ImageView btnCheckAssessment;
    private TextView tvOrderFinal;
    
    /**
     * Last increment given to setPriceInfo. It starts at 0, so the first call never animates.
     */
    private int oldPlusPrice;
    
    /**
     * Used both as the info-line entry for a missing registration year and as the province value
     * for an empty licence code. A licence code equal to it is treated as having no province.
     */
    private static final String NO_CAR_CODE = "未上牌";
    public SXLiveBasicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflates with this as the parent and attaches the children, which initView needs before
        // its findViewById calls can succeed.
        LayoutInflater.from(mContext).inflate(R.layout.live_basic_view, this);
        initView();
    }
    private void initView() {

        tvBasicTitle = (TextView) findViewById(R.id.tv_basic_title);
        llProperties = (LinearLayout) findViewById(R.id.ll_properties);
        tvBasicInfo = (TextView) findViewById(R.id.tv_basic_info);
        tvBasicPrice = (TextView) findViewById(R.id.tv_basic_price);
        tvPlusPrice = (TextView) findViewById(R.id.tv_plus_price);
        tvOrderFinal = (TextView) findViewById(R.id.order_final);
        btnCheckAssessment = (ImageView) findViewById(R.id.btn_check_assessment);
        btnCheckAssessment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction. With no
                // listener the click does nothing.
                if (null != mListener){
                    mListener.onAssessBtnClick();
                }
            }
        });
    }

    private OnAssessClickListener mListener;
    public void setAssessClickListener(OnAssessClickListener listener){
        this.mListener = listener;
    }
    
    public void setTitle(String title){
        // Null and empty titles both clear the text.
        if(title == null || title.length() == 0){
            tvBasicTitle.setText("");
        }else{
            tvBasicTitle.setText(title);
        }
    }
    
    public void setProperties(List<String> tags){
        // Clears the old chips first, so each call replaces the chips instead of adding to them. A
        // null list leaves the row empty.
        llProperties.removeAllViews();

        
        if(tags == null){
            return;
        }
        for (String t:tags) {
            SXLivePropertyView propertyView = new SXLivePropertyView(mContext);
            propertyView.setPropertyName(t);
            llProperties.addView(propertyView);
        }
        
    }

    /**
     * Builds the info line from up to three parts in this order: year, mileage, province. Example:
     * a null year, mileage "3.2", sumCar true and a null licenseCode give [NO_CAR_CODE, "3.2万公里"].
     * The province would be NO_CAR_CODE too, but that duplicate is skipped. needCheck is a Boolean
     * that gets unboxed, so passing null throws NullPointerException.
     */
    public void setCarInfo(String registerLicenseYears, String displayMileage, boolean sumCar,String licenseCode, Boolean needCheck){

        List<String> arr = new ArrayList<>(); 

        // A null year adds the marker. A year containing 无 is left out completely.
        if(registerLicenseYears == null){
            arr.add(NO_CAR_CODE);
        }else if (!registerLicenseYears.contains("无")){
            arr.add(registerLicenseYears);
        }
        
        
        // Mileage is shown only when sumCar is true. An empty value becomes the error text, and
        // the 万公里 suffix is added unless the value already has it or is error text.
        if(sumCar){
            if (null == displayMileage || displayMileage.length() == 0){
                displayMileage = "表显里程异常";
            }else  if (!displayMileage.contains("万公里")&& !displayMileage.contains("异常")){
                displayMileage += "万公里";
            }
            arr.add(displayMileage);
        }
        
        
        String province = "";
        if(licenseCode == null || licenseCode.length() == 0){
            province = NO_CAR_CODE;
        }else{
            // Takes the first two characters as the province. A one-character code, or one equal
            // to NO_CAR_CODE, leaves province empty, so nothing is added for it.
            if( !licenseCode.equals(NO_CAR_CODE) && licenseCode.length() >=2){
                province = licenseCode.substring(0, 2);
            }
        }
        
        
        // The unregistered marker is added as province only when the year part has not added it.
        if(province.length()>0 && (!province.equals(NO_CAR_CODE) || !arr.contains(NO_CAR_CODE)) ){
            arr.add(province);
        }
        
        
        
        
        // Three parts give "a | b | c"; an empty list gives whatever the util returns for no
        // components.
        tvBasicInfo.setText(Util.listComponentsJoinedByString(" | ",arr));

        if(needCheck){
            btnCheckAssessment.setVisibility(VISIBLE);
        }else {
            btnCheckAssessment.setVisibility(GONE);
        }
    }

    public void setOrderFinal(boolean orderFinal, String orderFinalDesc) {
        // The notice shows only when the order is final and the text is non-empty. Otherwise it is
        // hidden.
        if (orderFinal && !TextUtils.isEmpty(orderFinalDesc)) {
            tvOrderFinal.setVisibility(VISIBLE);
            tvOrderFinal.setText(orderFinalDesc);
        } else {
            tvOrderFinal.setVisibility(GONE);
        }
    }

    public void setPriceInfo(int startPrcie, String deposit, int plusPrice, boolean hasOfferPrice){
        // startPrcie is converted to units of ten thousand with two decimals, using the default
        // locale's format. For example, 123456 becomes 12.3456, shown as "12.35". When
        // hasOfferPrice is false the value shows as "--", and deposit is inserted as given.
        double wan = (double) startPrcie / 10000d;
        String p = String.format("%.2f",wan);
        if (!hasOfferPrice){
            p = "--";
        }
        tvBasicPrice.setText("起拍价:" + p + "万元 保证金:"+deposit+" 加价幅度:");

        // The span is placed by searching the text just set. It ends where the unit text begins,
        // so with "--" only the dashes are coloured.
        String t = tvBasicPrice.getText().toString();
        int startIndex = t.indexOf("起拍价:");
        int endIndex = t.indexOf("万元 保证金");
        SpannableStringBuilder style=new SpannableStringBuilder(t);
        int color = getResources().getColor(R.color.orange_FD7320);
        // colour only the price value, skipping the 4-char label
        style.setSpan(new ForegroundColorSpan(color),
                startIndex + 4,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBasicPrice.setText(style);

        tvPlusPrice.setText(plusPrice + "元");
        
        
        // Animates only when an earlier nonzero increment exists and the new one differs. The fade
        // from 1 to 0 lasts 1000 ms, and a repeat count of 1 makes it play twice.
        if(oldPlusPrice > 0 && plusPrice != oldPlusPrice){
            tvPlusPrice.setTextColor(getResources().getColor(R.color.c_fc741e));
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(1000);
            animation.setRepeatCount(1);
            tvPlusPrice.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Restores full alpha and the default text colour after the highlight colour
                    // set above.
                    tvPlusPrice.setAlpha(1f);
                    tvPlusPrice.setTextColor(getResources().getColor(R.color.black_202020));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
            });
        }
        
        
        // Saved after the comparison, so the next call compares against this value.
        oldPlusPrice = plusPrice;
        
    }
    
    /**
     * Clears the title, chips and info line, and hides the assessment button. The price lines, the
     * final notice and oldPlusPrice are left as they are, so the next setPriceInfo still compares
     * against the earlier increment.
     */
    public void reset(){
        setTitle(null);
        setProperties(new ArrayList<String>());
        tvBasicInfo.setText("");
        btnCheckAssessment.setVisibility(GONE);
        
    }
    
    /**
     * Callback for taps on the assessment button, used by the click handler set in initView.
     */
    public interface OnAssessClickListener{
        void onAssessBtnClick();
    }
}
