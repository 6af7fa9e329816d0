/*
 * Builds and drives a five-star rating dialog. createView inflates the layout, wires each star to
 * showRating and wraps the view in a close dialog; getDialog and the listener setters use that
 * dialog, so createView must run first. Picking a star logs an analytics event, fills the stars up
 * to the choice and shows an action button. For four or five stars the button opens the store URL;
 * otherwise it starts a feedback email. The analytics tracker is created on first use and then
 * reused.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylerex.lvradio.R;

import analytics.Analytics;
import analytics.AnalyticsBuilder;
import callbacks.RatingListener;
import com.afollestad.materialdialogs.MaterialDialog;
import app.radio.util.NetworkUtils;

public class RateMeDialog {
    private final Context context;
    private MaterialDialog dialog;
    private Button actionButton;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private ImageView badge;
    private Analytics tracker;

    public RateMeDialog(Context context) {
        this.context = context;
    }

    private Analytics getTracker() {
        if (tracker == null) {
            tracker = new AnalyticsBuilder().create(context);
        }
        return tracker;
    }

    /**
     * Each star handler ignores the clicked view and forwards its fixed count.
     */
    private void onStar1Clicked(View view) {
        showRating(1);
    }

    private void onStar2Clicked(View view) {
        showRating(2);
    }

    private void onStar3Clicked(View view) {
        showRating(3);
    }

    private void onStar4Clicked(View view) {
        showRating(4);
    }

    private void onStar5Clicked(View view) {
        showRating(5);
    }

    private void onStoreClicked(View view) {
        // The click is logged before the store page is opened.
        getTracker().logEvent(context, "rateme_store_click");
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkUtils.getStoreUrl(context))));
    }

    private void onFeedbackClicked(View view) {
        getTracker().logEvent(context, "rateme_feedback_click");
        // The subject is a string resource formatted with a fixed string, and the mail body is
        // empty.
        NetworkUtils.sendEmail(context, context.getString(R.string.feedback_subject, "7.11.2"), "", context.getString(R.string.send_via_email));
    }

    /**
     * Inflates with no parent because the dialog hosts the view. It returns this so calls can
     * chain, e.g. new RateMeDialog(ctx).createView().withPositiveListener(l).
     */
    public RateMeDialog createView() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_rate_me, null);
        star1 = v.findViewById(R.id.iv_star1);
        star2 = v.findViewById(R.id.iv_star2);
        star3 = v.findViewById(R.id.iv_star3);
        star4 = v.findViewById(R.id.iv_star4);
        star5 = v.findViewById(R.id.iv_star5);
        star1.setOnClickListener(this::onStar1Clicked);
        star2.setOnClickListener(this::onStar2Clicked);
        star3.setOnClickListener(this::onStar3Clicked);
        star4.setOnClickListener(this::onStar4Clicked);
        star5.setOnClickListener(this::onStar5Clicked);
        actionButton = v.findViewById(R.id.b_action);
        titleView = v.findViewById(R.id.tv_rateme_title);
        descriptionView = v.findViewById(R.id.tv_rateme_desc);
        badge = v.findViewById(R.id.iv_badge);
        // The dialog that wraps the inflated view. The listener setters pass it on, so they also
        // need createView to have run first.
        dialog = RadioDialogs.Companion.createCloseDialog(context, v);

        return this;
    }

    public MaterialDialog getDialog() {
        return dialog;
    }

    /**
     * Out-of-range values become 5, so 0 or 7 both log as good and fill all stars. Ratings of 4
     * and 5 count as good and 1 to 3 as bad. Each group of views is touched only if createView has
     * set it, so a call made before createView only logs.
     */
    public void showRating(int num) {
        if (num < 1 || num > 5)
            num = 5;
        getTracker().logEventWithValue(context, num >= 4 ? "rateme_good" : "rateme_bad", "stars", num);
        // In landscape, the title and badge are hidden once a rating is chosen; nothing here shows
        // them again.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (titleView != null && badge != null) {
                titleView.setVisibility(View.GONE);
                badge.setVisibility(View.GONE);
            }
        }
        if (actionButton != null && descriptionView != null) {
            actionButton.setVisibility(View.VISIBLE);
            // The button's listener is replaced on every call, so only the latest rating's action
            // runs.
            if (num >= 4) {
                actionButton.setOnClickListener(this::onStoreClicked);
                descriptionView.setText(context.getString(R.string.rate_positive, NetworkUtils.getStoreName(context)));
                actionButton.setText(context.getString(R.string.rate_button_positive, NetworkUtils.getStoreName(context)));
            } else {
                descriptionView.setText(R.string.rate_negative);
                actionButton.setText(R.string.rate_button_negative);
                actionButton.setOnClickListener(this::onFeedbackClicked);
            }
        }
        if (star1 != null && star2 != null && star3 != null && star4 != null && star5 != null) {
            // Star 1 is never cleared because every rating from 1 to 5 fills it. Stars 2 to 5 are
            // cleared first, then the switch fills down from the chosen star, e.g. 3 fills stars
            // 3, 2 and 1.
            Drawable starOff = ContextCompat.getDrawable(context, R.drawable.ic_star_o);
            Drawable starOn = ContextCompat.getDrawable(context, R.drawable.ic_star);
            star2.setImageDrawable(starOff);
            star3.setImageDrawable(starOff);
            star4.setImageDrawable(starOff);
            star5.setImageDrawable(starOff);
            // Fall through so every star up to the chosen one is filled
            switch (num) {
                case 5:
                    star5.setImageDrawable(starOn);
                case 4:
                    star4.setImageDrawable(starOn);
                case 3:
                    star3.setImageDrawable(starOn);
                case 2:
                    star2.setImageDrawable(starOn);
                case 1:
                    star1.setImageDrawable(starOn);
                    break;
            }
        }
    }

    /**
     * Returns this so it can chain with withNegativeListener.
     */
    public RateMeDialog withPositiveListener(RatingListener listener) {
        RadioDialogs.Companion.setPositiveAction(dialog, listener);
        return this;
    }

    public RateMeDialog withNegativeListener(RatingListener listener) {
        RadioDialogs.Companion.setNegativeAction(dialog, listener);
        return this;
    }
}
