package com.solvirio.autostreets.home;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

/** A finger on POIFragment's map hides the detail panel, so the map shows whole. */
class MapTouchListener implements BaiduMap.OnMapTouchListener {
    private final POIFragment fragment;

    MapTouchListener(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            fragment.panelView.setVisibility(View.GONE);
        }
    }
}
