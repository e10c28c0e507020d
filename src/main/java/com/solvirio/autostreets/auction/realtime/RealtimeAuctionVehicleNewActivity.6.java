package com.solvirio.autostreets.auction.realtime;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import cn.sharesdk.framework.PlatformActionListener;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.view.RadarChartView;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.ui.ImageAdapter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述: 实时拍卖车辆详情(新)
 */

public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity  implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {
    @Bind(R.id.rcv_score)
    RadarChartView rcvScore;
    @Bind(R.id.tv_score_desc_title)
    TextView tvScoreDescTitle;
    @Bind(R.id.tv_score_desc)
    TextView tvScoreDesc;
    @Bind(R.id.tv_scoredesc_supplement)
    TextView tvScoredescSupplement;
    @Bind(R.id.ll_info_more)
    LinearLayout llInfoMore;
    @Bind(R.id.tv_info_gearbox_type)
    TextView tvInfoGearboxType;
    @Bind(R.id.tv_info_user_type)
    TextView tvInfoUserType;
    @Bind(R.id.tv_info_color)
    TextView tvInfoColor;
    @Bind(R.id.tv_info_displacement)
    TextView tvInfoDisplacement;
    @Bind(R.id.tv_info_location)
    TextView tvInfoLocation;
    @Bind(R.id.tv_produce_years)
    TextView tvProduceYears;
    @Bind(R.id.ll_formalities_more_info)
    LinearLayout llFormalitiesMoreInfo;
    @Bind(R.id.tv_formalities_ghbz)
    TextView tvFormalitiesGhbz;
    @Bind(R.id.ll_formalities_ghbz)
    LinearLayout llFormalitiesGhbz;

    @Bind(R.id.tv_formalities_nj)
    TextView tvFormalitiesNj;
    @Bind(R.id.tv_formalities_syr)
    TextView tvFormalitiesSyr;
    @Bind(R.id.tv_formalities_jqx)
    TextView tvFormalitiesJqx;
    @Bind(R.id.tv_formalities_ghcs)
    TextView tvFormalitiesGhcs;
    @Bind(R.id.tv_formalities_syx)
    TextView tvFormalitiesSyx;
    @Bind(R.id.tv_photo_no)
    TextView tvPhotoNo;
    @Bind(R.id.tv_photo_desc)
    TextView tvPhotoDesc;
    @Bind(R.id.vehicle_pages)
    ViewPager vehiclePages;
    @Bind(R.id.tv_starphoto_lable)
    TextView tvStarphotoLable;

    @Bind(R.id.tv_score_star_gj)
    TextView tvScoreStarGj;
    @Bind(R.id.tv_score_star_gj_sl)
    TextView tvScoreStarGjSl;
    @Bind(R.id.tv_score_star_dq)
    TextView tvScoreStarDq;
    @Bind(R.id.tv_score_star_dq_sl)
    TextView tvScoreStarDqSl;
    @Bind(R.id.tv_score_star_gk)
    TextView tvScoreStarGk;
    @Bind(R.id.tv_score_star_gk_sl)
    TextView tvScoreStarGkSl;
    @Bind(R.id.tv_score_star_ns)
    TextView tvScoreStarNs;
    @Bind(R.id.tv_score_star_ns_sl)
    TextView tvScoreStarNsSl;
    @Bind(R.id.tv_score_star_wg)
    TextView tvScoreStarWg;
    @Bind(R.id.tv_score_star_wg_sl)
    TextView tvScoreStarWgSl;
    @Bind(R.id.iv_score_caveat_gj)
    ImageView ivScoreCaveatGj;
    @Bind(R.id.iv_score_caveat_dq)
    ImageView ivScoreCaveatDq;
    @Bind(R.id.iv_score_caveat_gk)
    ImageView ivScoreCaveatGk;
    @Bind(R.id.iv_score_caveat_ns)
    ImageView ivScoreCaveatNs;
    @Bind(R.id.iv_score_caveat_wg)
    ImageView ivScoreCaveatWg;
    @Bind(R.id.ll_show_formalities)
    LinearLayout llShowFormalities;

    private int pageType;
    private ImageAdapter mImageAdapter;
    private boolean isDestroyed = false;

    /**
     * Fills the photo pager from the star photo list, then, for page types 3 and 5, shows or hides
     * the highlight block. The highlight part still runs when the list is empty but not null.
     */
    private void initStarPhonto(RealtimeAuctionVehicleNewBean bean) {
        if(bean!=null&&bean.getStarPhotoList()!=null){
            if(bean.getStarPhotoList().size()>0){
                final String [] urls=new String[bean.getStarPhotoList().size()];
                final String [] photoDec=new String[bean.getStarPhotoList().size()];
                for(int i=0;i<bean.getStarPhotoList().size();i++){
                    RealtimeAuctionVehicleNewBean.StarPhoto starPhoto= (RealtimeAuctionVehicleNewBean.StarPhoto) bean.getStarPhotoList().get(i);
                    if(starPhoto!=null){
                        // Photo order is 1-based, so order 1 goes to slot 0. Each photo lands in
                        // the slot given by its order, not its position in the list.
                        int index=starPhoto.getPhotoOrder()-1;//按图片排序存放
                        // Orders beyond the list size are dropped, and slots no photo points to
                        // stay null. Example: three photos with orders 1, 2 and 5 fill slots 0 and
                        // 1 and leave slot 2 null.
                        if(index<urls.length){
                            String url=starPhoto.getPhotoUrl();
                            if(url!=null){
                                // A url without "http" is taken as a path and prefixed with the
                                // image host. A url with "https" also contains "http", so it is
                                // kept as is.
                                if(!url.contains("http")){
                                    url="http://images.autostreets.com/"+url;
                                }
                                urls[index]=url;
                                photoDec[index]=starPhoto.getPhotoName();
                            }
                        }
                    }
                }
                // The adapter gets the whole array, null slots included, so page count follows the
                // array length.
                mImageAdapter.notifyDataSetChanged(urls);
                vehiclePages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // This runs during every drag, so the counter and caption follow the
                        // finger. Position 0 shows "1/N". The caption array is read by pager
                        // position, so it must cover every page the adapter reports.
                        tvPhotoNo.setText((position + 1) + "/" + mImageAdapter.getCount());
                        tvPhotoDesc.setText(photoDec[position]);
                    }
                    @Override
                    public void onPageSelected(int position) {

                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Sets page one's counter and caption before any scroll happens, since the
                // listener only fires on movement.
                tvPhotoNo.setText((1) + "/" + mImageAdapter.getCount());
                tvPhotoDesc.setText(photoDec[0]);
            }
           // Only page types 3 and 5 show the highlight title. INVISIBLE keeps the space reserved,
           // unlike GONE.
           if(pageType==3 || pageType==5){
                    if(TextUtils.isEmpty(bean.getBaseInfo().getActivityTitle())){
                        llShowFormalities.setVisibility(View.INVISIBLE);//展示/隐藏亮点
                        tvStarphotoLable.setVisibility(View.INVISIBLE);//展示亮点标题
                    }else{
                        llShowFormalities.setVisibility(View.VISIBLE);//展示/隐藏亮点
                        tvStarphotoLable.setVisibility(View.VISIBLE);//展示亮点标题
                        tvStarphotoLable.setText(bean.getBaseInfo().getActivityTitle());
                    }
            }
        }
    }


    /**
     * Draws the five-axis radar score and the row for each score. The labels and data are paired
     * by index, so both lists must keep the same order.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initScore(RealtimeAuctionVehicleNewBean realtimeAuctionCarBean) {
        if (realtimeAuctionCarBean == null) {
            return;
        }
        ArrayList<String> labels = new ArrayList<>();
        labels.add("骨架");
        labels.add("电器");
        labels.add("工况");
        labels.add("内饰");
        labels.add("外观");
        LinkedList<Double> data = new LinkedList<>();
        // Each call also fills that axis's star, count and caveat views, so the call order here
        // sets the radar value order.
        data.add(setScoreStar(realtimeAuctionCarBean.getSkeleton(),tvScoreStarGj,ivScoreCaveatGj,tvScoreStarGjSl));
        data.add(setScoreStar(realtimeAuctionCarBean.getElectric(),tvScoreStarDq,ivScoreCaveatDq,tvScoreStarDqSl));
        data.add(setScoreStar(realtimeAuctionCarBean.getCondition(),tvScoreStarGk,ivScoreCaveatGk,tvScoreStarGkSl));
        data.add(setScoreStar(realtimeAuctionCarBean.getInterior(),tvScoreStarNs,ivScoreCaveatNs,tvScoreStarNsSl));
        data.add(setScoreStar(realtimeAuctionCarBean.getFacade(),tvScoreStarWg,ivScoreCaveatWg,tvScoreStarWgSl));
        rcvScore.setLabels(labels, data,"车辆评分");
        // The supplement text is hidden in both branches; only the title and description depend on
        // the description text.
        if (TextUtils.isEmpty(realtimeAuctionCarBean.getBaseInfo().getVehicleDesc())) {
            tvScoreDesc.setVisibility(View.GONE);
            tvScoreDescTitle.setVisibility(View.GONE);
            tvScoredescSupplement.setVisibility(View.GONE);
        } else {
            tvScoreDescTitle.setVisibility(View.VISIBLE);
            tvScoreDesc.setVisibility(View.VISIBLE);
            tvScoreDesc.setText(realtimeAuctionCarBean.getBaseInfo().getVehicleDesc());
            tvScoredescSupplement.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one score row and returns the radar value, which is stars times 20. Example: 5 stars
     * gives 100 and 3 stars gives 60.
     */
    private double setScoreStar(RealtimeAuctionVehicleNewBean.ReportItem data,TextView tvStar,ImageView ivCaveat,TextView tvSL) {

        if(data!=null){
            int starSystem=data.getStarSystem();
            int SL=data.getDamageCount();
            tvStar.setText(starSystem+"星");
            tvSL.setText(SL+"项");
            // A damage count above zero shows the caveat icon and colors the count orange.
            // INVISIBLE keeps the row aligned.
            ivCaveat.setVisibility(SL>0?View.VISIBLE:View.INVISIBLE);
            tvSL.setTextColor(getResources().getColor(SL>0?R.color.orange:R.color.black_202020));
            return starSystem*20;
        }
        // With no item, the row reads "0星" and "0项", but the radar still gets 80, the same as a
        // 4-star item.
        tvStar.setText("0星");
        tvSL.setText("0项");
        ivCaveat.setVisibility(View.INVISIBLE);
        tvSL.setTextColor(getResources().getColor(R.color.black_202020));
        return 80;
    }


    /**
     * Known keywords fill fixed fields, and every other item is appended as a row to llInfoMore.
     * Rows are added without clearing, so a second call adds them again.
     */
    private void initVehicleInfo(RealtimeAuctionVehicleNewBean realtimeAuctionCarBean) {
        if (realtimeAuctionCarBean == null||realtimeAuctionCarBean.getVehicleDetail()==null) {
            return;
        }else{
            List<RealtimeAuctionVehicleNewBean.VehicleDetail> vehicleDetailList=realtimeAuctionCarBean.getVehicleDetail();
            if(vehicleDetailList!=null){
                for(int i=0;i<vehicleDetailList.size();i++){
                    RealtimeAuctionVehicleNewBean.VehicleDetail vehicleDetail=vehicleDetailList.get(i);
                    if(vehicleDetail!=null){
                        //报告类型为2时，遇到座位数即停止展示后续信息
                        if(realtimeAuctionCarBean.getBaseInfo()!=null&&realtimeAuctionCarBean.getBaseInfo().getReportType().intValue()==2){
                            // The break ends the whole loop, so no item after the seat number is
                            // shown, known keywords included.
                            if("seatNumber".equals(vehicleDetail.getKeyword())){
                                break;
                            }
                        }

                        if("transmissionType".equals(vehicleDetail.getKeyword())){
                            tvInfoGearboxType.setText(vehicleDetail.getValue());
                        }else if("usingModel".equals(vehicleDetail.getKeyword())){
                            // Any value other than "非营运" or "--" turns the text orange. Nothing
                            // here sets the color back.
                            if(vehicleDetail.getValue().equals("非营运")||vehicleDetail.getValue().equals("--")){
                            }else{
                                tvInfoUserType.setTextColor(getResources().getColor(R.color.orange_ee502c));

                            }
                            tvInfoUserType.setText(vehicleDetail.getValue());
                        }else if("bodyColor".equals(vehicleDetail.getKeyword())){
                            tvInfoColor.setText(vehicleDetail.getValue());
                        }else if("sweptVolume".equals(vehicleDetail.getKeyword())){
                            tvInfoDisplacement.setText(vehicleDetail.getValue());
                        }else if("currentCity".equals(vehicleDetail.getKeyword())){
                            tvInfoLocation.setText(vehicleDetail.getValue());
                        }else if("producedYears".equals(vehicleDetail.getKeyword())){//生产年份
                             tvProduceYears.setText(TextUtils.isEmpty(vehicleDetail.getValue())?"--":vehicleDetail.getValue());
                        }else{
                            // Items with an empty key get no row, because getInfoItem returns null
                            // for them.
                            View view=getInfoItem(vehicleDetail.getKey(),vehicleDetail.getValue());
                            if(view!=null){
                                llInfoMore.addView(view);
                            }
                        }
                    }
                }
            }
            //展示描述
            if(!TextUtils.isEmpty(realtimeAuctionCarBean.getVehicleDetailDesc())){
                // The description is shown as a key-only row. Its text is already known to be
                // non-empty, so a view always comes back.
                View view=getInfoItem(realtimeAuctionCarBean.getVehicleDetailDesc(),null);
                llInfoMore.addView(view);
            }
        }
    }

    /**
     * Builds one name/value row. It returns null when the key is empty. When the value is empty,
     * tv_value keeps whatever the layout gives it.
     */
    private View getInfoItem(String key,String value){
        if(TextUtils.isEmpty(key)){
            return null;
        }
        // Inflating with a null root means the layout_* attributes of the item's root are not
        // applied.
        View view=getLayoutInflater().inflate(R.layout.item_auction_vehicle_info,null);
        TextView tvKey=(TextView)view.findViewById(R.id.tv_name);
        tvKey.setText(key);
        if(!TextUtils.isEmpty(value)){
            TextView tvValue=(TextView)view.findViewById(R.id.tv_value);
            tvValue.setText(value);
        }
        return view;
    }

    /**
     * Same pattern as the vehicle info, for the procedures list. Empty dates and inspection values
     * show "--", and unknown keywords become rows in llFormalitiesMoreInfo.
     */
    private void initProcessInfo(RealtimeAuctionVehicleNewBean realtimeAuctionCarBean) {
        if (realtimeAuctionCarBean == null) {
            return;
        }else{
            List<RealtimeAuctionVehicleNewBean.VehicleDetail> vehicleDetailList=realtimeAuctionCarBean.getProcessDetail();
            if(vehicleDetailList!=null&&vehicleDetailList.size()>0){
                for(int i=0;i<vehicleDetailList.size();i++){
                    RealtimeAuctionVehicleNewBean.VehicleDetail vehicleDetail=vehicleDetailList.get(i);
                    if(vehicleDetail!=null){

                        if("annualSurvey".equals(vehicleDetail.getKeyword())){//年检
                            tvFormalitiesNj.setText(TextUtils.isEmpty(vehicleDetail.getValue())?"--":vehicleDetail.getValue());
                        }else if("trafficCompulsoryInsurance".equals(vehicleDetail.getKeyword())) {//交强险
                            tvFormalitiesJqx.setText(TextUtils.isEmpty(vehicleDetail.getValue()) ? "--" : vehicleDetail.getValue());
                        }else if("businessInsuranceDate".equals(vehicleDetail.getKeyword())) {//商业险
                            tvFormalitiesSyx.setText(TextUtils.isEmpty(vehicleDetail.getValue()) ? "--" : vehicleDetail.getValue());
                        }else if("transferNumber".equals(vehicleDetail.getKeyword())) {
                            tvFormalitiesGhcs.setText(vehicleDetail.getValue());
                        }else if("ownerCurrent".equals(vehicleDetail.getKeyword())) {
                            // Owner values other than "个人" or "--" are highlighted orange.
                            if(vehicleDetail.getValue().equals("个人")|| vehicleDetail.getValue().equals("--")){
                            }else{
                                tvFormalitiesSyr.setTextColor(getResources().getColor(R.color.orange_ee502c));
                            }
                            tvFormalitiesSyr.setText(vehicleDetail.getValue());
                        }else if("ownerBefore".equals(vehicleDetail.getKeyword())) {
                            tvOwnerBefore.setText(TextUtils.isEmpty(vehicleDetail.getValue())?"--":vehicleDetail.getValue());
                        }else{
                            if(!TextUtils.isEmpty(vehicleDetail.getValue())) {
                                // Commas become line breaks, so "a,b" shows as two lines. This
                                // applies only to the generic rows.
                                String value =vehicleDetail.getValue().replaceAll(",", "\n");
                                View view = getInfoItem(vehicleDetail.getKey(),value);
                                if(view!=null){
                                    llFormalitiesMoreInfo.addView(view);
                                }
                            }
                        }
                    }
                }
            }
            // With no procedures description, the ghbz row and its text are hidden.
            if(!TextUtils.isEmpty(realtimeAuctionCarBean.getProcessDetailDesc())){
                View view=getInfoItem(realtimeAuctionCarBean.getProcessDetailDesc(),null);
                if(view!=null){
                    llFormalitiesMoreInfo.addView(view);
                }
            }else{
                llFormalitiesGhbz.setVisibility(View.GONE);
                tvFormalitiesGhbz.setVisibility(View.GONE);
            }
        }
    }




    /**
     * Report variant of the procedures block. It hides the owner, previous-owner, ghbz and
     * extra-info views, then fills only four fields.
     */
    private void initProcessInfoReport(RealtimeAuctionVehicleNewBean realtimeAuctionCarBean) {
        // The hiding happens before the null check, so these views are hidden even when no bean is
        // given.
        tvFormalitiesSyr.setVisibility(View.GONE);
        tvOwnerBefore.setVisibility(View.GONE);
        llFormalitiesGhbz.setVisibility(View.GONE);
        tvFormalitiesGhbz.setVisibility(View.GONE);
        llFormalitiesMoreInfo.setVisibility(View.GONE);
        llFormalitiesMore.setVisibility(View.GONE);
        llFormalitiesSyr.setVisibility(View.GONE);
        llOwnerBefore.setVisibility(View.GONE);
        if (realtimeAuctionCarBean == null) {
            return;
        }else{
            List<RealtimeAuctionVehicleNewBean.VehicleDetail> vehicleDetailList=realtimeAuctionCarBean.getProcessDetail();
            if(vehicleDetailList!=null&&vehicleDetailList.size()>0){
                for(int i=0;i<vehicleDetailList.size();i++){
                    RealtimeAuctionVehicleNewBean.VehicleDetail vehicleDetail=vehicleDetailList.get(i);
                    if(vehicleDetail!=null){
                        if("annualSurvey".equals(vehicleDetail.getKeyword())){//年检
                            tvFormalitiesNj.setText(TextUtils.isEmpty(vehicleDetail.getValue())?"--":vehicleDetail.getValue());
                        }else if("trafficCompulsoryInsurance".equals(vehicleDetail.getKeyword())) {//交强险
                            tvFormalitiesJqx.setText(TextUtils.isEmpty(vehicleDetail.getValue()) ? "--" : vehicleDetail.getValue());
                        }else if("businessInsuranceDate".equals(vehicleDetail.getKeyword())) {//商业险
                            tvFormalitiesSyx.setText(TextUtils.isEmpty(vehicleDetail.getValue()) ? "--" : vehicleDetail.getValue());
                        }else if("transferNumber".equals(vehicleDetail.getKeyword())) {
                            tvFormalitiesGhcs.setText(vehicleDetail.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the five detailed report sections. It does nothing once isDestroyed is set, so a late
     * callback does not touch views.
     */
    @TargetApi(21)
    private void initReport(RealtimeAuctionVehicleNewBean realTimeAuctionCarBean) {
        if(isDestroyed){
            return;
        }

        RealtimeAuctionVehicleNewBean.ReportItem skeleton=realTimeAuctionCarBean.getSkeleton();
        // Each section passes its five star views in order, and the section number 1 to 5 as the
        // type argument.
        ImageView[] ivStars= new ImageView[]{ivReportGjStar1,ivReportGjStar2,ivReportGjStar3,ivReportGjStar4,ivReportGjStar5};
        // The body type is read once and shared by every section.
        int bodyType=realTimeAuctionCarBean.getBaseInfo().getBodyType();
        initReportView(skeleton,bodyType,ivStars,tvReportGjDescNum,llReportGjMore,tvReportGjDesc,lvReportGjDesc,carPicsLayout,1,ivReportGjKt1,ivReportGjKt2);

        RealtimeAuctionVehicleNewBean.ReportItem wgData=realTimeAuctionCarBean.getFacade();
        ImageView[] ivWgStars= new ImageView[]{ivReportWgStar1,ivReportWgStar2,ivReportWgStar3,ivReportWgStar4,ivReportWgStar5};
        initReportView(wgData,bodyType,ivWgStars,tvReportWgDescNum,llReportWgMore,tvReportWgDesc,lvReportWgDesc,glReportWg,2,ivReportWgKt1,ivReportWgKt2);

        RealtimeAuctionVehicleNewBean.ReportItem nsData=realTimeAuctionCarBean.getInterior();
        ImageView[] ivNsStars= new ImageView[]{ivReportNsStar1,ivReportNsStar2,ivReportNsStar3,ivReportNsStar4,ivReportNsStar5};
        initReportView(nsData,bodyType,ivNsStars,tvReportNsDescNum,llReportNsMore,tvReportNsDesc,lvReportNsDesc,glReportNs,3,ivReportNsKt1,ivReportNsKt2);

        RealtimeAuctionVehicleNewBean.ReportItem gkData=realTimeAuctionCarBean.getCondition();
        ImageView[] ivGkStars= new ImageView[]{ivReportGkStar1,ivReportGkStar2,ivReportGkStar3,ivReportGkStar4,ivReportGkStar5};
        // The last two sections have no Kt views, so null is passed for both.
        initReportView(gkData,bodyType,ivGkStars,tvReportGkDescNum,llReportGkMore,tvReportGkDesc,lvReportGkDesc,glReportGk,4,null,null);

        RealtimeAuctionVehicleNewBean.ReportItem dqData=realTimeAuctionCarBean.getElectric();
        ImageView[] ivDqStars= new ImageView[]{ivReportDqStar1,ivReportDqStar2,ivReportDqStar3,ivReportDqStar4,ivReportDqStar5};
        initReportView(dqData,bodyType,ivDqStars,tvReportDqDescNum,llReportDqMore,tvReportDqDesc,lvReportDqDesc,glReportDq,5,null,null);

        // Runs after all sections have been filled.
        initReportWg(realTimeAuctionCarBean);

    }
}
