package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The realtime auction socket server: plain TCP on 127.0.0.1, text frames each ended by the
 * delimiter that the app's socket client splits on ("_"). Each frame from a client goes to the
 * listener that LiveAuctionEndpoints registers; {@link #broadcast} pushes a frame to every client.
 */
public final class SocketHub {
    public static final String DELIMITER = "_";

    /** Handles the frames that clients send. */
    public interface Listener {
        void onFrame(Session session, String frame);
    }

    /** One connected client. */
    public final class Session {
        private final Socket socket;

        Session(Socket socket) {
            this.socket = socket;
        }

        public synchronized void send(String frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((frame + DELIMITER).getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private final ServerSocket server;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private volatile Listener listener = (session, frame) -> { };

    SocketHub(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int port() {
        return server.getLocalPort();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int clients() {
        return sessions.size();
    }

    public void broadcast(String frame) {
        for (Session session : sessions) {
            session.send(frame);
        }
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Session session = new Session(server.accept());
                    sessions.add(session);
                    Thread reader = new Thread(() -> read(session), "stub-socket-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-socket-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private void read(Session session) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        byte delimiter = DELIMITER.getBytes(StandardCharsets.UTF_8)[0];
        try (InputStream in = new BufferedInputStream(session.socket.getInputStream())) {
            for (int b; (b = in.read()) >= 0; ) {
                if (b != delimiter) {
                    frame.write(b);
                } else if (frame.size() > 0) {
                    String text = new String(frame.toByteArray(), StandardCharsets.UTF_8);
                    frame.reset();
                    listener.onFrame(session, text);
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
        session.close();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Session session : sessions) {
            session.close();
        }
    }
}
