package com.solvirio.autostreets.logan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;

@RunWith(StubRunner.class)
public class LoganUtilTest {

    @Test
    public void behaviourIsWrittenAndTodaysLogUploaded() throws Exception {
        LoganUtil.initLogan();
        BehaviorLogUtil.writeBehavior("进入直播室", "socket连接开启");

        // A copy left from an earlier send: only an upload the server accepts (code 200) hands
        // the day's log on again, and the sent copy is then deleted.
        File dir = new File(AutoStApp.getInstance().getExternalFilesDir(null), "logan_bos");
        File copy = new File(dir, LoganUtil.INSTANCE.getDate() + ".copy");
        Files.write(copy.toPath(), new byte[]{1});
        LoganUtil.loganSendByDefault();
        for (int i = 0; i < 1000 && copy.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse("the sent copy is deleted", copy.exists());

        // The log server holds today's log with the entry written.
        JSONArray uploads = (JSONArray) StubHttp.call("GET", "stub/loganUploads", "");
        JSONObject upload = uploads.getJSONObject(uploads.length() - 1);
        assertEquals(LoganUtil.INSTANCE.getDate(), upload.getString("fileDate"));
        assertEquals(1, upload.getInt("lines"));
    }
}
