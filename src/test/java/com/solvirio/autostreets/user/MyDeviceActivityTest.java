/*
 * Exercises unbinding from the device list. The first row must be the current device, and the
 * server must hold exactly one binding for member 1001. Pressing the row's unbind button opens a
 * confirm dialog tagged "tip". Accepting it must remove the binding on the server and end the
 * login. devicesOnServer reads the count straight from the stub server, independent of what the
 * screen shows.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** My devices, as the settings screen opens it: this device listed, unbound after a confirm. */
@RunWith(StubRunner.class)
public class MyDeviceActivityTest {

    private static int devicesOnServer(String member) throws Exception {
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "device/list?memberSid=" + member).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data").length();
        }
    }

    @Test
    public void unbindingThisDeviceAfterTheConfirmRemovesItAndLogsOut() throws Exception {
        UserLogin.asZhangwei();
        MyDeviceActivity devices = Robolectric.buildActivity(MyDeviceActivity.class, new Intent()).setup().get();
        RecyclerView list = devices.findViewById(R.id.rv_bind_device);
        UserLogin.until(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_name);
        // The name ends with the marker for the device the app runs on, so the single binding
        // counted below is this device.
        assertTrue(name.getText().toString().endsWith("（本机）"));
        assertEquals(1, devicesOnServer("1001"));

        UserLogin.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_un_bind));
        // The confirm dialog is a framework DialogFragment, so it is looked up in
        // getFragmentManager(), not the support manager.
        UserLogin.until(() -> devices.getFragmentManager().findFragmentByTag("tip") != null);
        DialogFragment confirm = (DialogFragment) devices.getFragmentManager().findFragmentByTag("tip");
        UserLogin.click(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Unbinding the current device logs the member out, so the wait ends on the logged-out
        // state rather than on a list refresh.
        UserLogin.until(() -> !LoginManager.getInstance().isLogined());

        assertEquals(0, devicesOnServer("1001"));
        assertFalse(LoginManager.getInstance().isLogined());
    }
}
