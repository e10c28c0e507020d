/*
 * Shows one maintenance booking order, loaded by its "orderNo" extra, with the actions that its
 * status code allows. Each onResume opens a progress dialog and requests the detail.
 * DetailRefreshCallback parses the reply's "data" object into order and calls bindOrder, which
 * fills the header, store, booking and service fields and then calls applyStatus to set the button
 * texts, tags and listeners. onClick dispatches on those tags. The cancel, refund and rating
 * screens start with request codes 1000, 1001 and 1002, and a RESULT_OK from any of them reloads
 * the detail. Confirming completion goes through a dialog and ConfirmCallback, and its reply
 * triggers a reload through DetailCommentCallback.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.log.AppLogger;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.shop.ShopMapActivity;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.autostreets.util.DateUtils;
import com.solvirio.libs.util.DistanceFormatter;
import com.solvirio.libs.util.ImageLoader;
import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * <p>Description :
 * 查看维保订单详情
 * <p>Usage :
 * 通过intent.extra传入orderNo(String)
 */
public class BookOrderDetailActivity extends BaseActivity implements View.OnClickListener{


    //入口Order No
    String orderNo;

    /**
     * Null until the first successful load. The phone, store and map handlers return early while
     * it is null, and onClick only gets listeners once applyStatus has run on a loaded order.
     */
    MaintainOrder order;

    /**
     * Parses a detail reply into order; onResume, onActivityResult and DetailCommentCallback all
     * use it.
     */
    ActionListener refreshHandler = new DetailRefreshCallback(this);

    /**
     * Receives the reply to the confirm-order request and chains a new detail load.
     */
    ActionListener commentHandler = new DetailCommentCallback(this);

    private void readOrderNo(){
        orderNo = getIntent().getStringExtra("orderNo");
    }

    /**
     * The title is the abbreviated org name, a space and the maintenance name. When
     * DistanceFormatter.isEmpty says the brand is not empty, the brand is put in front in
     * brackets: org "A", name "Oil" and brand "B" give "[B]A Oil".
     */
    private String buildOrderTitle(MaintainOrder order){
        String space = order.getOrgNameAbbr()+" ";

        String fullName =space+ order.getMaintainName();
        String brand = order.getBrand();
        if(!DistanceFormatter.isEmpty(brand)){
            fullName = "["+brand+"]"+fullName;
        }
        return fullName;
    }

    /**
     * Runs again after every reload, so it looks the views up each time and overwrites every field
     * it sets.
     */
    final void bindOrder(){
        TextView titleTxt = (TextView)findViewById(R.id.maintain_shop_name_txt);
        TextView priceTxt = (TextView)findViewById(R.id.maintain_info_total_price);
        TextView discountRateTxt = (TextView)findViewById(R.id.maintain_txt_info_discount_rate);
        TextView renovationIdTxt = (TextView)findViewById(R.id.maintenance_info_renovation_id);
        TextView createTimeTxt = (TextView)findViewById(R.id.maintenance_info_create_time);
        ImageView snapshot = (ImageView)findViewById(R.id.maintain_shop_logo);
        titleTxt.setText(buildOrderTitle(order));
        // INVISIBLE hides the discount text but keeps its space in the layout, unlike GONE.
        discountRateTxt.setVisibility(View.INVISIBLE);
        priceTxt.setText(order.getAmount());
        priceTxt.setTextColor(getResources().getColor(R.color.orange));
        renovationIdTxt.setText(order.getOrderNo());
        createTimeTxt.setText(DateUtils.format(order.getOrderTime(),"yyyy/MM/dd HH:mm"));

        ImageLoader.display(order.getPhotoUrl(),snapshot,R.drawable.maintain_default);

        // The status is applied after the header, so the buttons match the order that was just
        // loaded.
        applyStatus(order.getStatus());


        setViewText(order.getStoreName(), R.id.shop_name_txt);

        setViewText(order.getStoreAddress(), R.id.shop_address_txt);
        ImageView storeLogoImg = (ImageView)findViewById(R.id.shop_logo);
        // The store logo value is appended to a fixed image host, so it is used as a relative
        // path.
        ImageLoader.display("http://images.autostreets.com/"+order.getStoreLogoUrl(),
                storeLogoImg,R.drawable.default_discount_background);

        // An empty time discount rate hides its view but keeps its space; a non-empty rate is
        // shown as text.
        if(TextUtils.isEmpty(order.getTimeDiscountRate())){
            findViewById(R.id.order_discount_rate).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.order_discount_rate).setVisibility(View.VISIBLE);
            setViewText(order.getTimeDiscountRate(),
                    R.id.order_discount_rate);
        }
        setViewText(DateUtils.formatDayTime(order.getAppointTime()), R.id.order_time);

