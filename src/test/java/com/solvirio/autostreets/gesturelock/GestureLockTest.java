/*
 * Drives the gesture lock screens by dispatching touch events over the 3x3 board, then checks the
 * tip text, whether the screen finishes and the stored pattern. Setup signs a member in and
 * removes the preference stored under the account name. Patterns are stored as the drawn point
 * numbers in order, so points 1, 2, 3, 6 give "1236". The creating screen needs at least four
 * points, drawn twice alike. The verifying screen finishes after three wrong tries, clearing the
 * password and starting the login screen. The settings screen sends setting, changing and closing
 * through the creating screen, and the last two first ask for the old pattern.
 */
package com.solvirio.autostreets.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The gesture lock: setting a pattern (drawn twice) and unlocking with it. */
@RunWith(StubRunner.class)
public class GestureLockTest {

    @Before
    public void member() {
        LoginManager.clearLoginInfo();
        ProfileManager.getInstance().setUserID("1001");
        ProfileManager.getInstance().setAccount("zhangwei");
        ProfileManager.getInstance().setPassword("abc123");
        LoginManager.getInstance().setLoginFlag(true);
        SXSharePreferences.getInstance().remove("zhangwei");
    }

    /** The 3x3 board drawn in the screen's gesture container. */
    private static View board(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.gesture_container);
        // The board is taken as the first child of the container's last child, so the tests depend
        // on this nesting.
        View board = ((ViewGroup) container.getChildAt(container.getChildCount() - 1)).getChildAt(0);
        // A board that has no size yet is laid out at 900 by 900 px, so the touch coordinates land
        // on cells.
        if (board.getWidth() == 0) {
            board.layout(0, 0, 900, 900);
        }
        return board;
    }

    /** Draws through the points (1..9, row by row) in one stroke. */
    private static void draw(Activity activity, int... points) {
        View board = board(activity);
        // The cell is a third of the shorter side and the grid is centred, so a 900 by 900 board
        // has cells of 300 and offsets of 0.
        float cell = Math.min(board.getWidth(), board.getHeight()) / 3f;
        float left = (board.getWidth() - cell * 3) / 2;
        float top = (board.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Points map row by row: point 6 has column 5 % 3 = 2 and row 5 / 3 = 1, so with 300
            // px cells it is touched at (750, 450).
            float x = left + cell * ((points[i] - 1) % 3 + 0.5f);
            float y = top + cell * ((points[i] - 1) / 3 + 0.5f);
            // The first point is a down event and the rest are moves, each a millisecond apart,
            // all within one gesture that starts at t.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                // The up event is sent at the last point to end the stroke, so even a single point
                // gets both a down and an up.
                board.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Idling runs whatever the lock posted after the stroke, so the tip and the finishing
        // state can be read right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_tip)).getText().toString();
    }

    /**
     * Opens the creating screen with the CREATE value under CREATE_OR_UPDATE, starting from no
     * earlier pattern.
     */
    private static CreateGestureActivity create() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGestureActivity.class)
                .putExtra(CreateGestureActivity.CREATE_OR_UPDATE, CreateGestureActivity.CREATE);
        return Robolectric.buildActivity(CreateGestureActivity.class, intent).setup().get();
    }

    @Test
    public void aPatternIsSetByDrawingItTwiceTheSame() {
        CreateGestureActivity activity = create();
        assertEquals("设置手势密码", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());

        draw(activity, 1, 2, 3);
        // The refused stroke does not count as the first drawing, since the next four-point stroke
        // is asked for again.
        assertEquals("最少链接4个点, 请重新输入", tip(activity));

        draw(activity, 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", tip(activity));
        draw(activity, 1, 2, 3, 9);
        assertEquals("与上一次绘制不一致，请重新绘制", tip(activity));
        assertFalse(activity.isFinishing());

        // Idling 1300 ms runs what the screen scheduled after the mismatch. The following 1236
        // still matches the first drawing, so a mismatch keeps the first pattern.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        draw(activity, 1, 2, 3, 6);
        assertTrue(activity.isFinishing());
        assertEquals("1236", SXSharePreferences.getInstance().getLockValue());
    }

    @Test
    public void theRightPatternUnlocksAndThreeWrongOnesSendToThePasswordLogin() {
        CreateGestureActivity set = create();
        // Two identical strokes are enough to store the pattern, with no wait between them.
        draw(set, 1, 5, 9, 8, 7);
        draw(set, 1, 5, 9, 8, 7);
        assertEquals("15987", SXSharePreferences.getInstance().getLockValue());

        // The verifying screen checks against the stored 15987, and one wrong try leaves two.
        GestureVerifyActivity unlock = Robolectric.setupActivity(GestureVerifyActivity.class);
        draw(unlock, 1, 2, 3, 6);
        assertEquals("密码错误,还可再试2次", tip(unlock));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        draw(unlock, 1, 5, 9, 8, 7);
        assertTrue(unlock.isFinishing());

        GestureVerifyActivity again = Robolectric.setupActivity(GestureVerifyActivity.class);
        // Three wrong tries, with the scheduled delay run after each one, use up every try.
        for (int i = 0; i < 3; i++) {
            draw(again, 3, 2, 1, 4);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        }
        assertTrue(again.isFinishing());
        // The password kept by ProfileManager becomes an empty string rather than null.
        assertEquals("", ProfileManager.getInstance().getPassword());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
    /**
     * Takes the intent that the given screen started, checks its target and builds that screen
     * from it, so the intent's extras set its mode.
     */
    private static CreateGestureActivity opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CreateGestureActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CreateGestureActivity.class, intent).setup().get();
    }

    @Test
    public void theSettingsSetChangeAndCloseThePatternEachBehindTheOldOne() {
        ActivityController<GestureSettingActivity> controller = Robolectric.buildActivity(GestureSettingActivity.class).setup();
        GestureSettingActivity settings = controller.get();
        Switch lock = settings.findViewById(R.id.receive_push);
        assertFalse(lock.isChecked());

        lock.performClick();
        CreateGestureActivity set = opened(settings);
        draw(set, 1, 2, 3, 6);
        draw(set, 1, 2, 3, 6);
        // Pausing and resuming the settings screen makes it show the current lock state, as it
        // would when the creating screen closes.
        controller.pause().resume();
        assertTrue(lock.isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_update_pwd).getVisibility());

        settings.findViewById(R.id.ll_update_pwd).performClick();
        CreateGestureActivity change = opened(settings);
        draw(change, 1, 2, 3, 6);
        // Changing first takes the old pattern 1236, then the new one drawn twice.
        draw(change, 7, 8, 9, 6);
        draw(change, 7, 8, 9, 6);
        assertTrue(change.isFinishing());
        assertEquals("7896", SXSharePreferences.getInstance().getLockValue());

        lock.performClick();
        CreateGestureActivity close = opened(settings);
        draw(close, 1, 2, 3, 6);
        // Closing checks the old pattern, and its wrong-try tip is worded differently from the
        // verifying screen's.
        assertEquals("密码错误,还可以输入2次", tip(close));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        draw(close, 7, 8, 9, 6);
        assertTrue(close.isFinishing());
        controller.pause().resume();
        assertFalse(lock.isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_update_pwd).getVisibility());
    }
}
