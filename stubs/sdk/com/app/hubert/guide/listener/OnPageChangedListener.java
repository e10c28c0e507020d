package com.app.hubert.guide.listener;

/** Stand-in for NewbieGuide's listener: told which page shows now. */
public interface OnPageChangedListener {
    void onPageChanged(int page);
}
