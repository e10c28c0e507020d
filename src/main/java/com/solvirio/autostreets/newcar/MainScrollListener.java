package com.solvirio.autostreets.newcar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the back-to-top button once the new-car mart's header (its banner) has scrolled away.
 */
class MainScrollListener extends RecyclerView.OnScrollListener {
    private final NewCarMartActivity activity;

    MainScrollListener(NewCarMartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean away = activity.layoutManager.findFirstVisibleItemPosition() > 1;
        activity.backToTopButton.setVisibility(away ? View.VISIBLE : View.GONE);
    }
}
