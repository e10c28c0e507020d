/*
 * Holds the image, title and store views of one recommend card, and passes taps anywhere on the
 * card to the listener it was given.
 */
package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ArticleAdapter$RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  /**
   * Left package-private because the binder class in this package writes these fields directly.
   */
  @Bind(R.id.img_recommend_tile) ImageView recommentImg;
  @Bind(R.id.txt_recommend_tile) TextView recommentTitle;
  @Bind(R.id.txt_recommend_store) TextView recommentStore;

  // adapter that created this holder
  final ArticleAdapter adapter;
  private OnArticleClickListener listener;

  public ArticleAdapter$RecommendViewHolder(ArticleAdapter adapter, View itemView, OnArticleClickListener listener) {
    super(itemView);
    this.adapter = adapter;
    // Binding happens in the constructor, so all three view fields exist before the adapter binds
    // data.
    ButterKnife.bind(this, itemView);
    this.listener = listener;
    itemView.setOnClickListener(this);
  }

  /**
   * A null listener makes clicks do nothing. The second argument is the adapter position.
   */
  @Override public void onClick(View view) {
    if (listener != null) {
      listener.onItemClick(view, getAdapterPosition());
    }
  }
}
