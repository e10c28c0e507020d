package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Stand-in for NewbieGuide's listener: draws extra decoration around a highlighted area. */
public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
