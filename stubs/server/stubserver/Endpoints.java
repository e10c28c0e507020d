package stubserver;

/** One area's endpoints: registers its handlers on the server ({@link StubServer#on}). */
public interface Endpoints {
    void register(StubServer server);
}
