/*
 * Lists vehicles in a RecyclerView, each row showing car info and an editable VIN inside a
 * SlidingButtonView that reveals a delete action. The adapter keeps at most one open slide menu in
 * mMenu: rows report it opened, and a touch on another row or on a row's content or VIN field
 * closes it. Deletes and VIN edits go to an OnDeleteClickListener as callbacks with the row
 * position; the list itself is not changed here.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.ui.SlidingButtonView;
import com.solvirio.autostreets.util.Util;

import java.util.List;

public class CustomCarsAdapter extends RecyclerView.Adapter implements SlidingButtonView.IonSlidingButtonListener {

    private Context mContext;
    private List<VehicleInfoBean> mList;
    /**
     * The single row whose menu is open, or null; menuIsOpen and closeMenu rely on it being
     * cleared when the menu closes.
     */
    private SlidingButtonView mMenu = null;
    private OnDeleteClickListener mOnDeteleClickListener = null;

    /**
     * The list is kept by reference, so the caller's later edits show up once the caller notifies
     * the adapter.
     */
    public CustomCarsAdapter(Context context, List<VehicleInfoBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_cars_delete, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindHolder(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * Expects an open menu, since it calls mMenu directly; callers here check menuIsOpen first.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        return mMenu != null;
    }


    public void setOnDeteleClickListener(OnDeleteClickListener onDeteleClickListener) {
        mOnDeteleClickListener = onDeteleClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_car_info)
        TextView tvCarInfo;
        @Bind(R.id.et_vin)
        EditText etVin;
        @Bind(R.id.tv_delete)
        View tvDelete;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.slidingButtonView)
        SlidingButtonView slidingButtonView;

        private TextWatcher mVinWatcher;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The cast requires llContent's parent to be a RelativeLayout; its width is set to the
            // screen width, not the parent's.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
            layoutParams.width = Util.getScreenWidth();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            llContent.setLayoutParams(layoutParams);

            // Routes every row's open and touch events to this adapter, which keeps the
            // one-open-menu rule.
            slidingButtonView.setSlidingButtonListener(CustomCarsAdapter.this);
        }

        public void bindHolder(final VehicleInfoBean vehicleInfoBean){
            if(vehicleInfoBean != null){
                tvCarInfo.setText(vehicleInfoBean.getCarInfo());
                etVin.setText(vehicleInfoBean.getVin());

                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (menuIsOpen()) {
                            closeMenu();//关闭菜单
                        }
                    }
                });

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnDeteleClickListener != null){
                            // getLayoutPosition is read at click time, so the position reflects
                            // the current layout rather than the one at bind time.
                            mOnDeteleClickListener.onDelete(getLayoutPosition());
                        }
                    }
                });

                etVin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b && menuIsOpen()) {
                            closeMenu();//关闭菜单
                        }
                    }
                });

                etVin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (menuIsOpen()) {
                            closeMenu();//关闭菜单
                        }
                    }
                });

                // Holders are recycled, so the previous row's watcher is removed first; otherwise
                // rebinding would stack watchers and report every edit once for each earlier bind.
                if (mVinWatcher != null) {
                    etVin.removeTextChangedListener(mVinWatcher);
                }
                mVinWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (mOnDeteleClickListener != null){
                            mOnDeteleClickListener.onVinChanged(editable.toString(), getLayoutPosition());
                        }
                    }
                };
                etVin.addTextChangedListener(mVinWatcher);
            }
        }
    }

    /**
     * Callbacks are named for deletion but also carry each VIN edit with its row position.
     */
    public interface OnDeleteClickListener{
        void onDelete(int position);
        void onVinChanged(String vin, int position);
    }
}
