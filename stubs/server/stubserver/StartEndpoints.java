package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The start and the home shell: the start page's ads, the member's WeChat binding,
 * push-log reads, the log-upload switch and the log upload. The config params of the start
 * (id 501, showAllNet) are rows of the shared configParams table, served by
 * common/getConfigParams; the socket address is SocketEndpoints'.
 */
final class StartEndpoints implements Endpoints {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        server.on("activity/findHomeStartAdvertise", request -> startAds());
        server.on("login/isbindwechat", request -> isBindWechat(request.require("memberSid")));
        server.on("pushManage/updatePushLogStatus", request -> readPushLog(request.require("pushLogId")));
        server.on("conf/checkOn", request -> switchOn(request.require("k")));
        server.on("file/uploadLogs", this::uploadLogs);
        server.on("stub/uploadedLogs", request -> rows("uploadedLogs"));
        server.on("stub/pushLogs", request -> rows("pushLogs"));
    }

    /** The start-page ads running now (startTime <= now < endTime, epoch ms), in order. */
    private Object startAds() {
        long now = System.currentTimeMillis();
        JsonArray ads = new JsonArray();
        for (JsonObject ad : store.where("startAds", row -> row.get("startTime").getAsLong() <= now
                && now < row.get("endTime").getAsLong())) {
            ads.add(ad.deepCopy());
        }
        return ads;
    }

    /** Whether the member has bound a WeChat account; an unknown member is refused (4003). */
    private Object isBindWechat(String memberSid) throws Reply {
        JsonObject member = store.find("wechatBindings", "memberSid", memberSid);
        if (member == null) {
            member = store.find("members", "sid", memberSid);
            if (member == null) {
                throw new Reply(4003, "会员不存在");
            }
            return false;
        }
        return member.get("bound").getAsBoolean();
    }

    /** Marks a push log read (status 1); an unknown log is refused. */
    private Object readPushLog(String pushLogId) throws Reply {
        synchronized (store) {
            JsonObject log = store.find("pushLogs", "id", pushLogId);
            if (log == null) {
                throw new Reply(404, "推送记录不存在");
            }
            log.addProperty("status", 1);
            return true;
        }
    }

    /** A table's rows as they stand (the push logs, the uploaded log archives), oldest first. */
    private Object rows(String table) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : store.where(table, row -> true)) {
            rows.add(row.deepCopy());
        }
        return rows;
    }

    /** A client switch (k = client_log_upload, vas_check): on or off; an unknown one is off. */
    private Object switchOn(String key) {
        JsonObject row = store.find("confSwitches", "k", key);
        return row != null && row.get("on").getAsBoolean();
    }

    /**
     * Keeps an uploaded log archive (the file part log.zip, named by "name") with its entry names;
     * refused without one. stub/uploadedLogs lists what was kept.
     */
    private Object uploadLogs(Request request) throws Reply {
        byte[] zip = request.files.get("log.zip");
        if (zip == null || zip.length == 0) {
            throw new Reply(400, "缺少日志文件");
        }
        JsonObject row = new JsonObject();
        row.addProperty("name", request.param("name", "log.zip"));
        row.addProperty("size", zip.length);
        row.addProperty("memberSid", request.header("member-sid"));
        JsonArray entries = new JsonArray();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        } catch (IOException e) {
            throw new Reply(400, "日志文件不是zip");
        }
        row.add("entries", entries);
        store.insert("uploadedLogs", row);
        return true;
    }
}