        setViewText(order.getConsultantName(), R.id.order_consultant_name);


        setViewText(order.getUserName(), R.id.order_user_name);

        setViewText(order.getUserPhone(), R.id.order_user_phone);

        setViewText(order.getCurrentCar(), R.id.order_caar);

        // The service rows are filled by a static helper on OrderConfirmationActivity, which gets
        // this activity as its host.
        OrderConfirmationActivity.showServiceLists(this, order.getMaintenanceNames(),
                order.getPackageNames(), order.getPackagePrices());
    }

    /**
     * Sets up the status area for one status code. Cases 0, 1, 4, 8 and 11 show action buttons
     * with tags that onClick reads. Cases 6 and 7 hide the status area and show a tappable refund
     * line. Case 3 and the default case hide the status area and show the order number struck
     * through. The status area is made visible first, and only some cases hide it again.
     */
    private void applyStatus(String status){
        View statusLayout = findViewById(R.id.book_order_status);
        statusLayout.setVisibility(View.VISIBLE);
        View orderNoLayout = findViewById(R.id.ll_orderno);
        View returnLayout = findViewById(R.id.ll_return);
        TextView refundTxt = (TextView)findViewById(R.id.order_refund);
        Button cancelBtn = (Button) findViewById(R.id.maintain_order_cancel_btn);
        Button payBtn = (Button) findViewById(R.id.maintain_order_submit_btn);
        TextView orderNoTxt = (TextView)findViewById(R.id.order_no);
        TextView orderTimeTxt = (TextView)findViewById(R.id.order_status_time);
        // A switch on a String throws NullPointerException when status is null.
        switch (status){
            case "0":{//待付款
                // No order number row here; the two buttons become cancel and pay, tagged
                // cancelOrder and pay.
                orderNoLayout.setVisibility(View.GONE);
                payBtn.setText(R.string.pay);
                cancelBtn.setText(R.string.cancelBtn);
                payBtn.setBackgroundResource(R.drawable.btn_style_red_selector);
                payBtn.setTextColor(getResColor(R.color.white));
                cancelBtn.setOnClickListener(this);
                payBtn.setOnClickListener(this);
                // These tags are the strings onClick compares, so both places must use exactly the
                // same text.
                cancelBtn.setTag("cancelOrder");
                payBtn.setTag("pay");
                break;
            }
            case "1":{
                // Only the refund request button is left, tagged requestRefund, with the order
                // number and the appointment time shown.
                orderNoLayout.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);
                payBtn.setText(R.string.request_refund);
                orderNoTxt.setText(order.getOrderNo());
                orderTimeTxt.setText(DateUtils.format(order.getAppointTime(), "yyyy/MM/dd HH:mm"));
                payBtn.setOnClickListener(this);
                payBtn.setTag("requestRefund");
                break;
            }
            case "3":{
                // The action area is hidden, and the order number is shown in orange, struck
                // through, with the appointment time.
                statusLayout.setVisibility(View.GONE);
                orderNoLayout.setVisibility(View.VISIBLE);
                orderNoTxt.setText(order.getOrderNo());
                orderNoTxt.setTextColor(getResColor(R.color.orange));
                // Strike-through is added to the existing paint flags.
                orderNoTxt.getPaint().setFlags(orderNoTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                orderTimeTxt.setText(DateUtils.format(order.getAppointTime(), "yyyy/MM/dd HH:mm"));
                break;
            }
            case "4":{//待上门
                orderNoLayout.setVisibility(View.VISIBLE);
                orderNoTxt.setText(order.getOrderNo());
                orderNoTxt.setTextColor(getResColor(R.color.orange));
                orderNoTxt.getPaint().setFlags(orderNoTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                orderTimeTxt.setText(DateUtils.format(order.getAppointTime(), "yyyy/MM/dd HH:mm"));
                // Only the right-hand button is left: confirm, tagged confirm, which opens the
                // completion dialog in onClick.
                cancelBtn.setVisibility(View.GONE);
                payBtn.setText(R.string.confirm);
                payBtn.setOnClickListener(this);
                payBtn.setTag("confirm");
                break;
            }
            case "11":{//待评价
                orderNoLayout.setVisibility(View.VISIBLE);
                orderNoTxt.setText(order.getOrderNo());
                orderNoTxt.setTextColor(getResColor(R.color.orange));
                orderNoTxt.getPaint().setFlags(orderNoTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                orderTimeTxt.setText(DateUtils.format(order.getAppointTime(), "yyyy/MM/dd HH:mm"));
                // Only the rate button is left, tagged comment, which opens
                // BookOrderCommentActivity with request code 1002.
                cancelBtn.setVisibility(View.GONE);
                payBtn.setText(R.string.comment);
                payBtn.setOnClickListener(this);
                payBtn.setTag("comment");
                break;
            }
            case "6":{//已退款
                // Statuses 6 and 7 build the same view: the server's description in red, the
                // amount in pink in the time field, and a refund line made from two string
                // resources around that description.
                TextView statusTxt = (TextView)findViewById(R.id.status);
                orderNoLayout.setVisibility(View.VISIBLE);
                orderNoTxt.setText(order.getOrderNo());
                orderNoTxt.setTextColor(getResColor(R.color.orange));
                orderNoTxt.getPaint().setFlags(orderNoTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                statusTxt.setText(order.getStatusDesc());
                orderTimeTxt.setText(order.getAmount());
                statusTxt.setTextColor(getResColor(R.color.red));
                orderTimeTxt.setTextColor(getResColor(R.color.pink));
                statusLayout.setVisibility(View.GONE);
                returnLayout.setVisibility(View.VISIBLE);
                refundTxt.setText(getText(R.string.return_num) + order.getStatusDesc() + getText(R.string.is_return));
                // The refund line opens BookOrderRefundDetailAct; onClick matches it by view id,
                // not by tag.
                refundTxt.setOnClickListener(this);
                break;
            }
            case "7":{//审核中
                TextView statusTxt = (TextView)findViewById(R.id.status);
                orderNoLayout.setVisibility(View.VISIBLE);
                orderNoTxt.setText(order.getOrderNo());
                orderNoTxt.setTextColor(getResColor(R.color.orange));
                orderNoTxt.getPaint().setFlags(orderNoTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                statusTxt.setText(order.getStatusDesc());
                orderTimeTxt.setText(order.getAmount());
                statusTxt.setTextColor(getResColor(R.color.red));
                orderTimeTxt.setTextColor(getResColor(R.color.pink));
                statusLayout.setVisibility(View.GONE);
                returnLayout.setVisibility(View.VISIBLE);
                refundTxt.setText(getText(R.string.return_num) + order.getStatusDesc() + getText(R.string.is_return));
                refundTxt.setOnClickListener(this);
                break;
            }
            case"8"://待服务

                TextView statusTxt = (TextView)findViewById(R.id.status);
                orderNoLayout.setVisibility(View.VISIBLE);
                // The status text comes from a fixed string resource here, not from the server's
                // description.
                statusTxt.setText(R.string.to_be_served);
                orderNoTxt.setText(order.getOrderNo());
                orderTimeTxt.setText(DateUtils.format(order.getAppointTime(), "yyyy/MM/dd HH:mm"));
                cancelBtn.setVisibility(View.GONE);
                // The right-hand button becomes cancel, tagged cancelOrder, and the left one is
                // hidden.
                payBtn.setText(R.string.cancelBtn);
                payBtn.setOnClickListener(this);
                payBtn.setTag("cancelOrder");
                break;

            default:
                // Only statuses 2, 9 and 10 take the server's description; any other code leaves
                // the status text unchanged.
                if(status.equals("2")||status.equals("9")||status.equals("10")){
                    TextView state = (TextView)findViewById(R.id.status);
                    state.setText(order.getStatusDesc());
                }
                statusLayout.setVisibility(View.GONE);
                orderNoLayout.setVisibility(View.VISIBLE);
                orderNoTxt.setTextColor(getResColor(R.color.orange));
                orderNoTxt.getPaint().setFlags(orderNoTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                orderNoTxt.setText(order.getOrderNo());

                orderTimeTxt.setText(DateUtils.format(order.getAppointTime(), "yyyy/MM/dd HH:mm"));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_order_detail_act);
        readOrderNo();
        // No request is sent here, because onResume, which follows, sends it.
        setTitle(R.string.maintenanceOrderDetail);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume also refreshes the screen after returning from
        // PaymentCMBActivity, which is started without a request code.
        showProgressDialog(R.string.loading, false);
        ApiClient2.getBookOrderDetail(refreshHandler, orderNo);
    }

    /**
     * Does nothing before the order is loaded; an empty consultant phone number shows a toast
     * instead of dialing.
     */
    public void callCounselor(View view){
        if(order!=null){
            String phoneNumber = order.getConsultantPhone();
            if(!TextUtils.isEmpty(phoneNumber)){
                AppUtils.callPhone(phoneNumber);
            }else {
                showToast(R.string.no_valid_consultant);
            }
        }

    }
    public void callStore(View view){
        // Returns quietly before the first load.
        if(order==null) return;
        AppUtils.callPhone(order.getStorePhone());
    }

    /**
     * Opens the store detail with the store id and the current car's id, or an empty string when
     * there is no current car.
     */
    public void goToStore(View view){
        if(order==null) return;

        Intent intent = new Intent(this, StoreDetailActivity.class);
        intent.putExtra(StoreListActivity.STORE_ID_KEY,order.getStoreId());
        CarInfo car = CarManager.getInstance().getCurrentCar();
        intent.putExtra("KEY_SCVI_SID", CarManager.getInstance().getCurrentCar()!=null?String.valueOf(car.id):"");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three codes belong to the cancel, refund and rating screens started in onClick. Only
        // RESULT_OK reloads, so backing out leaves the shown data as it is.
        switch (requestCode){
            case 1000:
            case 1001:
            case 1002:
                if(resultCode == RESULT_OK){
                    ApiClient2.getBookOrderDetail(refreshHandler, orderNo);
                }
                break;
            default:
                super.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onClick(View view) {
        // The refund line is matched by id first; every other action view is matched by the tag
        // that applyStatus set.
        if(view.getId() ==  R.id.order_refund){
            Intent intent=new Intent(this,BookOrderRefundDetailAct.class);
            Bundle b=new Bundle();
            b.putSerializable("order", order);
            intent.putExtras(b);
            startActivity(intent);

        }else if(view.getTag()!=null) {
            if (view.getTag().equals("cancelOrder")) {
                Intent intent = new Intent(this, BookOrderCancelActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("price", order.getAmount());
                startActivityForResult(intent, 1000);
            }else if (view.getTag().equals("pay")){
                Intent intent = new Intent(this, PaymentCMBActivity.class);
                // The payment screen gets a fixed subtype value and the order number, and it is
                // started without a request code.
                intent.putExtra("key_sub_type_by_order_no", "101");
                intent.putExtra("KEY_ORDER_NO",
                        order.getOrderNo());
                startActivity(intent);
            }else if (view.getTag().equals("requestRefund")){
                Intent intent = new Intent(this, BookOrderRefundActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("price", order.getAmount());
                // The refund screen receives the same title that is built for the header.
                intent.putExtra("orderName", buildOrderTitle(order));
                startActivityForResult(intent, 1001);
            }else if (view.getTag().equals("comment")){

                Intent intent = new Intent(this, BookOrderCommentActivity.class);
                Bundle b = new Bundle();
                // The whole order travels as a Serializable extra under "order".
                b.putSerializable("order",order);
                intent.putExtras(b);
                startActivityForResult(intent, 1002);
            }else if (view.getTag().equals("confirm")){
                // ConfirmCallback runs when the dialog reports a click and sends the completion
                // request.
                showConfirmDialog(this.getString(R.string.reminder), this.getString(R.string.confirm_order_complete), new ConfirmCallback(this));
            }
        }
    }

    /**
     * Opens the map only when neither coordinate is NaN; otherwise the store name is logged and
     * nothing opens.
     */
    public void viewStoreOnMap(View view){
        if(order==null) return;
        Intent intent = new Intent(this,ShopMapActivity.class);
        Bundle bundle = new Bundle();
        if(!Double.isNaN(order.getStoreLatitude())
                &&!Double.isNaN(order.getStoreLongitude())){
            bundle.putDouble("KEY_LOCATION_LAT",order.getStoreLatitude());
            bundle.putDouble("KEY_LOCATION_LON",order.getStoreLongitude());
            bundle.putString("KEY_SHOP_NAME",order.getStoreName());
            bundle.putString("KEY_SHOP_ADDRESS", order.getStoreAddress());
            intent.putExtras(bundle);
            startActivity(intent);
        } else{
            AppLogger.log("GPS of shop is invalid:"+order.getStoreName());
        }
    }

    /** The order: shown with the actions its status allows. */
    static class DetailRefreshCallback implements ApiCallback {
        private final BookOrderDetailActivity activity;

        DetailRefreshCallback(BookOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.dismiss();
            JSONObject data = response.optJSONObject("data");
            // A reply without a data object leaves the previous order and views unchanged.
            // isFinishing stops binding into a screen that is closing.
            if (data != null && !activity.isFinishing()) {
                // Gson maps the data fields onto MaintainOrder by field name before the views are
                // bound again.
                activity.order = new Gson().fromJson(data.toString(), MaintainOrder.class);
                activity.bindOrder();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            activity.showToast(message);
        }
    }

    /** After the order changed (rated, confirmed), it is loaded again. */
    static class DetailCommentCallback implements ApiCallback {
        private final BookOrderDetailActivity activity;

        DetailCommentCallback(BookOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // There is no dismiss here: the progress dialog opened by ConfirmCallback stays up
            // until DetailRefreshCallback answers.
            ApiClient2.getBookOrderDetail(activity.refreshHandler, activity.orderNo);
        }

        @Override
        public void onFailure(String code, String message) {
            // On failure the shown order stays as it was.
            activity.dismiss();
            activity.showToast(message);
        }
    }

    /** "Done": the order is confirmed as serviced, then shown again. */
    static class ConfirmCallback implements DialogInterface.OnClickListener {
        private final BookOrderDetailActivity activity;

        ConfirmCallback(BookOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.showProgressDialog(R.string.loading, false);
            // commentHandler receives the reply, so a success leads straight into a detail reload.
            ApiClient2.confirmBookOrder(activity.commentHandler, activity.orderNo);
        }
    }
}
