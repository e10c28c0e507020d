package com.solvirio.autostreets.groupon.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

class FilterAdapter$ViewHolder {
    @Bind({2131690161})
    ImageView ivImage;
    @Bind({2131690159})
    ImageView ivLogo;
    @Bind({2131690160})
    TextView tvTitle;

    /**
     * The three view fields stay null until ButterKnife.bind fills them here.
     */
    FilterAdapter$ViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
