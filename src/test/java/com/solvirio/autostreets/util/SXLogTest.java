/*
 * Appends a line to Log.txt in the app's files directory and asks SXLog to upload. The stub
 * server's record of uploads must then show exactly one new upload, named log.zip, with Log.txt as
 * its first entry. The callback given to uploadLog must also have run.
 */
package com.solvirio.autostreets.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The error log's upload (About page, live room): the server's switch on, the log goes up zipped. */
@RunWith(StubRunner.class)
public class SXLogTest {

    private static JSONArray uploaded() throws Exception {
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "stub/uploadedLogs").openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        }
    }

    @Test
    public void theLogGoesUpZippedWhenTheSwitchIsOn() throws Exception {
        AutoStApp app = AutoStApp.getInstance();
        SXLog log = SXLog.getInstance(app);
        // The file is opened in append mode, so the line is added to any existing log instead of
        // replacing it.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "Log.txt"), true)) {
            out.write("12:00:00 E/bid failed\r\n".getBytes("UTF-8"));
        }
        int before = uploaded().length();
        // A one-element array lets the lambda passed to uploadLog record that it ran.
        boolean[] started = {false};

        log.uploadLog(() -> started[0] = true);
        JSONArray logs = uploaded();
        // Polls up to 800 times at 25 ms apart, about 20 seconds in all. Each round runs the tasks
        // queued on the main looper, so work posted there can finish during the wait.
        for (int i = 0; i < 800 && logs.length() == before; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            logs = uploaded();
        }

        assertTrue(started[0]);
        assertEquals(before + 1, logs.length());
        JSONObject zip = logs.getJSONObject(logs.length() - 1);
        assertEquals("log.zip", zip.getString("name"));
        assertEquals("Log.txt", zip.getJSONArray("entries").getString(0));
    }
}
