package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend, which can't be had: HTTP on 127.0.0.1 for the endpoints that
 * the app's jobs call, each doing its work on an in-memory {@link Store} seeded from
 * stubs/server/data/*.json, and the realtime auction socket server ({@link SocketHub}) in the
 * same process. Every reply has the backend's envelope: {"success", "code", "msg", "data"}.
 * Each area of the app registers its endpoints from its own {@link Endpoints} class, named in
 * ENDPOINTS. The app is pointed here by the system property "autostreets.server" (baseUrl()).
 */
public final class StubServer {
    /** The endpoint classes, one an area of the app. */
    private static final String[] ENDPOINTS = {
            "stubserver.SocketEndpoints",
            "stubserver.StartEndpoints",
            "stubserver.AccountEndpoints",
            "stubserver.LiveAuctionEndpoints",
            "stubserver.OnlineAuctionEndpoints",
            "stubserver.HomeEndpoints",
            "stubserver.LogisticsEndpoints",
            "stubserver.TransportEndpoints",
            "stubserver.UserEndpoints",
            "stubserver.GroupBuySubscribeMaintainEndpoints",
            "stubserver.OldHomeEndpoints",
            "stubserver.WebEndpoints",
    };

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Store store;
    private final File dataDir;
    private final HttpServer http;
    private final SocketHub socket;

    /** A handler answers one path; it returns the reply's data or throws a {@link Reply}. */
    public interface Handler {
        Object handle(Request request) throws Reply;
    }

    private StubServer(File dataDir, int httpPort, int socketPort) throws IOException {
        store = Store.load(dataDir);
        this.dataDir = dataDir;
        socket = new SocketHub(socketPort);
        // An idle connection stays open longer than OkHttp keeps it for reuse (5 minutes); closed
        // sooner (the JDK's default is 30 s), the app's next GET on it ends in "unexpected end of
        // stream" and is sent again.
        System.setProperty("sun.net.httpserver.idleInterval", System.getProperty("sun.net.httpserver.idleInterval", "360"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        for (String name : ENDPOINTS) {
            try {
                ((Endpoints) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("endpoints " + name, e);
            }
        }
    }

    /** Starts both servers; port 0 takes a free port. The data comes from stubs/server/data. */
    public static StubServer start(int httpPort, int socketPort) throws IOException {
        StubServer server = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data")),
                httpPort, socketPort);
        server.http.start();
        server.socket.start();
        return server;
    }

    /**
     * Registers the handler of a path such as "auction/getWsUrl" (no leading slash); a path with
     * no handler of its own falls to its first folder's ("photos/*"), and a page (".html", or a
     * folder's own address) to "*.html".
     */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public Store store() {
        return store;
    }

    /** The folder of the seed data (data/*.json) and of the files that the stub serves (data/files). */
    public File dataDir() {
        return dataDir;
    }

    public SocketHub socket() {
        return socket;
    }

    /** The address that the app's one setting takes: "http://127.0.0.1:port/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body;
        String type = "application/json;charset=UTF-8";
        byte[] bytes = null;
        int status = 200;
        try {
            Request request = Request.read(exchange);
            Handler handler = handlers.get(request.path);
            int slash = request.path.indexOf('/');
            if (handler == null && slash > 0) {
                handler = handlers.get(request.path.substring(0, slash + 1) + "*");
            }
            // "activity" is the recommend page (Proxyer.URL_RECOMMAND) that RecommendFragment loads
            if (handler == null && (request.path.endsWith(".html") || request.path.endsWith("/") || request.path.isEmpty()
                    || request.path.equals("activity"))) {
                handler = handlers.get("*.html");
            }
            if (handler == null) {
                status = 404;
                body = GSON.toJson(Reply.envelope(false, 404, "no such endpoint: " + request.path, null));
            } else {
                Object data;
                try {
                    data = handler.handle(request);
                    body = data instanceof Reply.Raw ? ((Reply.Raw) data).text
                            : GSON.toJson(Reply.envelope(true, 200, "", data));
                    if (data instanceof Reply.Raw && ((Reply.Raw) data).type != null) {
                        type = ((Reply.Raw) data).type;
                        bytes = ((Reply.Raw) data).bytes;
                    }
                } catch (Reply failure) {
                    body = GSON.toJson(Reply.envelope(false, failure.code, failure.getMessage(), failure.data));
                    // a page that is not there is refused by its HTTP status, as a web server does
                    status = request.path.endsWith(".html") ? failure.code : status;
                }
            }
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            status = 500;
            body = GSON.toJson(Reply.envelope(false, 500, String.valueOf(e), null));
        }
        bytes = bytes != null ? bytes : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stub alone: StubServer [httpPort [socketPort]]. */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StubServer server = start(httpPort, socketPort);
        System.out.println("stub server at " + server.baseUrl() + ", socket at 127.0.0.1:" + server.socket.port());
        Thread.currentThread().join();
    }
}
