/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the frame drawn over the preview round the field being
 * scanned (fieldsPosition), the rest dimmed.
 */
package com.kernal.smartvision.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.kernal.smartvisionocr.utils.KernalLSCXMLInformation;

import java.util.List;

/**
 * Outlines field fieldsPosition (clamped to the last) in green, placed by fractions of the view
 * size, and dims the strips around it; with no fields nothing is drawn.
 */
public class ViewfinderView extends View {
    public static int fieldsPosition;
    private final List<KernalLSCXMLInformation.FieldType> fields;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, KernalLSCXMLInformation wlci, String templateType, boolean landscape) {
        super(context);
        fields = wlci.fieldType.get(templateType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fields == null || fields.isEmpty()) {
            return;
        }
        KernalLSCXMLInformation.FieldType field = fields.get(Math.min(fieldsPosition, fields.size() - 1));
        float left = field.leftPointX * getWidth();
        float top = field.leftPointY * getHeight();
        float right = left + field.width * getWidth();
        float bottom = top + field.height * getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), top, paint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, getWidth(), bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
