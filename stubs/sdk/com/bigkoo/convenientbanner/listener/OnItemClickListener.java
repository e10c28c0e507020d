package com.bigkoo.convenientbanner.listener;

/** Stand-in for ConvenientBanner's click listener: told the position of the tapped item. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
