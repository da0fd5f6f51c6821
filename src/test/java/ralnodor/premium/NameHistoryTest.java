/*
 * Runs NameHistoryFetcher against a local NameHistoryService, whose URL reaches the fetcher
 * through the ralnodor.nameHistoryUrl property. fetch starts a lookup whose result is read back
 * with getResult, and fetchAndWait polls until that result leaves LOADING. The service's request
 * counter shows when a fetch really went out.
 */
package ralnodor.premium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import namehistory.NameHistoryService;
import ralnodor.premium.util.NameHistoryFetcher;
import ralnodor.premium.util.NameHistoryFetcher.NameEntry;
import ralnodor.premium.util.NameHistoryFetcher.Result;
import ralnodor.premium.util.NameHistoryFetcher.State;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class NameHistoryTest {
    @Test
    void knownPlayerEndsDoneNewestFirstAndIsReusedUntilInvalidated() throws Exception {
        NameHistoryService service = new NameHistoryService(10);
        System.setProperty("ralnodor.nameHistoryUrl", service.url());
        // Random UUIDs keep each test clear of results the fetcher has already stored for other
        // players.
        UUID uuid = UUID.randomUUID();
        // Whichever of the two times is given becomes the entry's time, and neither gives 0L; the
        // expected list is newest first, the reverse of the order added.
        service.addChange(uuid, "First", null, null, false);
        service.addChange(uuid, "Second", null, 2000L, true);
        service.addChange(uuid, "Third", 3000L, null, false);

        Result done = fetchAndWait(uuid);
        assertEquals(State.DONE, done.state);
        assertEquals(List.of(new NameEntry("Third", 3000L, false), new NameEntry("Second", 2000L, true),
                new NameEntry("First", 0L, false)), done.entries);

        NameHistoryFetcher.fetch(uuid);
        assertSame(done, NameHistoryFetcher.getResult(uuid));
        assertEquals(1, service.requests());

        NameHistoryFetcher.invalidate(uuid);
        assertEquals(State.IDLE, NameHistoryFetcher.getResult(uuid).state);
        assertEquals(State.DONE, fetchAndWait(uuid).state);
        assertEquals(2, service.requests());

        // setLoading makes the next fetch a no-op, so the request count stays at 2.
        NameHistoryFetcher.setLoading(uuid);
        Result loading = NameHistoryFetcher.getResult(uuid);
        NameHistoryFetcher.fetch(uuid);
        assertSame(loading, NameHistoryFetcher.getResult(uuid));
        assertEquals(2, service.requests());
    }

    @Test
    void unknownPlayerEndsErrorWithTheCauseAndARetryOverTheLimitIsRefused() throws Exception {
        // A limit of 1 lets the first request through and refuses the second, which still counts
        // as a request.
        NameHistoryService service = new NameHistoryService(1);
        System.setProperty("ralnodor.nameHistoryUrl", service.url());
        UUID uuid = UUID.randomUUID();

        Result unknown = fetchAndWait(uuid);
        assertEquals(State.ERROR, unknown.state);
        assertEquals("No name history for " + uuid, unknown.errorMessage);

        Result limited = fetchAndWait(uuid);
        assertEquals(State.ERROR, limited.state);
        assertEquals(GearInfo.s(new int[] { 67,112,101,116,49,125,120,124,120,101,116,117,49,8197,49,101,99,104,49,112,118,112,120,127,49,125,112,101,116,99 }), limited.errorMessage);
        assertEquals(2, service.requests());
    }

    private static Result fetchAndWait(UUID uuid) throws InterruptedException {
        NameHistoryFetcher.fetch(uuid);
        // Polls at most 200 times at 25 ms, about five seconds, and returns whatever state it has
        // then.
        for (int i = 0; i < 200 && NameHistoryFetcher.getResult(uuid).state == State.LOADING; i++) Thread.sleep(25);
        return NameHistoryFetcher.getResult(uuid);
    }
}
