/*
 * Holds the image, title and store views of one article row, and passes taps on the whole row to
 * the listener it was given.
 */
package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ArticleAdapter$ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  /**
   * Package-private so the binder class in this package can assign it.
   */
  @Bind(R.id.img_article_tile) ImageView articleImg;
  @Bind(R.id.txt_article_title) TextView articleTitle;
  @Bind(R.id.txt_article_store) TextView articleStore;

  // adapter that created this holder
  final ArticleAdapter adapter;
  private OnArticleClickListener listener;

  public ArticleAdapter$ArticleViewHolder(ArticleAdapter adapter, View view, OnArticleClickListener listener) {
    super(view);
    this.adapter = adapter;
    // Binding runs in the constructor, so the three view fields are set before the adapter binds
    // any data to them.
    ButterKnife.bind(this, view);
    this.listener = listener;
    view.setOnClickListener(this);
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
