/*
 * Feeds the group-buy list's RecyclerView from a list of OrgIndexActivityMainVosBean rows.
 * getItemViewType splits the rows by whether their status text equals the signing-up string, and
 * onCreateViewHolder turns that type into a plain or a signed-up holder over one shared layout.
 * onBindViewHolder fills the image, name, city, brands, a coloured sign-up count and the status,
 * and uses the holder's class to choose between a clickable row and a dimmed one. Rows come only
 * from setBeans, which keeps the caller's list, so the caller has to notify after changing it.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.groupon.bean.OrgIndexActivityMainVosBean;
import com.solvirio.libs.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrgGroupAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 until setBeans is called.
     */
    private List<OrgIndexActivityMainVosBean> beans = new ArrayList<>();
    Context context;

    public OrgGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the status text with the localized signing-up string: an equal one gives 101,
        // and any other gives 102.
        return beans.get(position).getStatusString().equals(context.getString(R.string.signing_up)) ? 101 : 102;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.groupon_org_list_item, parent, false);
        final RecyclerView.ViewHolder holder;

        // Type 101 gets the clickable base holder. Anything else gets ItemViewHolderSignedUp,
        // which onBindViewHolder detects with instanceof.
        if (viewType == 101)
            holder = new OrgGroupAdapter$ItemViewHolder(this, inflate);
        else
            holder = new ItemViewHolderSignedUp(this, inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final OrgIndexActivityMainVosBean orgBean = beans.get(position);
        // Both holder kinds extend OrgGroupAdapter$ItemViewHolder, so this cast holds for every
        // holder onCreateViewHolder makes.
        OrgGroupAdapter$ItemViewHolder vhs = (OrgGroupAdapter$ItemViewHolder) holder;
        // The photo path is appended to a fixed image host prefix before it is loaded into
        // ivImage.
        ImageLoader.displayImage("http://images.cdn.example/" + orgBean.getPhotoUrl(),
                vhs.ivImage, R.drawable.default_car);
        vhs.tvName.setText(orgBean.getActivityName());
        vhs.tvCity.setText(orgBean.getCity());
        List<String> brandList = orgBean.getBrandList();
        // Builds the label and a space, then each brand followed by a comma. For example, brands A
        // and B give label + " A,B,", and the substring below drops the last character, leaving
        // label + " A,B". With no brands, the dropped character is the space after the label.
        String temp = "";
        temp += context.getString(R.string.supportBrand) + " ";
        for (String brand : brandList) {
            temp += brand + ",";
        }
        //把最后一个逗号去掉
        String brandResult = temp.substring(0, temp.length() - 1);
        vhs.tvBrand.setText(brandResult);
        // Built as the label, a space, the count, and then the renci string.
        String numString = context.getString(R.string.signNum) + " " + orgBean.getSignInNum() + context.getString(R.string.renci);
        SpannableString spannableString = new SpannableString(numString);
        // Orange runs from character 5 up to the second-to-last character, and the next line
        // colours the last character gray. For example, a 10-character string is orange on 5..8
        // and gray on 9.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 5, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        vhs.tvNum.setText(spannableString);

        String statusString = orgBean.getStatusString();
        // Signed-up rows are dimmed to half opacity. Their count is hidden but keeps its space,
        // because INVISIBLE is used rather than GONE. They get no click listener.
        if (vhs instanceof ItemViewHolderSignedUp) {
            vhs.layout.setAlpha(0.5f);
            vhs.tvNum.setVisibility(View.INVISIBLE);
        } else {
            vhs.tvStatus.setTextColor(context.getResources().getColor(R.color.orange));
            // A new listener is set on each bind, so a recycled holder opens the row it now shows.
            vhs.layout.setOnClickListener(new ItemClickListener2(this, orgBean));

        }
        // The status text is set for both kinds, but only the clickable kind recolours it orange.
        vhs.tvStatus.setText(statusString);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setBeans(List<OrgIndexActivityMainVosBean> beans) {
        // Keeps the given list itself, not a copy. Later adds to that list show up only after
        // notifyDataSetChanged.
        this.beans = beans;
    }

    /** A row of a store group buy whose sign-up is over: dimmed and not clickable. */
    static class ItemViewHolderSignedUp extends OrgGroupAdapter$ItemViewHolder {
        ItemViewHolderSignedUp(OrgGroupAdapter adapter, View itemView) {
            super(adapter, itemView);
        }
    }

    /** A row tap opens the store group buy's detail. */
    static class ItemClickListener2 implements View.OnClickListener {
        private final OrgGroupAdapter adapter;
        /**
         * The row bean captured at bind time; its activityCode is the extra sent on tap.
         */
        private final OrgIndexActivityMainVosBean item;

        ItemClickListener2(OrgGroupAdapter adapter, OrgIndexActivityMainVosBean item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The adapter's context starts the detail activity.
            Intent intent = new Intent(adapter.context, OrgDetailActivity.class);
            intent.putExtra("activityCode", item.getActivityCode());
            adapter.context.startActivity(intent);
        }
    }
}
