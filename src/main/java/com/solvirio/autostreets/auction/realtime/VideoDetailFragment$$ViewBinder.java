/*
 * Binds the fragment's two view fields, the player and the thumbnail list, from its inflated
 * layout in bind, and clears both fields again in unbind.
 */
package com.solvirio.autostreets.auction.realtime;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.libs.video.VideoDetailPlayer;

public class VideoDetailFragment$$ViewBinder<T extends VideoDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing. castView checks
    // the view's type, and the quoted text names the field in any error.
    view = finder.findRequiredView(source, R.id.video_detail_jzvd, "field 'mVideoDetailJzvd'");
    target.mVideoDetailJzvd = (VideoDetailPlayer) finder.castView(view, R.id.video_detail_jzvd, "field 'mVideoDetailJzvd'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mVideoDetailJzvd = null;
    target.mRecyclerView = null;
  }
}
