/*
 * Drives the shared list, tag-flow and wheel widgets on a bare activity without any app screen.
 * RefreshableListView is checked on load-more guarding, on its last-page footer and on two-finger
 * touches, and TagFlowLayout on its selection limit. WheelView is checked on dragging past one
 * item's height. Touches are built by hand and sent straight to the widgets, so the results depend
 * on the sizes set in each test: wheel items 100 px tall in a 500 px view, and fingers 100 px
 * apart on the list.
 */
package com.solvirio.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.libs.FlowLayout.FlowLayout;
import com.solvirio.libs.FlowLayout.TagAdapter;
import com.solvirio.libs.FlowLayout.TagFlowLayout;
import com.solvirio.libs.listview.RefreshableListView;
import com.solvirio.libs.wheelpicker.OnWheelChangedListener;
import com.solvirio.libs.wheelpicker.WheelView;
import com.solvirio.libs.wheelpicker.adapters.AbstractWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(StubRunner.class)
public class LibWidgetsTest {
    /**
     * JUnit builds a new instance for every test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void aListLoadsItsNextPageOnceUntilThePageArrives() {
        RefreshableListView list = new RefreshableListView(activity);
        final List<String> calls = new ArrayList<>();
        list.setXListViewListener(new RefreshableListView.RefreshableListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));

        // The second startLoadMore is ignored while a load is still running, so the listener hears
        // "more" only once.
        list.startLoadMore();
        list.startLoadMore();
        assertEquals(Collections.singletonList("more"), calls);
        // stopLoadMore ends the running load, so the next startLoadMore calls the listener again.
        list.stopLoadMore();
        list.startLoadMore();
        assertEquals(Arrays.asList("more", "more"), calls);
    }

    @Test
    public void theLastPageShowsTheStaticFooterAndLoadsNoMore() {
        RefreshableListView list = new RefreshableListView(activity);
        TextView empty = new TextView(activity);
        list.setStaticFooterView(empty);
        list.setPullLoadEnable(true);

        // Turning off the default view and marking the list as finished should show the static
        // footer and hide the load-more footer.
        list.setShowDefaultView(false, true);

        // The list is never attached to the activity, so isShown can be false here, and the
        // parent's visibility is accepted instead.
        assertTrue(empty.isShown() || ((View) empty.getParent()).getVisibility() == View.VISIBLE);
        ViewGroup footers = (ViewGroup) ((View) empty.getParent()).getParent();
        // The static footer's grandparent holds the footers, and its first child has to be GONE on
        // the last page.
        assertEquals(View.GONE, footers.getChildAt(0).getVisibility());
    }

    @Test
    public void aSingleChoiceFlowMovesItsCheckAndAMultipleOneStopsAtItsLimit() {
        // With a limit of one, tapping tag 0 and then tag 2 moves the single check, which leaves
        // {2}.
        TagFlowLayout single = flow(1);
        single.getChildAt(0).performClick();
        single.getChildAt(2).performClick();
        assertEquals(Collections.singleton(2), single.getSelectedList());

        // With a limit of two, tags 0 and 1 are taken and the tap on tag 2 is refused, so tag 0
        // keeps its selected state.
        TagFlowLayout multiple = flow(2);
        multiple.getChildAt(0).performClick();
        multiple.getChildAt(1).performClick();
        multiple.getChildAt(2).performClick();
        assertEquals(2, multiple.getSelectedList().size());
        assertFalse(multiple.getSelectedList().contains(2));
        assertTrue(multiple.getChildAt(0).isSelected());
    }

    /**
     * Builds a flow of three tags (轿车, SUV, MPV), each shown as a plain TextView, with the given
     * selection limit.
     */
    private TagFlowLayout flow(int max) {
        TagFlowLayout flow = new TagFlowLayout(activity);
        flow.setMaxSelectCount(max);
        flow.setAdapter(new TagAdapter<String>(Arrays.asList("轿车", "SUV", "MPV")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tag = new TextView(activity);
                tag.setText(s);
                return tag;
            }
        });
        return flow;
    }

    @Test
    public void draggingAWheelUpByAnItemSelectsTheNext() {
        WheelView wheel = new WheelView(activity);
        // Five items, each 100 px tall, so dragging a little more than 100 px moves the wheel past
        // exactly one item.
        wheel.setViewAdapter(new AbstractWheelAdapter() {
            @Override
            public int getItemsCount() {
                return 5;
            }

            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                TextView item = new TextView(activity);
                item.setText("item" + index);
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return item;
            }
        });
        // Both values start at -1, so a listener that is never called cannot pass for a change
        // from item 0.
        final int[] changed = {-1, -1};
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changed[0] = oldValue;
                changed[1] = newValue;
            }
        });
        activity.setContentView(wheel);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // The wheel is measured and laid out at 300×500 by hand, so it has its size before any
        // touch arrives.
        wheel.layout(0, 0, 300, 500);

        // The finger goes down at y 300 and rises at y 190: an upward drag of 110 px, just over
        // one item, which should land on item 1.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 190, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 190, 0));

        assertEquals(1, wheel.getCurrentItem());
        assertEquals(0, changed[0]);
        // The change listener reports a single step, from item 0 to item 1.
        assertEquals(1, changed[1]);
    }

    /** A touch of one or two fingers at these heights. */
    private static MotionEvent touch(int action, float... ys) {
        // Each finger's pointer id equals its index, so index 1 in the action code below refers to
        // the second finger.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 50;
            coords[i].y = ys[i];
        }
        // The event carries one pointer per height given, with fixed time, meta state, buttons,
        // precision, device, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, ys.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aSecondFingerOnTheListRefreshesNothing() {
        RefreshableListView list = new RefreshableListView(activity);
        final List<String> calls = new ArrayList<>();
        list.setXListViewListener(new RefreshableListView.RefreshableListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        // Making the list the content view attaches it, so the touches below are dispatched the
        // way real input reaches the list.
        activity.setContentView(list);

        // The second finger's down and up actions carry pointer index 1 in the action's index
        // bits.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        list.dispatchTouchEvent(touch(second, 300, 400));
        // Both fingers move down only 2 px, and the second finger lifts before the first. The
        // listener should get no refresh at all.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 302, 402));
        list.dispatchTouchEvent(touch(secondUp, 302, 402));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 302));

        assertEquals(Collections.emptyList(), calls);
    }
}
