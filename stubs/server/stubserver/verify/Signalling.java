// Stand-in video-call signalling (see VerifyServices): a socket.io server (io.socket socket.io-server on Jetty, TLS)
// speaking the events SignallingClient uses. "create or join" -> created (first in the room) / join to the others and
// joined (second) / full; "message" and "client" relay to the others in the room (offers, answers, candidates, text,
// "bye"); "cbye" leaves the room, tells the others "bye" and acknowledges; "rejoin", "request" and "clog" are kept.
// A stand-in agent can take the second place in a room: it announces its media, answers the phone's offer and
// candidates, speaks agent requests and hangs up.
package stubserver.verify;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.SSLContext;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.json.JSONException;
import org.json.JSONObject;

public final class Signalling {
    /** Rooms by name, each with its phones' sockets, the agent if one joined, and what happened there. */
    public final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private volatile Room last;
    private Server jetty;
    private EngineIoServer engineIo;

    public static final class Room {
        public final String name;
        final List<SocketIoSocket> sockets = new CopyOnWriteArrayList<>();
        public volatile boolean agent;
        /** Events in order: "created", "joined", "message <text or type>", "request started", "clog ...", "cbye", "agent ...". */
        public final List<String> events = new CopyOnWriteArrayList<>();
        Room(String name) { this.name = name; }
        public int members() { return sockets.size() + (agent ? 1 : 0); }
    }

    int start(SSLContext tls, InetAddress host) throws IOException {
        engineIo = new EngineIoServer(EngineIoServerOptions.newFromDefault().setPingInterval(5000).setPingTimeout(10000));
        SocketIoNamespace ns = new SocketIoServer(engineIo).namespace("/");
        ns.on("connection", args -> connected((SocketIoSocket) args[0]));
        jetty = new Server();
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setSslContext(tls);
        HttpConfiguration http = new HttpConfiguration();
        SecureRequestCustomizer secure = new SecureRequestCustomizer();
        secure.setSniHostCheck(false);
        http.addCustomizer(secure);
        ServerConnector connector = new ServerConnector(jetty, new SslConnectionFactory(ssl, "http/1.1"), new HttpConnectionFactory(http));
        connector.setHost(host.getHostAddress());
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler("/");
        ServletHolder holder = new ServletHolder(new HttpServlet() {
            private static final long serialVersionUID = 1L;
            @Override protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException { engineIo.handleRequest(req, res); }
        });
        holder.setAsyncSupported(true);
        context.addServlet(holder, "/socket.io/*");
        jetty.setHandler(context);
        try {
            jetty.start();
        } catch (Exception e) {
            throw new IOException(e);
        }
        return connector.getLocalPort();
    }

    void stop() {
        try { jetty.stop(); } catch (Exception ignored) { }
        engineIo.shutdown();
    }

    private synchronized Room room(String name) { return rooms.computeIfAbsent(name, Room::new); }

    /** The room most recently created (the phone's, when one call is under way). */
    public Room lastRoom() { return last; }

    private void connected(SocketIoSocket s) {
        s.on("create or join", a -> {
            synchronized (this) {
                Room r = room(String.valueOf(a[0]));
                String answer;
                if (r.members() == 0) {
                    answer = "created";
                    last = r;
                    s.send("created", r.name, s.getId());
                } else if (r.members() == 1) {
                    answer = "joined";
                    for (SocketIoSocket o : r.sockets) o.send("join", r.name);
                    s.send("joined", r.name, s.getId());
                } else {
                    s.send("full", r.name);
                    ack(a, "full");
                    return;
                }
                s.joinRoom(r.name);
                r.sockets.add(s);
                r.events.add(answer);
                ack(a, answer);
            }
        });
        s.on("rejoin", a -> {
            synchronized (this) {
                Room r = room(String.valueOf(a[0]));
                if (!r.sockets.contains(s)) r.sockets.add(s);
                s.joinRoom(r.name);
                r.events.add("rejoin");
            }
        });
        for (String event : new String[]{"message", "client"}) s.on(event, a -> relay(s, a));
        s.on("request", a -> note(a, "request " + a[0]));
        s.on("clog", a -> note(a, "clog " + a[0]));
        s.on("cbye", a -> {
            synchronized (this) {
                Room r = rooms.get(String.valueOf(a[0]));
                if (r != null) {
                    r.sockets.remove(s);
                    s.leaveRoom(r.name);
                    for (SocketIoSocket o : r.sockets) o.send("bye", r.name);
                    r.agent = false;
                    r.events.add("cbye");
                }
                ack(a, "bye");
            }
        });
        s.on("disconnect", a -> {
            synchronized (this) { rooms.values().forEach(r -> r.sockets.remove(s)); }
        });
    }

