package ralnodor.premium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import ralnodor.premium.util.NameHistoryFetcher;
import ralnodor.premium.util.NameHistoryFetcher.Result;
import ralnodor.premium.util.NameHistoryFetcher.State;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class NameHistoryTest {
    @Test
    void fetchReusesDoneAndLoadingResultsAndRetriesErrors() throws Exception {
        UUID uuid = UUID.randomUUID();
        NameHistoryFetcher.setDone(uuid, List.of(new NameHistoryFetcher.NameEntry("Old", 1L, false)));
        Result done = NameHistoryFetcher.getResult(uuid);
        NameHistoryFetcher.fetch(uuid);
        assertSame(done, NameHistoryFetcher.getResult(uuid));

        NameHistoryFetcher.setLoading(uuid);
        Result loading = NameHistoryFetcher.getResult(uuid);
        NameHistoryFetcher.fetch(uuid);
        assertSame(loading, NameHistoryFetcher.getResult(uuid));

        // Without the setting the base address stays hidden, so the request fails before it is sent
        NameHistoryFetcher.invalidate(uuid);
        assertEquals(State.IDLE, NameHistoryFetcher.getResult(uuid).state);
        Result error = fetchAndWait(uuid);
        assertNotSame(error, fetchAndWait(uuid));
    }

    private static Result fetchAndWait(UUID uuid) throws InterruptedException {
        NameHistoryFetcher.fetch(uuid);
        for (int i = 0; i < 200 && NameHistoryFetcher.getResult(uuid).state == State.LOADING; i++) Thread.sleep(25);
        Result result = NameHistoryFetcher.getResult(uuid);
        assertEquals(State.ERROR, result.state);
        return result;
    }
}
