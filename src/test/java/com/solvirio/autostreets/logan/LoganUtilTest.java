package com.solvirio.autostreets.logan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(StubRunner.class)
public class LoganUtilTest {

    @Test
    public void behaviourIsWrittenAndTodaysLogUploaded() throws Exception {
        LoganUtil.initLogan();
        BehaviorLogUtil.writeBehavior("进入直播室", "socket连接开启");

        File dir = new File(AutoStApp.getInstance().getExternalFilesDir(null), "logan_bos");
        File today = new File(dir, LoganUtil.INSTANCE.getDate());
        String log = new String(Files.readAllBytes(today.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("进入直播室") && log.contains("\"f\":1"));

        // A copy left from an earlier send: only an upload the server accepts (code 200) hands
        // the day's log on again, and the sent copy is then deleted.
        File copy = new File(dir, today.getName() + ".copy");
        Files.write(copy.toPath(), new byte[]{1});
        LoganUtil.loganSendByDefault();
        for (int i = 0; i < 1000 && copy.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse("the sent copy is deleted", copy.exists());
        assertTrue(today.exists());
    }
}
