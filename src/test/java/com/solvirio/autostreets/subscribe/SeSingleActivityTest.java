/*
 * Tests SeSingleActivity against the stub HTTP server. condition saves a subscription condition
 * for member 2009 and returns its id, and open shows the screen for that id. Results are checked
 * both in the list rows and straight on the server. Covered are paging by ten, loading more
 * offline, plate and star matching, a confirmed delete, and leaving while a delete reply is still
 * pending.
 */
package com.solvirio.autostreets.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class SeSingleActivityTest {

    /** Saves a condition of member 2009 (form fields) and answers its id. */
    private static int condition(String fields) throws Exception {
        // The stub's reply is turned to text and parsed as the new condition's id.
        return Integer.parseInt(StubHttp.call("POST", "subscribe/saveCondition", "memberId=2009&" + fields).toString());
    }

    private static SeSingleActivity open(int conditionId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeSingleActivity.class)
                .putExtra(SeSingleActivity.CONDITION_ID, conditionId).putExtra(SeSingleActivity.TITLE, "");
        SeSingleActivity activity = Robolectric.buildActivity(SeSingleActivity.class, intent).setup().get();
        XRecyclerView list = activity.findViewById(R.id.recyclerview);
        // Adapter count is rows plus refresh header and footer. Decor and condition make four, so
        // more than 2 + 2 means at least one car has arrived.
        StubHttp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2 + 2);
        return activity;
    }

    /** Rows of the condition's list: the decor, the condition and its cars (refresh header and footer aside). */
    private static int rows(SeSingleActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Minus 2 for the refresh header and footer, leaving decor, condition and cars.
        return list.getAdapter().getItemCount() - 2;
    }

    /** A condition's cars come 10 a page; loading more brings the rest. */
    @Test
    public void theCarsComeTenAPage() throws Exception {
        final SeSingleActivity activity = open(condition("ageMax=10"));
        final XRecyclerView list = activity.findViewById(R.id.recyclerview);
        int first = rows(activity);

        // Decor and condition rows plus a first page of 10 cars.
        assertEquals(2 + 10, first);
        // Scroll to the last item, idle so layout happens, then report the idle scroll state
        // directly so the list runs its load-more check.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        StubHttp.idleUntil(() -> rows(activity) > first);
        // The second page brings the remaining 2 cars, 12 in all for ageMax=10.
        assertEquals(2, rows(activity) - first);
    }

    /** Loading more while offline keeps the cars already shown. */
    @Test
    public void loadingMoreOfflineKeepsTheCarsShown() throws Exception {
        final SeSingleActivity activity = open(condition("ageMax=10"));
        final XRecyclerView list = activity.findViewById(R.id.recyclerview);
        // With no active network info the app sees no connection, so load-more fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, list.getVisibility());
        // The list stays visible, and the first page of 2 + 10 rows is kept.
        assertEquals(2 + 10, rows(activity));
    }

    /** "沪牌" matches any Shanghai plate; with skeleton star 4 two Shanghai cars match. */
    @Test
    public void aPlatePrefixAndAStarPickTheirCars() throws Exception {
        // Form values are percent-encoded, as in a form POST body.
        int id = condition("licenseName=%E6%B2%AA%E7%89%8C&skeleton=4");
        // Page 1 is queried straight from the server, to count matches before the screen is
        // opened.
        JSONObject page = (JSONObject) StubHttp.call("GET", "subscribe/selectListByCondition", "conditionId=" + id + "&pageIndex=1");
        assertEquals(2, page.getInt("resultCount"));
        SeSingleActivity activity = open(id);
        // Decor and condition rows plus the two matching cars.
        assertEquals(2 + 2, rows(activity));
    }

    /** Deleting the condition (confirmed) removes it and closes the screen. */
    @Test
    public void aDeletedConditionIsGone() throws Exception {
        final int id = condition("cityName=%E5%8C%97%E4%BA%AC");
        final SeSingleActivity activity = open(id);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The holder at adapter position 2 carries the condition's cancel button. The confirm
        // dialog's positive button sends the delete.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.subscribe_head_cancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StubHttp.idleUntil(activity::isFinishing);
        // After the delete the server answers null for this condition.
        assertEquals(null, StubHttp.call("GET", "subscribe/selectCondition", "conditionId=" + id));
    }

    /** Leaving while the delete of a condition already gone elsewhere is refused does not crash the app. */
    @Test
    public void leavingWhileADeleteIsRefusedIsNoCrash() throws Exception {
        final int id = condition("cityName=%E5%8D%97%E4%BA%AC");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeSingleActivity.class)
                .putExtra(SeSingleActivity.CONDITION_ID, id).putExtra(SeSingleActivity.TITLE, "");
        // The controller is kept so the screen can be paused, stopped and destroyed by hand.
        ActivityController<SeSingleActivity> screen = Robolectric.buildActivity(SeSingleActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        StubHttp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2 + 2);
        // Deleted on the server first, so the screen's own delete is refused.
        StubHttp.call("POST", "subscribe/delCondition", "id=" + id);

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.subscribe_head_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reset so the count at the end only sees toasts shown after this point.
        ShadowToast.reset();
        View progress = screen.get().findViewById(R.id.preview_progress);
        // Stepping one task at a time stops once the progress view shows, so the refused reply has
        // not been handled yet.
        while (progress.getVisibility() != View.VISIBLE) {  // the delete is sent; its reply waits on the main looper
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        // The screen is left and destroyed before its pending reply runs.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();

        // The reply is handled after destroy and shows a toast. Reaching it without an exception
        // is the pass.
        StubHttp.idleUntil(() -> ShadowToast.shownToastCount() > 0);
    }
}
