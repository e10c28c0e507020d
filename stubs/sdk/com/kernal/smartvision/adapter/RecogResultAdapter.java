/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the recognised fields, and whether recognition has
 * succeeded for them.
 */
package com.kernal.smartvision.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kernal.smartvisionocr.model.RecogResultModel;

import java.util.List;

public class RecogResultAdapter extends BaseAdapter {
    public boolean isRecogSuccess;
    private final Context context;
    private final List<RecogResultModel> results;

    public RecogResultAdapter(Context context, List<RecogResultModel> results, int width, int height) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(results.get(position).resultValue);
        return view;
    }
}
