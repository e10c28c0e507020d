package com.solvirio.autostreets.auction.realtime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvirio.autostreets.auction.AuctionStub;

import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Reaches the stub server over HTTP, as the realtime auction tests need it. */
final class RealtimeStub {
    private RealtimeStub() {
    }

    /** Runs the main looper (and lets the app's network threads answer) until done, for at most 20 s; fails past that. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 800) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GET (query) or POST (form) to a path such as "auction/getVehicleDetailInfoByAvSidV4"; the reply's JSON. */
    static JSONObject call(String method, String path, String query) throws Exception {
        return AuctionStub.call(method, path, query);
    }
}
