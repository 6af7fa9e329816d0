/*
 * Robolectric tests of MainActivity's station list, started as the app starts through AppRunner,
 * with the session service and media controller shadowed. They cover searching and clearing,
 * picking a station, the suggest and add-own dialogs, editing and removing an own station,
 * reordering favourites, and a recycled row losing its long-press. The search helper types into
 * the search field and waits until the filtered list has bound rows. The row helper finds a shown
 * row by its text. Results are checked against RadioSource's stored lists, the view model, the
 * session's metadata and queue, and the latest toast.
 */
package com.cylerex.skradio.activities;

import static com.cylerex.skradio.activities.AppRunner.dialog;
import static com.cylerex.skradio.activities.AppRunner.idle;
import static com.cylerex.skradio.activities.AppRunner.press;
import static com.cylerex.skradio.activities.AppRunner.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.cylerex.lvradio.R;
import com.cylerex.skradio.ui.MySlidingPaneLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.cylerex.skradio.services.SessionServiceShadow;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.ReorderAdapter;
import app.radio.RadioSource;

/** The station list in the sliding pane and its dialogs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
public class StationListTest {

    // A new AppRunner per test instance; stop() in @After ends what start() began.
    private final AppRunner app = new AppRunner();
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        // reset runs before start, so nothing from an earlier test is kept.
        AppRunner.reset();
        activity = app.start();
        list = activity.findViewById(R.id.rv_radios);
        // The toolbar is clicked and the looper drained before any row is looked up.
        activity.findViewById(R.id.t_main_toolbar).performClick();
        idle();
    }

    @After
    public void stop() {
        app.stop();
    }

    private void search(String text) {
        ((TextView) activity.findViewById(R.id.met_radio_search)).setText(text);
        // Filtering may finish on a later looper turn, so this waits until the adapter has items
        // and the list has bound rows. A query such as "zzzz" still passes, because the add and
        // propose entries appear as rows.
        runUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        idle();
    }

    /** The shown row whose text is the given one. */
    private View row(String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows come in three shapes: a plain TextView, a station row with tv_radio_name, or an
            // item row with tv_item_title.
            TextView name = child instanceof TextView ? (TextView) child : child.findViewById(R.id.tv_radio_name);
            if (name == null) name = child.findViewById(R.id.tv_item_title);
            if (name != null && text.equals(name.getText().toString())) return child;
        }
        // An AssertionError when no shown row has that text, which lets tests check with
        // assertThrows that a row is gone.
        throw new AssertionError("no row " + text);
    }

    private MaterialEditText field(MaterialDialog dialog, int id) {
        // Fields are looked up in the dialog's own view, not in the activity.
        return dialog.getView().findViewById(id);
    }

    private RadioSource current() {
        return app.vm().getCurrentStationLiveData().getValue();
    }

    private void addOwn(String name, String url) {
        // A query that matches no station brings up the add entry, reached by its row text.
        search("zzzz");
        row(activity.getString(R.string.add_radio)).performClick();
        MaterialDialog add = dialog();
        field(add, R.id.met_radio_name).setText(name);
        field(add, R.id.met_url).setText(url);
        press(add, WhichButton.POSITIVE);
    }

    @Test
    public void searchFiltersAndClearRestores() {
        int all = list.getAdapter().getItemCount();
        String name = RadioSource.loadAll().get(30).getName();
        search(name.toLowerCase());
        // A lower-case query still finds the station, so matching ignores case, and it narrows the
        // list below its full count.
        assertTrue(list.getAdapter().getItemCount() < all);
        row(name);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_clear).getVisibility());

        activity.findViewById(R.id.iv_clear).performClick();
        // Clearing restores the full count, which may take a looper turn, hence the wait.
        runUntil(() -> list.getAdapter().getItemCount() == all);
        assertEquals("", ((TextView) activity.findViewById(R.id.met_radio_search)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void pickingAListStationSelectsItAndClosesPane() {
        RadioSource station = RadioSource.loadAll().get(30);
        search(station.getName());
        row(station.getName()).performClick();
        idle();
        assertEquals(station, current());
        assertFalse(((MySlidingPaneLayout) activity.findViewById(R.id.sliding_panel)).isOpen());
        MediaControllerCompat controller = new MediaControllerCompat(activity, app.service.get().getSessionToken());
        // The session's metadata media id is the station's source id as a string, so the service
        // plays the picked station.
        assertEquals(String.valueOf(station.getSourceId()), controller.getMetadata().getDescription().getMediaId());
    }

    @Test
    public void suggestRadioAsksDidYouMeanThenSendsRequest() {
        String existing = RadioSource.loadAll().get(30).getName();
        search("zzzz");
        row(activity.getString(R.string.propose_radio)).performClick();
        MaterialDialog suggest = dialog();
        // One letter added to an existing name is close enough for the dialog to ask "did you
        // mean" that station.
        field(suggest, R.id.met_radio_name).setText(existing + "x");
        suggest.findViewById(R.id.b_next).performClick();
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.ll_suggest_question).getVisibility());
        assertEquals(activity.getString(R.string.did_you_mean, existing),
                ((TextView) suggest.findViewById(R.id.tv_did_you_mean)).getText().toString());

        suggest.findViewById(R.id.b_no).performClick();
        // Answering no moves on to the website step of the same dialog.
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.ll_suggest_website).getVisibility());
        field(suggest, R.id.met_website).setText("https://radio.example");
        suggest.findViewById(R.id.b_finish).performClick();
        assertFalse(suggest.isShowing());
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.add_radio_request), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(existing + "x"));
    }

    @Test
    public void addOwnStationChecksFieldsAndName() {
        search("zzzz");
        row(activity.getString(R.string.add_radio)).performClick();
        MaterialDialog add = dialog();
        press(add, WhichButton.POSITIVE);
        // Pressed with both fields empty, each field shows its required error.
        assertEquals(activity.getString(R.string.field_required), String.valueOf(field(add, R.id.met_radio_name).getError()));
        assertEquals(activity.getString(R.string.field_required), String.valueOf(field(add, R.id.met_url).getError()));

        field(add, R.id.met_radio_name).setText(RadioSource.loadAll().get(3).getName());
        field(add, R.id.met_url).setText("http://stream.example/live");
        press(add, WhichButton.POSITIVE);
        // A name already in the station list is refused, and the dialog stays open.
        assertEquals(activity.getString(R.string.already_exists), String.valueOf(field(add, R.id.met_radio_name).getError()));
        assertTrue(add.isShowing());

        field(add, R.id.met_radio_name).setText("My Own FM");
        press(add, WhichButton.POSITIVE);
        assertFalse(add.isShowing());
        // A new name is accepted; the toast is the name followed by the added message.
        assertEquals("My Own FM " + activity.getString(R.string.own_add), ShadowToast.getTextOfLatestToast());
        search("");
        // Own stations get their own heading row in the unfiltered list.
        row(activity.getString(R.string.own_radios));
        row("My Own FM");
    }

    @Test
    public void editAndDeleteOwnStation() {
        addOwn("0 Own FM", "http://stream.example/a");
        // The search finds own stations under their current name at once.
        search("0 own fm");
        row("0 Own FM");
        search("");
        row("0 Own FM").findViewById(R.id.tv_radio_name).performClick();
        idle();
        // A new start holds the own station alone among the favourites, as the last played one.
        activity = app.restart();
        // The restart gives a new activity, so the list view and the toolbar click must be taken
        // again.
        list = activity.findViewById(R.id.rv_radios);
        activity.findViewById(R.id.t_main_toolbar).performClick();
        idle();

        // The row's icon, not the name, opens the edit dialog, filled with the stored URL.
        row("0 Own FM").findViewById(R.id.iv_item_icon).performClick();
        MaterialDialog edit = dialog();
        assertEquals("http://stream.example/a", field(edit, R.id.met_url).getText().toString());
        field(edit, R.id.met_radio_name).setText("0 Own FM 2");
        press(edit, WhichButton.POSITIVE);
        assertEquals("0 Own FM 2 " + activity.getString(R.string.own_edit), ShadowToast.getTextOfLatestToast());
        // The test expects the own station at index 0 of loadAll, and the rename is stored there.
        RadioSource own = RadioSource.loadAll().get(0);
        assertEquals("0 Own FM 2", own.getName());
        search("0 own fm 2");
        row("0 Own FM 2");

        search("");
        row("0 Own FM 2").findViewById(R.id.iv_item_icon).performClick();
        // The neutral button of the edit dialog removes the station.
        press(dialog(), WhichButton.NEUTRAL);
        assertEquals("0 Own FM 2 " + activity.getString(R.string.own_remove), ShadowToast.getTextOfLatestToast());
        assertFalse(RadioSource.loadAll().contains(own));
        search("0 own fm");
        assertThrows(AssertionError.class, () -> row("0 Own FM 2"));
        // Removing the playing own station also moves playback to another station.
        assertNotEquals(own, current());
    }

    @Test
    public void reorderFavouritesSavesOrderAndTellsService() {
        // The first like favours the station current at start; the second station is then made
        // current and liked too.
        activity.findViewById(R.id.like_button).performClick();
        RadioSource first = current();
        RadioSource second = RadioSource.loadAll().get(40);
        app.vm().setCurrentStation(app.vm().getStationById(second.getSourceId()));
        idle();
        activity.findViewById(R.id.like_button).performClick();
        search("");
        // A long press on a favourite row opens the reorder dialog.
        assertTrue(row(first.getName()).performLongClick());
        MaterialDialog reorder = dialog();
        RecyclerView dragList = (RecyclerView) DialogCustomViewExtKt.getCustomView(reorder);
        ReorderAdapter adapter = (ReorderAdapter) dragList.getAdapter();
        List<RadioSource> before = new ArrayList<>(adapter.getRadios());
        // Moving index 0 to index 1 swaps the first two favourites before saving.
        adapter.onItemMove(0, 1);
        press(reorder, WhichButton.POSITIVE);
        List<RadioSource> favourites = RadioSource.loadFavourites();
        // The saved order, the view model's list and the service's queue all start with what was
        // second.
        assertEquals(before.get(1), favourites.get(0));
        assertEquals(before.get(0), favourites.get(1));
        assertEquals(before.get(1), app.vm().getFavorites().get(0));
        MediaControllerCompat controller = new MediaControllerCompat(activity, app.service.get().getSessionToken());
        assertEquals(String.valueOf(before.get(1).getSourceId()), controller.getQueue().get(0).getDescription().getMediaId());
    }

    @Test
    public void recycledRowDropsTheFavouritesLongPress() {
        RadioSource favourite = current();
        activity.findViewById(R.id.like_button).performClick();
        search(favourite.getName());
        View row = row(favourite.getName());
        assertTrue(row.performLongClick());
        // The dialog is closed so the next search starts from the list alone.
        dialog().dismiss();

        String other = RadioSource.loadAll().get(50).getName();
        search(other);
        // The same view object is reused for another station's row.
        assertSame(row, row(other));
        // Rebound to that station, the row no longer handles a long press, so it cannot open the
        // favourites reorder dialog.
        assertFalse(row.performLongClick());
    }
}