    private synchronized void note(Object[] a, String event) {
        Room r = a.length > 1 ? rooms.get(String.valueOf(a[1])) : null;
        if (r != null) r.events.add(event);
    }

    /** message/client (payload, room): to the others in the room, and to the agent when it is there. */
    private synchronized void relay(SocketIoSocket from, Object[] a) {
        if (a.length < 2) return;
        Room r = rooms.get(String.valueOf(a[1]));
        if (r == null || !r.sockets.contains(from)) return;
        Object msg = a[0];
        r.events.add("message " + (msg instanceof JSONObject ? ((JSONObject) msg).optString("type", ((JSONObject) msg).optString("event")) : msg));
        for (SocketIoSocket o : r.sockets) if (o != from) o.send("message", msg);
        if (r.agent) agentHears(r, from, msg);
    }

    // ---- the stand-in agent ----

    /** The agent takes the second place in the phone's room and tells the phone its media is ready; false if it cannot. */
    public boolean agentJoin(String roomName) {
        Room r;
        synchronized (this) {
            r = roomName == null ? lastRoom() : rooms.get(roomName);
            if (r == null || r.sockets.size() != 1 || r.agent) return false;
            r.agent = true;
            r.events.add("agent joined");
        }
        // Sent outside this lock: a socket's handlers run under its own lock and then take this one.
        toPhone(r, "join", r.name);
        toPhone(r, "message", "got user media");
        return true;
    }

    /** The agent speaks a request (text the phone turns into AGENT_REQUEST). */
    public void agentSay(String roomName, String text) {
        Room r;
        synchronized (this) {
            r = agentRoom(roomName);
            r.events.add("agent says " + text);
        }
        toPhone(r, "message", text);
    }

    /** The agent hangs up: "bye" to the phone, and the agent leaves. */
    public void agentHangUp(String roomName) {
        Room r;
        synchronized (this) {
            r = agentRoom(roomName);
            r.events.add("agent bye");
        }
        toPhone(r, "message", "bye");
        synchronized (this) { r.agent = false; }
    }

    private Room agentRoom(String roomName) {
        Room r = roomName == null ? lastRoom() : rooms.get(roomName);
        if (r == null || !r.agent) throw new IllegalStateException("No agent in room " + roomName);
        return r;
    }

    /** Offer -> an answer made from it (same media lines, this end active); first candidate -> one of its own; "bye" -> leaves. */
    private void agentHears(Room r, SocketIoSocket from, Object msg) {
        try {
            if ("bye".equals(msg)) {
                r.agent = false;
                r.events.add("agent left");
            } else if (msg instanceof JSONObject && "offer".equals(((JSONObject) msg).optString("type"))) {
                String sdp = ((JSONObject) msg).optString("sdp").replace("a=setup:actpass", "a=setup:active");
                JSONObject answer = new JSONObject().put("type", "answer").put("sdp", sdp).put("senderid", from.getId());
                r.events.add("agent answer");
                from.send("message", answer);
            } else if (msg instanceof JSONObject && "candidate".equals(((JSONObject) msg).optString("type")) && !r.events.contains("agent candidate")) {
                JSONObject c = new JSONObject().put("type", "candidate").put("label", ((JSONObject) msg).opt("label")).put("id", ((JSONObject) msg).opt("id"))
                        .put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host");
                r.events.add("agent candidate");
                from.send("message", c);
            }
        } catch (JSONException e) {
            r.events.add("agent could not read " + msg);
        }
    }

    private static void toPhone(Room r, String event, Object... args) {
        for (SocketIoSocket s : new ArrayList<>(r.sockets)) s.send(event, args);
    }

    /** The last argument is the client's acknowledgement callback when it asked for one. */
    private static void ack(Object[] a, Object answer) {
        if (a.length > 0 && a[a.length - 1] instanceof SocketIoSocket.ReceivedByLocalAcknowledgementCallback) {
            ((SocketIoSocket.ReceivedByLocalAcknowledgementCallback) a[a.length - 1]).sendAcknowledgement(answer);
        }
    }
}
