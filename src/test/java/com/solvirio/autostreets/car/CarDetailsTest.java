/*
 * Drives the car inspection report screen from start to tap. It starts the activity with a car id
 * in its intent and waits for the loaded base info to show. It then switches to the appearance
 * tab, taps a damage row and checks the picture viewer intent that the tap started.
 */
package com.solvirio.autostreets.car;

import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.newauction.CarCheckImgActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A car's inspection report: its base info, and a damage row of the appearance page opens its own picture. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CarDetailsTest {

    @Test
    public void reportPagesAndADamageOpensItsPicture() throws Exception {
        // The report is looked up by the sid inside the JSON string passed under KEY_CAR_INFO.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class)
                .putExtra("KEY_CAR_INFO", "{\"sid\":\"c501\"}");
        CarDetailsActivity screen = Robolectric.buildActivity(CarDetailsActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The report loads asynchronously, so the test idles until a base-info field shows before
        // asserting anything.
        idleUntil(() -> texts(root).contains("1.5L"));
        assertTrue(texts(root).contains("大众 朗逸 2019款"));

        // The appearance rows appear only after this tab is clicked, so the test waits again for a
        // row's text.
        root.findViewById(R.id.btn_appearanceTab).performClick();
        idleUntil(() -> texts(root).contains("3. 后备箱盖"));
        // The first row has no picture: the third row's is the second picture.
        clickRow(root, "3. 后备箱盖");
        Intent pictures = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarCheckImgActivity.class.getName(), pictures.getComponent().getClassName());
        // The name list holds every pictured damage of the page in row order, not only the tapped
        // one.
        assertEquals(Arrays.asList("左前门", "后备箱盖"), pictures.getStringArrayListExtra("name"));
        assertEquals(1, pictures.getIntExtra("position", -1));
    }
}
