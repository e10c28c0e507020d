package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** My QR code (old user centre): the image the server names for the member is loaded and shown. */
@RunWith(StubRunner.class)
public class MyQRCodeActivityTest {

    @Test
    public void loadsTheMembersCodeImageTheServerNames() throws Exception {
        UserLogin.asZhangwei();
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class, new Intent()).setup().get();
        ImageView code = qr.findViewById(R.id.code);
        UserLogin.until(() -> code.getTag() != null);

        // Glide keeps the image request on the view; its model is the address asked for
        Field model = code.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(Proxyer.serverImageURL + "qrcode/1001.png", model.get(code.getTag()));
        // The stub serves the member's code (the image server is on the one setting): it is shown.
        UserLogin.until(() -> code.getDrawable() != null);
    }

    @Test
    public void showsItsTitleAndBackArrowInTheBarAndBackClosesIt() {
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class, new Intent()).setup().get();
        View bar = qr.getActionBar().getCustomView();

        assertTrue(bar.isShown());
        assertEquals(qr.getString(R.string.my_qr_code),
                ((TextView) bar.findViewById(R.id.actionbar_custom_title)).getText().toString());
        UserLogin.click(bar.findViewById(R.id.left_back));
        assertTrue(qr.isFinishing());
    }
}
