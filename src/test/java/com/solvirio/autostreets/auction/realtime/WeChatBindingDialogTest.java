/*
 * Drives the dialog that FlutterManager shows on HomeActivity for the "showStartPrice" event, and
 * checks its two steps and tutorial link against the JSON it receives. show builds the home page,
 * lets the main looper run, sends the event with the JSON under the key "data", runs the looper
 * again so the dialog is added, and returns the dialog's view. In these tests isbindWX sets the
 * first line's (完成) suffix and whether the tutorial link shows, while favorite sets the second
 * line's suffix.
 */
package com.solvirio.autostreets.auction.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.user.WeChatBindingTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

/** The WeChat-binding dialog, as FlutterManager shows it on the home page when Flutter sends "showStartPrice". */
@RunWith(StubRunner.class)
public class WeChatBindingDialogTest {
    private HomeActivity home;

    private View show(String data) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Moves the main looper's clock forward one second, so the home page's queued start-up
        // work has run before the event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        FlutterManager.getInstance().onEvent("showStartPrice", Collections.singletonMap("data", data));
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is looked up by the empty tag in the platform FragmentManager; if the event
        // showed nothing, this lookup is null and getView fails.
        DialogFragment dialog = (DialogFragment) home.getFragmentManager().findFragmentByTag("");
        return dialog.getView();
    }

    @Test
    public void notBoundYetShowsBothStepsAndOpensTheTutorial() {
        View view = show("{\"favorite\":true,\"isbindWX\":false}");
        assertTrue(((TextView) view.findViewById(R.id.tv_commission_content)).getText().toString().endsWith("(未完成)"));
        assertTrue(((TextView) view.findViewById(R.id.secondTips)).getText().toString().endsWith("(已完成)"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvSeeTutorialToBindWeChat).getVisibility());

        view.findViewById(R.id.tvSeeTutorialToBindWeChat).performClick();
        // ButterKnife takes clicks again (app-wide) only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WeChatBindingTutorialActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boundAlreadyHidesTheTutorial() {
        View view = show("{\"favorite\":false,\"isbindWX\":true}");
        assertTrue(((TextView) view.findViewById(R.id.tv_commission_content)).getText().toString().endsWith("(已完成)"));
        assertTrue(((TextView) view.findViewById(R.id.secondTips)).getText().toString().endsWith("(未完成)"));
        assertEquals(View.GONE, view.findViewById(R.id.tvSeeTutorialToBindWeChat).getVisibility());
    }
}
