package stubserver;

import com.google.gson.JsonArray;

/** Where the realtime socket server is: the address list that auction/getWsUrl hands the app. */
final class SocketEndpoints implements Endpoints {
    @Override
    public void register(StubServer server) {
        server.on("auction/getWsUrl", request -> {
            JsonArray addresses = new JsonArray();
            addresses.add("127.0.0.1:" + server.socket().port());
            return addresses;
        });
    }
}
