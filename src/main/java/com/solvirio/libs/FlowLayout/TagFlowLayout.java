/*
 * The adapter holds the data and the positions checked at the start, and setAdapter links it to
 * this layout so that notifyDataChanged calls rebuild. rebuild recreates every tag view and resets
 * the selection to the pre-checked positions, dropping the user's taps. toggle changes the
 * selection, and refreshStates mirrors it onto the views by matching child index to adapter
 * position.
 */
package com.solvirio.libs.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * A flow of checkable tags from a TagAdapter. A tap checks or unchecks a tag, up to
 * maxSelectCount checked at once (with 1, a tap moves the check); a checked tag is selected and
 * its text takes the check colour.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    /**
     * -1 means no limit; with 0 nothing can be checked, since size() < 0 never holds.
     */
    private int maxSelectCount = -1;
    /**
     * Holds adapter positions. A tag's child index equals its position because rebuild adds the
     * tags in adapter order.
     */
    private final Set<Integer> selected = new TreeSet<>();
    private OnSelectListener selectListener;
    private OnTagClickListener tagClickListener;
    private int checkedColor;
    private int normalColor;
    /**
     * Text colours change only after setCheckColor; before that, tags get only the selected state.
     */
    private boolean colored;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    /** At most this many tags checked at once; -1 for no limit. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    /** The text colour of checked tags, and of the others. */
    public void setCheckColor(int checkedColor, int normalColor) {
        this.checkedColor = checkedColor;
        this.normalColor = normalColor;
        colored = true;
        refreshStates();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    /** The checked positions, in order. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void rebuild() {
        removeAllViews();
        selected.clear();
        // Pre-checked positions beyond the item count stay in the set but match no tag.
        selected.addAll(adapter.getPreCheckedList());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The raw cast lets an item of unknown type be passed back to the same adapter's
            // getView.
            final View tag = ((TagAdapter) adapter).getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the click listener runs, so the listener sees
                    // the new state.
                    toggle(position);
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        refreshStates();
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelectCount == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
        } else {
            // At the limit, a tap on an unchecked tag does nothing and the listener is not told.
            // For example, with a limit of 2 and {0,3} checked, a tap on 5 is ignored, while a tap
            // on 3 leaves {0}.
            return;
        }
        refreshStates();
        if (selectListener != null) {
            // The listener gets a copy, so changing it leaves this selection unchanged.
            selectListener.onSelected(getSelectedList());
        }
    }

    private void refreshStates() {
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            boolean checked = selected.contains(i);
            tag.setSelected(checked);
            if (colored && tag instanceof TextView) {
                ((TextView) tag).setTextColor(checked ? checkedColor : normalColor);
            }
        }
    }
}
