/*
 * Feeds one RecyclerView list made of recommend cards followed by news articles. The position
 * decides the view type, and the view type picks the layout and holder class. Binding maps a
 * position back into recommends, or into articles shifted by the recommends count. Taps from
 * either holder go to one shared ArticleClickHandler, which opens the article's page in
 * WebViewActivity.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.groupon.bean.NewsArticlesBean;
import com.solvirio.autostreets.groupon.bean.RecommendsVoBean;
import com.solvirio.autostreets.network.NetConfig;
import com.solvirio.autostreets.webView.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    /**
     * The setters replace both lists by reference, and the click handler reads them directly.
     */
    List<NewsArticlesBean> articles = new ArrayList<>();
    List<RecommendsVoBean> recommends = new ArrayList<>();

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    /**
     * These values are only compared for equality against what getItemViewType returns.
     */
    private static int recommendViewType = 101;
    private static int articleViewType = 102;

    @Override
    public int getItemCount() {
        // For example, 2 recommends and 3 articles make 5 rows.
        return articles.size() + recommends.size();
    }

    @Override
    public int getItemViewType(int position) {
        // recommends come first, articles after them
        if (position < recommends.size()) {
            return recommendViewType;
        } else {
            return articleViewType;
        }
    }

    /**
     * A single handler serves every holder this adapter creates.
     */
    private OnArticleClickListener itemClickListener = new ArticleClickHandler(this);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == recommendViewType) {
            // create a new view
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.view_recommend_card, viewGroup, false);

            ArticleAdapter$RecommendViewHolder recommendViewHolder = new ArticleAdapter$RecommendViewHolder(this, v, itemClickListener);
            vh = recommendViewHolder;
        } else if (viewType == articleViewType) {
            // create a new view
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.view_article_list_item, viewGroup, false);

            ArticleAdapter$ArticleViewHolder articleViewHolder = new ArticleAdapter$ArticleViewHolder(this, v, itemClickListener);
            vh = articleViewHolder;
        }
        // Stays null for any view type other than the two that getItemViewType returns.
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ArticleAdapter$RecommendViewHolder) {
            ArticleAdapter$RecommendViewHolder holder = (ArticleAdapter$RecommendViewHolder) viewHolder;

            // For a recommend holder, the position is the recommends index itself.
            RecommendsVoBean recommend = recommends.get(i);
            // The cover path is appended to a fixed image host, and the placeholder drawable
            // differs by row kind.
            com.solvirio.libs.image.ImageLoader.loadImage("http://images.carlot.example/" + recommend.getCoverUrl(), holder.recommentImg, R.drawable.cabu);
            holder.recommentTitle.setText(recommend.getTitle());
            holder.recommentStore.setText(recommend.getOrgName());
        } else if (viewHolder instanceof ArticleAdapter$ArticleViewHolder) {
            ArticleAdapter$ArticleViewHolder holder = (ArticleAdapter$ArticleViewHolder) viewHolder;

            // Articles follow the recommends, so with 2 recommends, position 3 binds articles
            // index 1.
            NewsArticlesBean article = articles.get(i - recommends.size());
            com.solvirio.libs.image.ImageLoader.loadImage("http://images.carlot.example/" + article.getCoverUrl(), holder.articleImg, R.drawable.default_grouton);
            holder.articleTitle.setText(article.getTitle());
            holder.articleStore.setText(article.getOrgName());
        }
    }

    /**
     * Keeps the given list itself rather than a copy and signals no change, so the caller must
     * notify the adapter before the rows update. A null list would make getItemCount throw
     * NullPointerException.
     */
    public void setRecommends(List<RecommendsVoBean> recommends) {
        this.recommends = recommends;
    }

    /**
     * Follows the same rules as setRecommends: it keeps the given list itself and signals no
     * change.
     */
    public void setArticles(List<NewsArticlesBean> articles) {
        this.articles = articles;
    }

    /** A tap on a recommend or a news row opens that article's page. */
    static class ArticleClickHandler implements OnArticleClickListener {
        private final ArticleAdapter adapter;

        ArticleClickHandler(ArticleAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(View view, int adapterPosition) {
            // The list is an XRecyclerView, whose refresh header takes position 0.
            int position = adapterPosition - 1;
            int recommendCount = adapter.recommends.size();
            String title;
            int id;
            // Positions before the first row or past the last row are ignored.
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            } else if (position < recommendCount) {
                title = adapter.recommends.get(position).getTitle();
                id = adapter.recommends.get(position).getId();
            } else {
                title = adapter.articles.get(position - recommendCount).getTitle();
                id = adapter.articles.get(position - recommendCount).getId();
            }
            Intent intent = new Intent(adapter.context, WebViewActivity.class);
            intent.putExtra("KEY_WEB_TITLE", title);
            // The page address is the news base URL followed by the numeric id, and the row's
            // title becomes the page title.
            intent.putExtra("KEY_WEB_URL", NetConfig.NEWS_BASE_URL + id);
            adapter.context.startActivity(intent);
        }
    }
}
