/*
 * Keeps the select mark, brand logo and label views of one right-list row, filled by ButterKnife
 * when built, so getView can reuse them from the row's tag.
 */
package com.solvirio.autostreets.groupon.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import butterknife.Bind;
import butterknife.ButterKnife;

class FilterRightAdapter$ViewHolder {
    @Bind({R.id.ilvi_iv_select})
    ImageView ivImage;
    @Bind({R.id.ilvi_iv_brand_logo})
    ImageView ivLogo;
    @Bind({R.id.ilvi_tv_label})
    TextView tvTitle;

    FilterRightAdapter$ViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
