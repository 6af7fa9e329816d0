/*
 * Adapts a text view's keyboard action to a static MainActivity handler, carrying the activity and
 * views it was built with so the handler can work on them.
 */
package listeners;

import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerex.skradio.activities.MainActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The keyboard action of the suggest-a-radio name field: hands it to MainActivity, which looks the
 * name up when the action is Done.
 */
public class SearchEditorListener implements TextView.OnEditorActionListener {

    private final MainActivity activity;
    private final LinearLayout suggestion;
    private final LinearLayout didYouMean;
    private final LinearLayout suggestWebsite;
    private final MaterialEditText name;
    private final TextView didYouMeanText;

    /**
     * Only stores references; the listener keeps no other state and changes none of these views
     * itself.
     */
    public SearchEditorListener(MainActivity activity, LinearLayout suggestion, LinearLayout didYouMean,
                                LinearLayout suggestWebsite, MaterialEditText name, TextView didYouMeanText) {
        this.activity = activity;
        this.suggestion = suggestion;
        this.didYouMean = didYouMean;
        this.suggestWebsite = suggestWebsite;
        this.name = name;
        this.didYouMeanText = didYouMeanText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The view v is not passed on: the handler gets the stored name field, null in the slot
        // before actionId, and the action id and key event unchanged. Its boolean is returned as
        // is; for this listener interface, true tells the text view the action was consumed.
        return MainActivity.handleSearchEditorAction(activity, suggestion, didYouMean, suggestWebsite, name,
                didYouMeanText, null, actionId, event);
    }
}
