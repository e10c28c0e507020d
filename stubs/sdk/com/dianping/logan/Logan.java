/*
 * Stand-in for Meituan Logan (com.dianping.logan), which no registry serves and whose engine is
 * native: each write appends a line {"c": content, "f": type, "l": time} to the day's log file
 * (plain text, named yyyy-MM-dd, in the configured path); s(url, ...) uploads a day's file by
 * HTTP POST with the client's identity in headers and reports the reply; s(dates, runnable)
 * hands a ".copy" of each day's file to the runnable.
 */
package com.dianping.logan;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logan {
    private static LoganConfig config;
    private static OnLoganProtocolStatus statusListener;
    private static boolean debug;

    private Logan() {
    }

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
        new File(config.path).mkdirs();
        status("clogan_init", 0);
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus listener) {
        statusListener = listener;
    }

    private static void status(String cmd, int code) {
        if (statusListener != null) {
            statusListener.loganProtocolStatus(cmd, code);
        }
    }

    static File fileOf(String date) {
        return new File(config.path, date);
    }

    /** Appends one entry of that type to today's log. */
    public static synchronized void w(String log, int type) {
        if (config == null) {
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        try (Writer out = new OutputStreamWriter(new FileOutputStream(fileOf(date), true), StandardCharsets.UTF_8)) {
            JSONObject entry = new JSONObject();
            entry.put("c", log);
            entry.put("f", type);
            entry.put("l", System.currentTimeMillis());
            out.write(entry.toString());
            out.write('\n');
            status("clogan_write", 0);
        } catch (Exception e) {
            status("clogan_write", -1);
        }
    }

    /** Writes are made at once, so there is nothing to flush. */
    public static void f() {
        status("clogan_flush", 0);
    }

    /** Uploads the day's log to the address and reports the reply (status -1 when it fails). */
    public static void s(final String url, final String date, final String appId, final String unionId,
                         final String deviceId, final String buildVersion, final String appVersion,
                         final SendLogCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                byte[] body = null;
                try {
                    File file = config == null ? null : fileOf(date);
                    byte[] log = file != null && file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "binary/octet-stream");
                    conn.setRequestProperty("fileDate", date);
                    conn.setRequestProperty("appId", appId);
                    conn.setRequestProperty("unionId", unionId);
                    conn.setRequestProperty("deviceId", deviceId);
                    conn.setRequestProperty("buildVersion", buildVersion);
                    conn.setRequestProperty("appVersion", appVersion);
                    conn.setRequestProperty("platform", "1");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(log);
                    }
                    code = conn.getResponseCode();
                    body = readAll(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                } catch (IOException e) {
                    body = null;
                }
                callback.onLogSendCompleted(code, body);
            }
        }).start();
    }

    /** Hands a ".copy" of each day's log file to the runnable. */
    public static void s(String[] dates, SendLogRunnable runnable) {
        if (config == null) {
            return;
        }
        for (String date : dates) {
            File file = fileOf(date);
            if (!file.exists()) {
                continue;
            }
            File copy = new File(file.getPath() + ".copy");
            try {
                Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                runnable.setFile(copy);
                new Thread(runnable).start();
            } catch (IOException e) {
                status("clogan_send", -1);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
