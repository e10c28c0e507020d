/*
 * Opens ServiceFragmentActivity with the auction-centre title and checks that it shows both
 * notices and questions. Its "more questions" link starts SingleInfoActivity, which lists the
 * questions alone: a question shown on both screens is present and the notice is absent.
 */
package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.service.ServiceFragmentActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The old auction centre as ServiceFragmentActivity shows it: notices and questions; more questions. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AuctionCentreTest {

    @Test
    public void noticesAndQuestionsThenAllQuestions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceFragmentActivity.class)
                .putExtra("KEY_SERVICE_TITLE", R.string.title_auction_service2);
        ServiceFragmentActivity screen = Robolectric.buildActivity(ServiceFragmentActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Notices and questions come from separate replies, so the wait covers both.
        idleUntil(() -> texts(root).contains("保证金缴纳通知") && texts(root).contains("成交后如何提车？"));

        root.findViewById(R.id.more_qa).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        // Only the class name is compared, so any extras on the Intent are taken as they are.
        assertEquals(SingleInfoActivity.class.getName(), more.getComponent().getClassName());
        SingleInfoActivity questions = Robolectric.buildActivity(SingleInfoActivity.class, more).setup().get();
        View list = questions.getWindow().getDecorView();
        idleUntil(() -> texts(list).contains("如何参加同步拍？"));
        assertTrue(texts(list).contains("成交后如何提车？"));
        // The notice must not be in the full question list.
        assertFalse(texts(list).contains("保证金缴纳通知"));
    }
}
