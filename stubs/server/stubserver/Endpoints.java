package stubserver;

/** One part's endpoints: registers its handlers on the server ({@link StubServer#on}). */
public interface Endpoints {
    void register(StubServer server);
}
