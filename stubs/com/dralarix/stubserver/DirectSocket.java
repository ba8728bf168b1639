// Stand-in for the app's backend: the direct-message websocket (wss://.../api/v1/ws/?token=...).
// com.sun.net.httpserver can't upgrade a connection, so this is a second small listener on its own
// port; the HTTP server answers /api/v1/ws/ with a redirect to it, so the one server setting reaches
// it. RFC 6455 handshake, text frames (client frames masked), ping and close. A chat request
// {"request_type":1,"message":{"type","text","to","file_info",...}} is stored like the HTTP send and
// its MessageInfo goes to both sides; other request types go to the other side as
// {type, dialog_guid, to, user_id, message_id, emoji} (SocketResponse / SeenModel), and type 3 (seen)
// marks the dialog read.
package com.dralarix.stubserver;

import com.dralarix.stubserver.Store.Message;
import com.dralarix.stubserver.Store.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a small websocket server on a loopback port chosen by the system, with one daemon thread
 * for accepting and one per connection. serve checks the token in the request line against the
 * store, answers the handshake, adds a Conn to the shared list and reads frames until a close
 * frame or an I/O error, joining text fragments before passing each whole message to onText.
 * onText works out the dialog and builds either a stored chat message or a relay map under the
 * store's lock, then writes to a copy of the connection list: the sender gets back only chat
 * messages, the other user gets both kinds. send locks each connection's stream so frames from
 * different threads don't interleave, and a failed write closes the socket, which ends that
 * connection's read loop and drops it from the list.
 */
final class DirectSocket {
    static final int SEEN = 3;

    private final StubServer server;
    private final ServerSocket listener;
    private final List<Conn> conns = new ArrayList<>();

    private record Conn(long userId, Socket socket, OutputStream out) {
    }

    DirectSocket(StubServer server) throws IOException {
        this.server = server;
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::accept);
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() throws IOException {
        listener.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server-ws");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                daemon(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Conn conn = null;
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String head = readHead(in);
            Matcher key = Pattern.compile("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").matcher(head);
            Matcher token = Pattern.compile("[?&]token=([^&\\s]+)").matcher(head.split("\r\n")[0]);
            User me;
            synchronized (server.store) {
                me = token.find() ? server.store.userByToken(java.net.URLDecoder.decode(token.group(1), StandardCharsets.UTF_8)) : null;
            }
            if (me == null || !key.find()) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                StubServer.log("WS connect -> 401");
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\nDate: " + java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC))
                    + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            conn = new Conn(me.id, s, out);
            synchronized (conns) {
                conns.add(conn);
            }
            StubServer.log("WS connect user " + me.id + " -> 101");
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                int op = b0 & 0x0f;
                if (op == 8) { // close: answer with the same code
                    send(conn, 8, data);
                    return;
                } else if (op == 9) {
                    send(conn, 10, data);
                } else if (op == 1 || op == 0) {
                    text.write(data);
                    if ((b0 & 0x80) != 0) {
                        try {
                            onText(me.id, text.toString(StandardCharsets.UTF_8));
                        } catch (RuntimeException e) { // a malformed or refused request: logged, the socket stays
                            StubServer.log("WS user " + me.id + " request refused: " + e.getMessage());
                        }
                        text.reset();
                    }
                }
            }
        } catch (Exception e) {
            if (!(e instanceof IOException)) e.printStackTrace();
        } finally {
            if (conn != null) synchronized (conns) {
                conns.remove(conn);
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            sb.append((char) c);
            if (sb.length() >= 4 && sb.lastIndexOf("\r\n\r\n") == sb.length() - 4) break;
        }
        return sb.toString();
    }

    private void onText(long meId, String text) {
        JsonObject req = JsonParser.parseString(text).getAsJsonObject();
        JsonObject msg = req.has("message") && req.get("message").isJsonObject() ? req.getAsJsonObject("message") : req;
        int type = req.has("request_type") ? req.get("request_type").getAsInt() : req.has("type") ? req.get("type").getAsInt() : 1;
        Store st = server.store;
        long to;
        Message x = null;
        Map<String, Object> relay = null;
        synchronized (st) {
            User me = st.user(meId);
            String toKey = str(msg, "to", "receiver", "user_id");
            String d = toKey != null ? SocialRoutes.dialog(me.id, Long.parseLong(toKey)) : SocialRoutes.dialogOf(st, me, str(req, "dialog_guid"));
            to = SocialRoutes.otherOf(d, me.id);
            if (type == 1) {
                JsonObject file = msg.has("file_info") && msg.get("file_info").isJsonObject() ? msg.getAsJsonObject("file_info") : null;
                x = SocialRoutes.send(st, me, d, str(msg, "text"), str(msg, "type"), file == null ? null : str(file, "uid"), file == null ? null : str(file, "file_url"));
                x.postId = num(msg, "post_id");
                x.storyId = num(msg, msg.has("story_id") ? "story_id" : "story_react_pk");
            } else {
                if (type == SEEN) for (Message y : st.messages) if (y.dialog.equals(d) && y.to == me.id) y.read = true;
                relay = Store.m("type", type, "dialog_guid", d, "to", to, "user_id", me.id, "message_id", num(msg, "message_id"), "emoji", str(msg, "emoji"));
            }
        }
        StubServer.log("WS user " + meId + " request " + type + " to " + to);
        for (Conn c : snapshot()) {
            if (c.userId != to && (c.userId != meId || x == null)) continue;
            Object body;
            synchronized (st) {
                body = x != null ? st.message(x, st.users.get(c.userId)) : relay;
            }
            send(c, 1, StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private List<Conn> snapshot() {
        synchronized (conns) {
            return new ArrayList<>(conns);
        }
    }

    private static String str(JsonObject o, String... names) {
        for (String n : names) if (o.has(n) && !o.get(n).isJsonNull()) return o.get(n).getAsString();
        return null;
    }

    private static Long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : null;
    }

    private static void send(Conn c, int op, byte[] data) {
        try {
            synchronized (c.out) {
                c.out.write(0x80 | op);
                if (data.length < 126) {
                    c.out.write(data.length);
                } else if (data.length < 65536) {
                    c.out.write(126);
                    c.out.write(data.length >> 8);
                    c.out.write(data.length & 0xff);
                } else {
                    c.out.write(127);
                    for (int i = 7; i >= 0; i--) c.out.write((int) ((long) data.length >> (8 * i)) & 0xff);
                }
                c.out.write(data);
                c.out.flush();
            }
        } catch (IOException e) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
