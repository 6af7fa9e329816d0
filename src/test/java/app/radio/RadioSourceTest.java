/*
 * Robolectric tests of the station store. Each test resets the store through AppRunner and runs
 * the real background update through RadioUpdater and RadioUpdateTask. It then checks loading,
 * name order, favourite order, persistence of favourites and own-station edits through RadioSource
 * and PlayerViewModel. runUpdate pumps the main looper by hand, because under Robolectric tasks
 * posted to the main looper only run when it is idled, so onRadiosUpdated would otherwise never
 * run. The store is closed after each test.
 */
package app.radio;

import com.cylerex.skradio.activities.AppRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.viewModel.PlayerViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.radio.util.PrefsStore;

import tasks.RadioUpdateTask;
import tasks.RadioUpdater;
import tasks.RadiosUpdateListener;

@RunWith(RobolectricTestRunner.class)
public class RadioSourceTest {

    /**
     * Counts showUpdatingRadiosInfo across every runUpdate call in one test; JUnit makes a fresh
     * instance per test, so it starts at zero.
     */
    private int updatingCalls;
    /**
     * Set by the listener only when it runs on the main looper; the wait loop in runUpdate ends on
     * it.
     */
    private boolean updatedOnMain;

    @Before
    public void freshStore() {
        AppRunner.reset();
    }

    @After
    public void closeStore() {
        MyApplication.getAppComponent().close();
    }

    /** Runs the update as SplashViewModel starts it and waits for the listener on the main thread. */
    private void runUpdate() throws InterruptedException {
        updatedOnMain = false;
        // The 400 ms minimum makes the task sleep before posting, so the wait loop below must
        // outlast it.
        new RadioUpdater().execute(new RadioUpdateTask(new RadiosUpdateListener() {
            @Override
            public void showUpdatingRadiosInfo() {
                updatingCalls++;
            }

            @Override
            public void onRadiosUpdated() {
                updatedOnMain = Looper.myLooper() == Looper.getMainLooper();
            }
        }, RuntimeEnvironment.getApplication(), 400));
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so the
        // posted onRadiosUpdated runs on this thread.
        for (int i = 0; i < 500 && !updatedOnMain; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(updatedOnMain);
    }

    private static RadioSource byName(String name) {
        for (RadioSource radio : RadioSource.loadAll()) {
            if (radio.getName().equals(name)) return radio;
        }
        return null;
    }

    @Test
    public void firstStartStoresBuiltInStationsOnce() throws Exception {
        runUpdate();
        assertEquals(1, updatingCalls);
        assertEquals(68, RadioSource.loadAll().size());
        // The second run finds built-in stations already stored, so showUpdatingRadiosInfo is not
        // called again and the count stays the same.
        runUpdate();
        assertEquals(1, updatingCalls);
        assertEquals(68, RadioSource.loadNotOwn().size());
    }

    @Test
    public void stationsByNameAndFavouritesByOrderWithLastPlayed() throws Exception {
        runUpdate();
        List<String> names = new ArrayList<>();
        for (RadioSource radio : RadioSource.loadAll()) names.add(radio.getName());
        List<String> sorted = new ArrayList<>(names);
        // sort(null) uses natural String order, which is case-sensitive with uppercase before
        // lowercase, so loadAll must return names in exactly that order.
        sorted.sort(null);
        assertEquals(sorted, names);

        RadioSource first = byName("XO.FM");
        RadioSource second = byName("crush FM");
        first.setFavourite(true);
        second.setFavourite(true);
        // Order 1 ranks before 2, so crush FM is expected before XO.FM even though its name sorts
        // after it.
        first.setFavouriteOrder(2);
        second.setFavouriteOrder(1);
        MyApplication.getAppComponent().save(first);
        MyApplication.getAppComponent().save(second);
        RadioSource played = byName("TOPradio");
        // The last played station is no favourite, yet the expected list puts it first, ahead of
        // the ordered favourites.
        PrefsStore.setLastRadioId(RuntimeEnvironment.getApplication(), played.getSourceId());

        List<String> favourites = new ArrayList<>();
        for (RadioSource radio : RadioSource.loadFavourites()) favourites.add(radio.getName());
        assertEquals(Arrays.asList("TOPradio", "crush FM", "XO.FM"), favourites);
    }

    @Test
    public void favouriteTogglePersistsAcrossFreshLoad() throws Exception {
        runUpdate();
        RadioSource radio = byName("Alise Radio");
        radio.setFavourite(true);
        // A new RadioSource built from the id reads the stored state, so setFavourite must persist
        // without an explicit save.
        assertTrue(new RadioSource(radio.getSourceId()).isFavourite());
        radio.setFavourite(false);
        assertFalse(byName("Alise Radio").isFavourite());
    }

    @Test
    public void ownStationInsertedRenamedAndDeleted() throws Exception {
        runUpdate();
        // As the main screen's own-station dialogs do it.
        PlayerViewModel viewModel = new PlayerViewModel(RuntimeEnvironment.getApplication());
        RadioSource own = viewModel.addStation("My Radio", "http://a/s");
        assertTrue(own.getSourceId() > 0);
        assertTrue(viewModel.isNameTaken("My Radio", null));

        viewModel.updateStation(own, "Renamed", "http://a/t");
        RadioSource loaded = new RadioSource(own.getSourceId());
        assertEquals("Renamed", loaded.getName());
        assertEquals("http://a/t", loaded.getHighQualityUrl());
        assertTrue(loaded.isOwn());
        // The old name is free after the rename. Passing the station itself as the second argument
        // excludes it, so its own new name is not reported as taken.
        assertFalse(viewModel.isNameTaken("My Radio", null));
        assertFalse(viewModel.isNameTaken("Renamed", loaded));

        viewModel.removeStation(own);
        // Removing the own station brings the count back to the built-in stations alone.
        assertEquals(68, RadioSource.loadAll().size());
        assertFalse(viewModel.isNameTaken("Renamed", null));
    }
}
