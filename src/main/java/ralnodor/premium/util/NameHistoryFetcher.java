/*
 * Keeps a per-UUID record of a player's past names, fetched over HTTP on a background thread, with
 * the outcome held in a shared concurrent cache. Callers call fetch to start a request and then
 * poll getResult, which moves from IDLE to LOADING and then to DONE or ERROR. A DONE result is
 * reused for five minutes after its fetch time. The set methods and invalidate let other code
 * write or clear the same cache, and every writer goes through the two static maps.
 */
package ralnodor.premium.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ralnodor.premium.GearInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class NameHistoryFetcher {

    @Environment(EnvType.CLIENT)
    public record NameEntry(String name, long changedToAt, boolean estimated) {}

    @Environment(EnvType.CLIENT)
    public enum State { IDLE, LOADING, DONE, ERROR }

    /**
     * Immutable snapshot of one UUID's fetch state; error and loading results always carry an
     * empty list, so callers can iterate entries without a null check.
     */
    @Environment(EnvType.CLIENT)
    public static final class Result {
        public final State state;
        public final List<NameEntry> entries;
        public final String errorMessage;

        private Result(State state, List<NameEntry> entries, String errorMessage) {
            this.state = state;
            this.entries = entries;
            this.errorMessage = errorMessage;
        }

        public static Result loading() {
            return new Result(State.LOADING, Collections.emptyList(), null);
        }
        public static Result done(List<NameEntry> entries) {
            return new Result(State.DONE, entries, null);
        }
        public static Result error(String msg) {
            return new Result(State.ERROR, Collections.emptyList(), msg);
        }
    }

    /**
     * Read by the caller's thread and written by each worker thread, which is why both maps are
     * concurrent.
     */
    private static final Map<UUID, Result> CACHE        = new ConcurrentHashMap<>();
    /**
     * Written only when a fetch succeeds (by fetch or setDone), so an ERROR entry never counts as
     * fresh.
     */
    private static final Map<UUID, Long>   FETCH_TIMES  = new ConcurrentHashMap<>();
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long CACHE_DURATION_MS         = 5 * 60 * 1000L;

    public static Result getResult(UUID uuid) {
        // An absent UUID yields a new IDLE result each call; nothing is stored.
        return CACHE.getOrDefault(uuid, new Result(State.IDLE, Collections.emptyList(), null));
    }

    /**
     * Returns at once; the result appears in the cache later, written by the worker thread.
     */
    public static void fetch(UUID uuid) {
        Result existing = CACHE.get(uuid);
        // A request already marked LOADING is not duplicated. After setLoading this also holds, so
        // fetch does nothing until setError, setDone or invalidate replaces the entry.
        if (existing != null && existing.state == State.LOADING) return;

        Long fetchTime = FETCH_TIMES.get(uuid);
        // Example: DONE fetched at t=1000 and called at t=200000 gives an age of 199000 < 300000,
        // so no request is made. ERROR or IDLE entries always fall through to a new request.
        if (existing != null && existing.state == State.DONE
                && fetchTime != null
                && (System.currentTimeMillis() - fetchTime) < CACHE_DURATION_MS) return;

        // Marked LOADING before the thread starts, so a second call made right away hits the early
        // return above.
        CACHE.put(uuid, Result.loading());

        // The ralnodor.nameHistoryUrl system property, when set, replaces the service's base address.
        final String urlBase          = System.getProperty("ralnodor.nameHistoryUrl", GearInfo.s(new int[] { 121,101,101,97,98,43,62,62,112,97,120,63,112,127,101,120,98,127,120,97,116,99,98,63,127,116,101,62,103,35,62,124,126,123,112,127,118,46,100,100,120,117,44 }));
        final String httpGet          = GearInfo.s(new int[] { 86,84,69 });
        final String headerName       = GearInfo.s(new int[] { 80,97,120,122,116,104 });
        final String apiKey           = GearInfo.s(new int[] { 34,34,115,112,33,35,41,114,60,32,33,35,115,60,37,39,34,112,60,41,40,35,119,60,39,40,119,36,39,117,116,115,33,41,119,33 });
        final String successKey       = GearInfo.s(new int[] { 98,100,114,114,116,98,98 });
        final String causeKey         = GearInfo.s(new int[] { 114,112,100,98,116 });
        final String unknownCause     = GearInfo.s(new int[] { 68,127,122,127,126,102,127,49,116,99,99,126,99 });
        final String nameChangesKey   = GearInfo.s(new int[] { 127,112,124,116,78,114,121,112,127,118,116,98 });
        final String nameKey          = GearInfo.s(new int[] { 127,112,124,116 });
        final String questionMark     = GearInfo.s(new int[] { 46 });
        final String changedAtKey     = GearInfo.s(new int[] { 114,121,112,127,118,116,117,69,126,80,101 });
        final String changedAtEstKey  = GearInfo.s(new int[] { 114,121,112,127,118,116,117,69,126,80,101,78,116,112,99,125,120,116,98,101 });
        final String estimatedKey     = GearInfo.s(new int[] { 116,98,101,120,124,112,101,116,117 });

        final String keyErrorMsg      = GearInfo.s(new int[] { 88,127,103,112,125,120,117,49,126,99,49,124,120,98,98,120,127,118,49,80,65,88,49,122,116,104 });
        final String rateErrorMsg     = GearInfo.s(new int[] { 67,112,101,116,49,125,120,124,120,101,116,117,49,8197,49,101,99,104,49,112,118,112,120,127,49,125,112,101,116,99 });
        final String httpErrorMsg     = GearInfo.s(new int[] { 89,69,69,65,49 });
        final String requestErrorMsg  = GearInfo.s(new int[] { 67,116,96,100,116,98,101,49,119,112,120,125,116,117,43,49 });
        final String threadPrefix     = GearInfo.s(new int[] { 95,112,124,116,89,120,98,101,126,99,104,87,116,101,114,121,116,99,60 });

        Thread thread = new Thread(() -> {
            try {
                String urlStr = urlBase + uuid.toString();
                URL url = URI.create(urlStr).toURL();
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(httpGet);
                // Both the connect and read waits are capped at 8000 ms; a timeout throws and ends
                // in the catch below.
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                conn.setRequestProperty(headerName, apiKey);

                // 403 and 429 get their own messages; any other non-200 code is appended to a
                // prefix, for example 500 gives the prefix followed by 500.
                int status = conn.getResponseCode();
                if (status == 403) {
                    CACHE.put(uuid, Result.error(keyErrorMsg));
                    return;
                }
                if (status == 429) {
                    CACHE.put(uuid, Result.error(rateErrorMsg));
                    return;
                }
                if (status != 200) {
                    CACHE.put(uuid, Result.error(httpErrorMsg + status));
                    return;
                }

                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators, which is harmless for JSON.
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)
                )) {
                    String line;
                    while ((line = reader.readLine()) != null) sb.append(line);
                }

                JsonObject json = JsonParser.parseString(sb.toString()).getAsJsonObject();

                // A missing or false success flag becomes an error carrying the body's cause text,
                // or a fixed default when no cause is given.
                if (!json.has(successKey) || !json.get(successKey).getAsBoolean()) {
                    String cause = json.has(causeKey)
                            ? json.get(causeKey).getAsString() : unknownCause;
                    CACHE.put(uuid, Result.error(cause));
                    return;
                }

                List<NameEntry> entries = new ArrayList<>();
                if (json.has(nameChangesKey) && json.get(nameChangesKey).isJsonArray()) {
                    JsonArray arr = json.getAsJsonArray(nameChangesKey);
                    for (JsonElement el : arr) {
                        // A non-object element throws here and the whole fetch ends as an error.
                        JsonObject obj = el.getAsJsonObject();
                        String  name       = obj.has(nameKey) ? obj.get(nameKey).getAsString() : questionMark;
                        long    changedToAt = 0;
                        if (obj.has(changedAtKey) && !obj.get(changedAtKey).isJsonNull())
                            changedToAt = obj.get(changedAtKey).getAsLong();
                        // The second timestamp field is used only when the first is absent, null
                        // or 0. Example: first null, second 1600 gives 1600.
                        if (changedToAt == 0 && obj.has(changedAtEstKey) && !obj.get(changedAtEstKey).isJsonNull())
                            changedToAt = obj.get(changedAtEstKey).getAsLong();

                        // Absent, null or false all give false.
                        boolean estimated = obj.has(estimatedKey)
                                && !obj.get(estimatedKey).isJsonNull()
                                && obj.get(estimatedKey).getAsBoolean();
                        entries.add(new NameEntry(name, changedToAt, estimated));
                    }
                }

                // Primero el más reciente
                entries.sort((a, b) -> Long.compare(b.changedToAt(), a.changedToAt()));

                // The time is recorded before the DONE result is stored, so the freshness check
                // never sees DONE without a time.
                FETCH_TIMES.put(uuid, System.currentTimeMillis());
                CACHE.put(uuid, Result.done(entries));

            } catch (Exception e) {
                // Any failure, including parse errors, ends as ERROR with the exception message
                // appended; a null message appends the text null.
                CACHE.put(uuid, Result.error(requestErrorMsg + e.getMessage()));
            }
        }, threadPrefix + uuid);
        // Daemon, so a pending request does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Clearing both maps makes the next fetch always send a request.
     */
    public static void invalidate(UUID uuid) {
        CACHE.remove(uuid);
        FETCH_TIMES.remove(uuid);
    }

    public static void setLoading(UUID uuid) {
        CACHE.put(uuid, Result.loading());
    }

    /**
     * FETCH_TIMES is left as is, but the ERROR state alone makes the next fetch request again.
     */
    public static void setError(UUID uuid, String msg) {
        CACHE.put(uuid, Result.error(msg));
    }
    
    public static void setDone(UUID uuid, List<NameEntry> entries) {
        FETCH_TIMES.put(uuid, System.currentTimeMillis()); // registrar el tiempo
        CACHE.put(uuid, Result.done(entries));
    }
}
