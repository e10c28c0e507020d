/*
 * Shows a list of AddressBean entries as address rows in a RecyclerView and reports taps on a row
 * or on its edit label through MyItemClickListener. onCreateViewHolder inflates a row, and
 * ItemViewHolder binds the row's views with ButterKnife. onBindViewHolder then hands the bean at
 * that position to bindHolder, which fills the texts and installs the click handlers. The
 * constructor stores the caller's list itself rather than a copy, so the caller changes it and
 * then notifies the adapter.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AddressBean;

import java.util.List;

public class AddressManagerAdapter extends RecyclerView.Adapter {
    private List<AddressBean> mList;
    private Context           mContext;
    private MyItemClickListener mItemClickListener;

    public AddressManagerAdapter(Context context, List<AddressBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convenView = LayoutInflater.from(mContext).inflate(R.layout.item_address_manager,
                parent, false);
        return new ItemViewHolder(convenView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ItemViewHolder) holder).bindHolder(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        return mList == null ? 0 : mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_tel) TextView  tvTel;
        @Bind(R.id.tv_defalut) TextView  tvDefalut;
        @Bind(R.id.tv_addr) TextView  tvAddr;
        @Bind(R.id.tv_edit) TextView  tvEdit;

        public ItemViewHolder(View ItemView) {
            super(ItemView);
            ButterKnife.bind(this, ItemView);
        }

        public void bindHolder(final AddressBean addressBean) {
            tvName.setText(addressBean.getContactName());
            tvTel.setText(addressBean.getContactMobile());

            // The company name is appended in parentheses only when present: detail "A" with
            // company "B" shows "A(B)", and with an empty or null company it shows just "A".
            if (TextUtils.isEmpty(addressBean.getCompanyName())) {
                tvAddr.setText(addressBean.getDetailAddress());
            } else {
                tvAddr.setText(addressBean.getDetailAddress() + "(" + addressBean.getCompanyName() + ")");
            }
            // The default badge shows only when the flag is the string "1". Both branches set
            // visibility because holders are reused, so a badge left over from an earlier bean
            // must be hidden.
            if (addressBean.getDefaultFlag().equals("1")) {
                tvDefalut.setVisibility(View.VISIBLE);
            } else {
                tvDefalut.setVisibility(View.GONE);
            }
            // Listeners are reinstalled on each bind and read mItemClickListener only when
            // clicked, so a listener set later still receives taps. With no listener set, taps do
            // nothing.
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onEdit(getLayoutPosition() - 1);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, getLayoutPosition() - 1);
                    }
                }
            });

        }

    }

    public void setOnItemClickListener(MyItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);

        void onEdit(int position);
    }
}
