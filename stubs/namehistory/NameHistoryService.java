// Stand-in for the name-history web service that NameHistoryFetcher asks. It keeps name changes per UUID
// as its caller adds them and answers in the JSON shape the fetcher reads, under the very keys the fetcher
// uses (GearInfo.s of the same arrays). It is reached in-process under the namehistory: scheme, whose
// connections take the request method as the fetcher gives it.
package namehistory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ralnodor.premium.GearInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class NameHistoryService {
    private static final String SCHEME = "namehistory";
    private static final Map<String, NameHistoryService> SERVICES = new ConcurrentHashMap<>();

    static {
        URL.setURLStreamHandlerFactory(protocol -> SCHEME.equals(protocol) ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new Connection(url, SERVICES.get(url.getHost()));
            }
        } : null);
    }

    private final String host = "service" + (SERVICES.size() + 1);
    private final int limitPerMinute;
    private final Map<UUID, List<JsonObject>> changes = new ConcurrentHashMap<>();
    private final Deque<Long> recent = new ArrayDeque<>();
    private int requests;

    public NameHistoryService(int limitPerMinute) {
        this.limitPerMinute = limitPerMinute;
        SERVICES.put(host, this);
    }

    /** The base address to give the fetcher as ralnodor.nameHistoryUrl. */
    public String url() {
        return SCHEME + "://" + host + "/";
    }

    /** A name change; changedToAt is null when the service only has an estimated time. */
    public void addChange(UUID uuid, String name, Long changedToAt, Long estimatedAt, boolean estimated) {
        JsonObject change = new JsonObject();
        change.addProperty(GearInfo.s(new int[] { 127,112,124,116 }), name);
        change.addProperty(GearInfo.s(new int[] { 114,121,112,127,118,116,117,69,126,80,101 }), changedToAt);
        change.addProperty(GearInfo.s(new int[] { 114,121,112,127,118,116,117,69,126,80,101,78,116,112,99,125,120,116,98,101 }), estimatedAt);
        change.addProperty(GearInfo.s(new int[] { 116,98,101,120,124,112,101,116,117 }), estimated);
        changes.computeIfAbsent(uuid, key -> new ArrayList<>()).add(change);
    }

    public synchronized int requests() {
        return requests;
    }

    private synchronized int answer(Connection conn, String path) {
        requests++;
        long now = System.currentTimeMillis();
        while (!recent.isEmpty() && now - recent.peekFirst() >= 60_000) recent.removeFirst();
        recent.addLast(now);
        if (recent.size() > limitPerMinute) return 429;
        JsonObject json = new JsonObject();
        List<JsonObject> held = changes.get(UUID.fromString(path.substring(1)));
        json.addProperty(GearInfo.s(new int[] { 98,100,114,114,116,98,98 }), held != null);
        if (held == null) {
            json.addProperty(GearInfo.s(new int[] { 114,112,100,98,116 }), "No name history for " + path.substring(1));
        } else {
            JsonArray array = new JsonArray();
            held.forEach(array::add);
            json.add(GearInfo.s(new int[] { 127,112,124,116,78,114,121,112,127,118,116,98 }), array);
        }
        conn.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return 200;
    }

    private static final class Connection extends HttpURLConnection {
        private final NameHistoryService service;
        private byte[] body = new byte[0];

        Connection(URL url, NameHistoryService service) {
            super(url);
            this.service = service;
        }

        // The method is kept as given, whatever its form
        @Override
        public void setRequestMethod(String method) {
            this.method = method;
        }

        @Override
        public synchronized void connect() {
            if (!connected) responseCode = service.answer(this, url.getPath());
            connected = true;
        }

        @Override
        public int getResponseCode() {
            connect();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() {
            connect();
            return new ByteArrayInputStream(body);
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
