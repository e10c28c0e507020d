/*
 * Binds a mixed list of ItemTyped rows to a RecyclerView, and each row's getItemType is its view
 * type. Dividers use their own layout and show only a title. Every other row shares one layout
 * with a picture, title and subtitle, filled by RowHolder.show. onBindViewHolder picks the fields
 * by the row's class, builds an Intent for it, and sets a click on the row that starts that
 * Intent. Group buys pass their activityCode to the matching detail screen; articles open a web
 * page at NEWS_BASE_URL plus the article id.
 */
package com.solvirio.autostreets.newcar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.groupon.BrandDetailActivity;
import com.solvirio.autostreets.groupon.ModelDetailActivity;
import com.solvirio.autostreets.groupon.OrgDetailActivity;
import com.solvirio.autostreets.network.NetConfig;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.newcar.bean.ActivityMainBean;
import com.solvirio.autostreets.newcar.bean.BrandIndexBean;
import com.solvirio.autostreets.newcar.bean.ModelIndexBean;
import com.solvirio.autostreets.newcar.bean.NewCarDividerItemBean;
import com.solvirio.autostreets.newcar.bean.NewsArticleBean;
import com.solvirio.autostreets.newcar.bean.OrgIndexBean;
import com.solvirio.autostreets.webView.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-car mart's rows: section titles, brand, model and store group buys, and articles. A
 * group buy opens its detail (activityCode), an article its page.
 */
public class NewCarMartAdapter extends RecyclerView.Adapter<NewCarMartAdapter.RowHolder> {
    private final Context context;
    /**
     * Empty until setData is called, so the list starts with zero rows.
     */
    private List<ItemTyped> items = new ArrayList<>();

    public NewCarMartAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ItemTyped> items) {
        // The caller's list itself is kept, not copied; notifyDataSetChanged redraws every row,
        // since no finer change is known.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the divider type gets a layout of its own; every other view type inflates the
        // shared item layout.
        int layout = viewType == ActivityMainBean.ITEM_TYPE_BEAN_DIVIDER ? R.layout.newcar_mart_divider
                : R.layout.newcar_mart_item;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ItemTyped item = items.get(position);
        Intent open = null;
        // Branches go by the row's class; a divider returns before any click is set, while each
        // other branch fills the row and chooses an Intent.
        if (item instanceof NewCarDividerItemBean) {
            holder.title.setText(((NewCarDividerItemBean) item).title);
            return;
        } else if (item instanceof BrandIndexBean) {
            BrandIndexBean brand = (BrandIndexBean) item;
            // The subtitle joins city and status with two spaces; for example, city "Hangzhou" and
            // status "ongoing" give "Hangzhou  ongoing".
            holder.show(brand.photoUrl, brand.activityName, brand.city + "  " + brand.statusString);
            open = detail(BrandDetailActivity.class, brand.activityCode);
        } else if (item instanceof ModelIndexBean) {
            ModelIndexBean model = (ModelIndexBean) item;
            holder.show(model.photoUrl, model.activityName, model.city + "  " + model.statusString);
            open = detail(ModelDetailActivity.class, model.activityCode);
        } else if (item instanceof OrgIndexBean) {
            OrgIndexBean org = (OrgIndexBean) item;
            holder.show(org.photoUrl, org.activityName, org.city + "  " + org.statusString);
            open = detail(OrgDetailActivity.class, org.activityCode);
        } else if (item instanceof NewsArticleBean) {
            NewsArticleBean article = (NewsArticleBean) item;
            holder.show(article.coverUrl, article.title, article.orgName);
            open = new Intent(context, WebViewActivity.class);
            // For example, an article with id 123 opens WebViewActivity with NEWS_BASE_URL
            // followed by 123 under the "KEY_WEB_URL" extra.
            open.putExtra("KEY_WEB_URL", NetConfig.NEWS_BASE_URL + article.id);
        }
        // Copied to a final local so the lambda can capture it; setting the listener on every bind
        // replaces the one a recycled view still carried.
        final Intent target = open;
        holder.itemView.setOnClickListener(v -> context.startActivity(target));
    }

    private Intent detail(Class<?> screen, String activityCode) {
        // All three group-buy detail screens get the code under the same "activityCode" extra, so
        // this one helper builds their Intents.
        Intent intent = new Intent(context, screen);
        intent.putExtra("activityCode", activityCode);
        return intent;
    }

    class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;

        RowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.newcar_item_image);
            title = view.findViewById(R.id.newcar_item_title);
            subtitle = view.findViewById(R.id.newcar_item_subtitle);
        }

        void show(String picture, String name, String detail) {
            // A picture not starting with "http" is taken as a path under Proxyer.serverImageURL;
            // for example, "a/b.jpg" becomes that base plus "a/b.jpg". Full URLs pass unchanged,
            // and null reaches Glide as it is.
            if (picture != null && !picture.startsWith("http")) {
                picture = Proxyer.serverImageURL + picture;
            }
            // The def_car4 placeholder shows while the picture loads.
            Glide.with(context).load(picture).placeholder(R.drawable.def_car4).into(image);
            title.setText(name);
            subtitle.setText(detail);
        }
    }
}
