/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the list of templates to scan; the selected one is
 * highlighted.
 */
package com.kernal.smartvision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kernal.smartvisionocr.utils.KernalLSCXMLInformation;

import java.util.List;

public class CameraDocTypeAdapter extends BaseAdapter {
    public int selectedPosition;
    private final Context context;
    private final List<KernalLSCXMLInformation.Template> templates;

    public CameraDocTypeAdapter(Context context, List<KernalLSCXMLInformation.Template> templates, int width, int height) {
        this.context = context;
        this.templates = templates;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 12, 24, 12);
        view.setText(templates.get(position).templateName);
        view.setTextColor(position == selectedPosition ? 0xFF3FAEFF : Color.WHITE);
        return view;
    }
}
