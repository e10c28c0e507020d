/*
 * Shows a list of age options, one auto_age_item row per AgeBean, each a single TextView holding
 * the option's value. The caller fills the data with setList and may set a click listener. Each
 * holder keeps the listener that was current when onCreateViewHolder made it, and it reports row
 * taps with the holder's position.
 */
package com.solvirio.autostreets.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.recommend.bean.UsedCarParamBean;

import java.util.ArrayList;
import java.util.List;

public class AutoAgeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setList. setList swaps the reference without
     * copying and does not notify the RecyclerView, so the caller must trigger a refresh.
     */
    private List<UsedCarParamBean.AgeBean> mList = new ArrayList<>();

    public void setList(List<UsedCarParamBean.AgeBean> list) {
        this.mList = list;
    }

    public AutoAgeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A no-op default, so a holder always has a listener even when setItemClickListener is never
     * called.
     */
    private MyItemClickListener mItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {

        }
    };

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    /**
     * Only holders created after this call get the new listener, since each holder stores the one
     * handed to it at creation.
     */
    public void setItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.auto_age_item, viewGroup, false);
        return new ItemViewHolderHead(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        ((ItemViewHolderHead) viewHolder).autoAgeText.setText(mList.get(i).getValue());

    }

    public class ItemViewHolderHead extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.auto_age_text)
        TextView autoAgeText;


        private MyItemClickListener mListener;

        public ItemViewHolderHead(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = myItemClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is passed unshifted, unlike RecommendUsedCarAdapter, which
                // subtracts one for its header row.
                mListener.onItemClick(v, getPosition());
            }
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
