// Stand-in exchange server for local runs and tests: a small working replacement of the exchange back end
// (REST routes plus the live socket at /socket) on okhttp's MockWebServer, seeded from stubs/server/seed.json.
package stubserver;

import static stubserver.Json.*;

import com.fasterxml.jackson.databind.JsonNode;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockWebServer;

public final class ExchangeServer {
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    private static ExchangeServer running;

    final MockWebServer web = new MockWebServer();
    final JsonNode seed;
    volatile State state;
    final Live live = new Live();

    private ExchangeServer(JsonNode seed) {
        this.seed = seed;
        this.state = new State(seed);
    }

    /** Starts a fresh server on the port (0 = any free port) and returns its base URL, http://localhost:PORT. */
    public static synchronized String start(int port) throws IOException {
        stop();
        QUIET.setLevel(Level.WARNING);
        ExchangeServer s = new ExchangeServer(loadSeed());
        s.web.setDispatcher(new Routes(s));
        s.web.start(InetAddress.getLoopbackAddress(), port);
        running = s;
        return "http://localhost:" + s.web.getPort();
    }

    public static synchronized void stop() {
        if (running == null) return;
        for (WebSocket ws : running.live.subs.keySet()) ws.close(1001, "Server stopping");
        running.live.subs.clear();
        try { running.web.shutdown(); } catch (IOException ignored) { }
        running = null;
    }

    /** Runs until killed; the optional argument is the port (default 8787). */
    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("Stand-in exchange server on " + url + " (live socket " + url.replace("http", "ws") + "/socket)");
        Runtime.getRuntime().addShutdownHook(new Thread(ExchangeServer::stop));
        new CountDownLatch(1).await();
    }

    /** The seed: system property icrypex.seed, else stubs/server/seed.json under the working directory, else /seed.json on the class path. */
    static JsonNode loadSeed() throws IOException {
        Path p = Path.of(System.getProperty("icrypex.seed", "stubs/server/seed.json"));
        if (Files.exists(p)) return MAPPER.readTree(p.toFile());
        try (InputStream in = ExchangeServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return MAPPER.readTree(in);
        }
        throw new FileNotFoundException("Seed not found: " + p.toAbsolutePath());
    }

    /** MockWebServer keeps every request for takeRequest(); nothing reads them here, so drop them as they come. */
    void drainRecorded() {
        try { web.takeRequest(0, TimeUnit.MILLISECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    synchronized void reset() {
        state = new State(seed);
        live.resync();
    }

    /**
     * The live socket. The app sends subscribe|{"c":channel,"s":true|false}; a ticker channel gets tickers|{"t":[...]},
     * orderbook@<pair> gets orderbook|{"ps","a","b"} at once and obd|{...} diffs (t 1 = set a level, t 0 = remove it)
     * after each change. Other channels are accepted and get nothing.
     */
    final class Live extends WebSocketListener {
        final Map<WebSocket, Set<String>> subs = new ConcurrentHashMap<>();
        private final Map<String, Map<String, String>[]> lastBooks = new HashMap<>();

        static boolean tickerChannel(String c) {
            String l = c.toLowerCase(Locale.ROOT);
            return !l.startsWith("orderbook@") && (l.contains("ticker") || l.contains("price"));
        }

        String bookSymbol(String c) {
            String sym = c.toLowerCase(Locale.ROOT).startsWith("orderbook@") ? c.substring(10).toUpperCase(Locale.ROOT) : "";
            return state.pairs.containsKey(sym) ? sym : null;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        Map<String, String>[] book(String sym) { return new Map[]{state.levels(sym, true), state.levels(sym, false)}; }

        @Override public void onOpen(WebSocket ws, Response response) { subs.put(ws, ConcurrentHashMap.newKeySet()); }

        @Override public void onMessage(WebSocket ws, String text) {
            if (!text.startsWith("subscribe|")) return;
            JsonNode j;
            try { j = read(text.substring(10)); } catch (ApiError e) { return; }
            String c = Json.text(j, "c");
            synchronized (ExchangeServer.this) {
                Set<String> set = subs.computeIfAbsent(ws, k -> ConcurrentHashMap.newKeySet());
                if (!j.path("s").asBoolean(true)) { set.remove(c); return; }
                set.add(c);
                snapshot(ws, c);
            }
        }

        @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); subs.remove(ws); }
        @Override public void onClosed(WebSocket ws, int code, String reason) { subs.remove(ws); }
        @Override public void onFailure(WebSocket ws, Throwable t, Response response) { subs.remove(ws); }

        void snapshot(WebSocket ws, String c) {
            String sym = bookSymbol(c);
            if (tickerChannel(c)) ws.send("tickers|" + write(obj("t", state.socketTickers())));
            else if (sym != null) {
                Map<String, String>[] b = book(sym);
                lastBooks.putIfAbsent(sym, b);
                ws.send("orderbook|" + write(obj("ps", sym, "a", State.levelList(b[0]), "b", State.levelList(b[1]))));
            }
        }

        void send(String channel, String frame) {
            subs.forEach((ws, set) -> {
                for (String c : set) if (channel == null ? tickerChannel(c) : c.equalsIgnoreCase(channel)) { ws.send(frame); return; }
            });
        }

        /** Pushes what the last request changed; called with the server lock held. */
        void flush() {
            State s = state;
            if (s.dirtyTickers) send(null, "tickers|" + write(obj("t", s.socketTickers())));
            for (String sym : s.dirtyBooks) {
                Map<String, String>[] old = lastBooks.get(sym), cur = book(sym);
                lastBooks.put(sym, cur);
                if (old == null) continue;
                List<Object> a = diff(old[0], cur[0]), b = diff(old[1], cur[1]);
                if (!a.isEmpty() || !b.isEmpty()) send("orderbook@" + sym.toLowerCase(Locale.ROOT), "obd|" + write(obj("ps", sym, "a", a, "b", b)));
            }
            s.dirtyBooks.clear();
            s.dirtyTickers = false;
        }

        List<Object> diff(Map<String, String> old, Map<String, String> cur) {
            List<Object> l = new ArrayList<>();
            cur.forEach((p, q) -> { if (!q.equals(old.get(p))) l.add(obj("p", p, "q", q, "t", 1)); });
            old.forEach((p, q) -> { if (!cur.containsKey(p)) l.add(obj("p", p, "q", "0", "t", 0)); });
            return l;
        }

        /** After a reset every subscriber gets fresh snapshots. */
        void resync() {
            lastBooks.clear();
            subs.forEach((ws, set) -> set.forEach(c -> snapshot(ws, c)));
        }
    }
}
