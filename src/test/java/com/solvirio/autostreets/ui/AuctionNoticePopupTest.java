/*
 * Tests AuctionNoticePopup on a bare Activity. One test feeds a notice of each listed type into
 * the same popup and reads back its title, tip and content views. The other shows the popup, sends
 * a touch pair straight to onTouch, and expects the popup closed and the slide callback called.
 * notice() builds the beans and text() reads the popup's content view.
 */
package com.solvirio.autostreets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AuctionMsgBean;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The top banner of auction notices that the IM messages and the live room show. */
@RunWith(StubRunner.class)
public class AuctionNoticePopupTest {

    /**
     * Only type and content are set; the rest of the bean keeps its defaults.
     */
    private static AuctionMsgBean notice(int type, String content) {
        AuctionMsgBean bean = new AuctionMsgBean();
        bean.setType(type);
        bean.setContent(content);
        return bean;
    }

    private static String text(AuctionNoticePopup popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void eachNoticeTypeGetsItsTitleAndTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuctionNoticePopup popup = new AuctionNoticePopup(activity);
        // Each row is {notice type, expected title string, expected tip string}. Types 3 and 4
        // share the surpassed texts, and type 5 is checked on its own below.
        int[][] expected = {
                {2, R.string.notice_start, R.string.notice_online_start_tip},
                {6, R.string.notice_end, R.string.notice_online_end_tip},
                {1, R.string.notice_start, R.string.notice_sync_start_tip},
                {3, R.string.notice_surpassed, R.string.notice_surpassed_tip},
                {4, R.string.notice_surpassed, R.string.notice_surpassed_tip},
                {11, R.string.notice_start, R.string.notice_allnet_unkill_start_tip},
                {12, R.string.notice_end, R.string.notice_allnet_unkill_end_tip},
                {9, R.string.notice_start, R.string.notice_allnet_kill_start_tip},
                {10, R.string.notice_end, R.string.notice_allnet_kill_end_tip},
        };
        // One popup is reused for every row, so each setData must overwrite the three texts left
        // by the row before.
        for (int[] row : expected) {
            popup.setData(notice(row[0], "宝马 X3 第" + row[0] + "号"));
            assertEquals("type " + row[0], activity.getString(row[1]), text(popup, R.id.tv_title));
            assertEquals("type " + row[0], activity.getString(row[2]), text(popup, R.id.tv_msg_tip));
            assertEquals("宝马 X3 第" + row[0] + "号", text(popup, R.id.tv_msg_content));
        }
        // Type 5 has no row: only its title, the end text, and its content are checked, not its
        // tip.
        popup.setData(notice(5, "其他"));
        assertEquals(activity.getString(R.string.notice_end), text(popup, R.id.tv_title));
        assertEquals("其他", text(popup, R.id.tv_msg_content));
    }

    @Test
    public void aSwipeUpCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuctionNoticePopup popup = new AuctionNoticePopup(activity);
        // A one-element array, so the anonymous listener can set the flag the test reads
        // afterwards.
        final boolean[] slid = {false};
        popup.setOnPopupWindowClickListener(new AuctionNoticePopup.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowClick() {
            }

            @Override
            public void onPopupWindowSlide() {
                slid[0] = true;
            }
        });
        popup.setData(notice(2, "奥迪 A4L"));
        popup.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());

        long now = SystemClock.uptimeMillis();
        // Down at y=400, then a move to y=100 50 ms later: a 300-pixel upward drag, which must
        // close the popup and call onPopupWindowSlide.
        popup.onTouch(popup.getContentView(), MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        popup.onTouch(popup.getContentView(), MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));

        assertFalse(popup.isShowing());
        assertTrue(slid[0]);
    }
}
