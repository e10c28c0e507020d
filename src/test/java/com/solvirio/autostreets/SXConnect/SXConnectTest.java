/*
 * Integration tests of the shared realtime socket client from SXConnect.shareConnect against the
 * stub's socket server, plus one unit test of its Netty handler on an EmbeddedChannel. Status
 * changes and received messages are collected into thread-safe lists that socket threads append to
 * while the test thread polls them. Each test produces traffic by posting another member's bid
 * over HTTP, which makes the stub push a price frame. The shared client is closed after every
 * test.
 */
package com.solvirio.autostreets.SXConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;

import io.netty.channel.embedded.EmbeddedChannel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The realtime socket client against the stub's socket server, at the address that
 * auction/getWsUrl gives, as the live room of session 9001 starts it for member 1004.
 */
@RunWith(StubRunner.class)
public class SXConnectTest {
    /**
     * CopyOnWriteArrayList, because the callbacks run on threads other than the polling test
     * thread.
     */
    private final List<SXConnectStatus> statuses = new CopyOnWriteArrayList<>();
    private final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Records each status; didErrorAddress adds null, so a bad address shows up in the same list.
     */
    private final SXConnectStatusHandler statusHandler = new SXConnectStatusHandler() {
        @Override
        public void didConnectStatusChanged(SXConnectStatus status) {
            statuses.add(status);
        }

        @Override
        public void didConnectMaxTime() {
        }

        @Override
        public void didErrorAddress() {
            statuses.add(null);
        }
    };

    @After
    public void leave() {
        SXConnect.shareConnect().close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 800 rounds, each advancing the main looper by 25 ms and sleeping 25 ms of real
        // time, after which it fails with an AssertionError instead of returning.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 800) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** Another member's bid on the room's car (auction/member/bid, one step above the price): the stub pushes it to every client. */
    private static int bidOnTheRoomsCar() throws Exception {
        String base = System.getProperty("autostreets.server");
        // The price is read as member 1005, a different member from the 1004 the client connects
        // as.
        JSONObject price = new JSONObject(read(new URL(base + "auction/showCurrentAuctionWithFixPrice_1?auctionSid=9001&memberSid=1005").openConnection()))
                .getJSONObject("data");
        // One step above the current price: for example, currentPrice 30000 and plusRange 500 give
        // 30500.
        int raised = price.getInt("currentPrice") + price.getInt("plusRange");
        HttpURLConnection bid = (HttpURLConnection) new URL(base + "auction/member/bid").openConnection();
        bid.setRequestMethod("POST");
        // setDoOutput is needed before getOutputStream can send the form-encoded body.
        bid.setDoOutput(true);
        try (OutputStream out = bid.getOutputStream()) {
            out.write(("avSid=" + price.getString("avSid") + "&memberSid=1005&price=" + raised).getBytes(StandardCharsets.UTF_8));
        }
        // read sends the request and reads the reply; the stub's success flag must be true or the
        // test stops here.
        assertTrue(new JSONObject(read(bid)).getBoolean("success"));
        return raised;
    }

    private static String read(java.net.URLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void start() throws Exception {
        // The member ID is put into ProfileManager before start, since the room is entered for
        // member 1004.
        ProfileManager.getInstance().setUserID("1004");
        SXConnect.shareConnect().start("9001", statusHandler, messages::add, RuntimeEnvironment.getApplication());
        waitFor(() -> statuses.contains(SXConnectStatus.SXConnectStatus_Connected));
        assertTrue(String.valueOf(statuses), statuses.contains(SXConnectStatus.SXConnectStatus_Connected));
        // The enter-room message (1000) goes out 500 ms after connecting; the stub answers it and
        // each heartbeat with a 0000 frame, which the client keeps to itself.
        Thread.sleep(1500);
    }

    @Test
    public void onlyPricePushesReachTheRoom() throws Exception {
        start();
        // The 0000 replies have arrived by now, so zero here shows they are not passed on.
        assertEquals(0, messages.size());

        int raised = bidOnTheRoomsCar();

        waitFor(() -> !messages.isEmpty());
        // Exactly one message, the price push, identified by its serviceId and checked for the
        // raised price.
        assertEquals(1, messages.size());
        JSONObject push = new JSONObject(messages.get(0));
        assertEquals("1001", push.getString("serviceId"));
        assertEquals(raised, push.getInt("currentPrice"));
    }

    @Test
    public void afterCloseNothingArrivesAndAStartConnectsAgain() throws Exception {
        start();
        SXConnect.shareConnect().close();
        // After close, this bid must deliver nothing within the following second.
        bidOnTheRoomsCar();
        Thread.sleep(1000);
        assertEquals(0, messages.size());

        // Cleared so the next start waits for a fresh Connected status rather than the old one.
        statuses.clear();
        start();
        bidOnTheRoomsCar();
        waitFor(() -> !messages.isEmpty());
        assertEquals(1, messages.size());

        // A close while the next start is still connecting closes that connection too.
        SXConnect.shareConnect().close();
        messages.clear();
        SXConnect.shareConnect().start("9001", statusHandler, messages::add, RuntimeEnvironment.getApplication());
        SXConnect.shareConnect().close();
        // The pause covers the time the cancelled connection would have needed to connect and
        // enter the room.
        Thread.sleep(1500);
        bidOnTheRoomsCar();
        Thread.sleep(1000);
        assertEquals(0, messages.size());
    }

    /** A network drop ends the connection; its return opens one new connection, not a second one. */
    @Test
    public void aNetworkDropAndReturnLeavesOneConnection() throws Exception {
        start();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network plus a CONNECTIVITY_ACTION broadcast simulates the drop; idle
        // delivers it to the client's receiver.
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);

        shadowOf(manager).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for a second Connected status in total, the first one coming from start.
        waitFor(() -> statuses.stream().filter(SXConnectStatus.SXConnectStatus_Connected::equals).count() == 2);
        Thread.sleep(1500);

        bidOnTheRoomsCar();
        waitFor(() -> !messages.isEmpty());
        // The extra pause gives a duplicate connection time to deliver a second copy, which the
        // size check would catch.
        Thread.sleep(500);
        assertEquals(1, messages.size());
    }

    /** An error on an open channel closes it and reports one disconnect (one reconnect), not two. */
    @Test
    public void anErrorOnAnOpenChannelReportsOneDisconnect() {
        // A one-element array lets the anonymous listener increment the count.
        int[] disconnects = {0};
        SXAuctionHandler handler = new SXAuctionHandler();
        handler.setConnectListener(new OnConnectListener() {
            @Override
            public void didConnect() {
            }

            @Override
            public void didDisconnect() {
                disconnects[0]++;
            }

            @Override
            public void didReceiverMessage(String message) {
            }
        });
        // EmbeddedChannel runs the handler in-process, with no socket behind it.
        EmbeddedChannel channel = new EmbeddedChannel(handler);

        channel.pipeline().fireExceptionCaught(new java.io.IOException("Connection reset by peer"));
        // runPendingTasks runs any close or listener work the handler scheduled on the channel's
        // event loop before the count is read.
        channel.runPendingTasks();

        assertEquals(1, disconnects[0]);
    }
}
