/*
 * Builds and shows the app's MaterialDialog pop-ups, or returns them to the caller, through
 * stateless companion functions. Results go back to callers through RatingListener.onResult, whose
 * argument varies by dialog: the dialog itself, a list index, a found view, or null. Dialogs built
 * with noAutoDismiss stay open after a button press until a handler dismisses them. Functions
 * named create return dialogs that are not yet shown, while the show functions display the dialog
 * immediately.
 */
package app.model

import android.app.Dialog
import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.cylerex.lvradio.R
import callbacks.RatingListener

class RadioDialogs {
    companion object {
        /**
         * Returned unshown. Cancelable(false), cancelOnTouchOutside(false) and noAutoDismiss
         * together mean neither Back, an outside tap nor a button closes it, so the caller must
         * call dismiss itself.
         */
        fun createViewDialog(ctx: Context, v: View): Dialog =
                MaterialDialog(ctx)
                        .customView(view = v, scrollable = true)
                        .cancelable(false)
                        .noAutoDismiss()
                        .cancelOnTouchOutside(false)

        /**
         * Returned unshown, with both buttons labelled but without click handlers. Attach them
         * with setPositiveAction or setNegativeAction before showing the dialog.
         */
        fun createCloseDialog(ctx: Context, v: View): MaterialDialog =
                MaterialDialog(ctx)
                        .customView(view = v, scrollable = true)
                        .positiveButton(R.string.close)
                        .negativeButton(R.string.close_forever)

        fun setNegativeAction(dialog: MaterialDialog, onNegative: RatingListener)
        {
            // Registers only a click callback on the button that createCloseDialog already
            // labelled. The dialog is handed to the listener.
            dialog.negativeButton { d -> onNegative.onResult(d) }
        }

        fun setPositiveAction(dialog: MaterialDialog, onPositive: RatingListener)
        {
            dialog.positiveButton { d -> onPositive.onResult(d) }
        }

        fun showAdProviders(ctx: Context, v: View) {
            MaterialDialog(ctx)
                    .title(R.string.ad_providers)
                    .customView(view = v, scrollable = true)
                    .positiveButton(R.string.ok)
                    .show()
        }

        /**
         * With noAutoDismiss, OK leaves the dialog open. The listener gets the dialog so it can
         * read the dialog_own_stream fields and decide whether to dismiss.
         */
        fun showAddRadio(ctx: Context, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.add_radio)
                    .customView(R.layout.dialog_own_stream, scrollable = true)
                    .positiveButton(R.string.ok) { dlg -> onPositive.onResult(dlg) }
                    .negativeButton(R.string.back) { dlg -> dlg.dismiss() }
                    .noAutoDismiss()
                    .show()
        }

        fun showCancelAlarm(ctx: Context, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.cancel_alarm_question)
                    .message(R.string.cancel_alarm_confirmation)
                    .positiveButton(R.string.cancel_alarm) { onPositive.onResult(null) }
                    .negativeButton(R.string.back)
                    .show()
        }

        fun showAudioFocus(ctx: Context, items: List<CharSequence>, selectedItemIndex: Int, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.audio_focus_caption)
                    .listItemsSingleChoice(items = items, initialSelection = selectedItemIndex,
                            selection = { _, index, _ -> onPositive.onResult(index) })
                    .positiveButton(R.string.ok)
                    .show()
        }

        fun showBufferSetting(ctx: Context, items: List<CharSequence>, selectedItemIndex: Int, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.buffer_setting_caption)
                    .listItemsSingleChoice(items = items, initialSelection = selectedItemIndex,
                            selection = { _, index, _ -> onPositive.onResult(index) })
                    .positiveButton(R.string.ok)
                    .show()
        }

        fun showDisclaimer(ctx: Context) {
            MaterialDialog(ctx)
                    .title(R.string.disclaimer_title)
                    .message(R.string.disclaimer)
                    .positiveButton(R.string.back)
                    .show()
        }

        /**
         * Three buttons share noAutoDismiss. OK and Delete hand the dialog to their listeners,
         * which must close it themselves, and only Back closes it directly.
         */
        fun showEditRadio(ctx: Context, v: View, onPositive: RatingListener, onDelete: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.edit_radio)
                    .customView(view = v, scrollable = true)
                    .positiveButton(R.string.ok) { dlg -> onPositive.onResult(dlg) }
                    .neutralButton(R.string.delete) { dlg -> onDelete.onResult(dlg) }
                    .negativeButton(R.string.back) { dlg -> dlg.dismiss() }
                    .noAutoDismiss()
                    .show()
        }

        fun showMarketing(ctx: Context, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.marketing)
                    .message(R.string.marketing_content)
                    .positiveButton(R.string.interested) { onPositive.onResult(null) }
                    .show()
        }

        fun showNoRadiosWarning(ctx: Context, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .message(text = ctx.getString(R.string.no_radios_warning, ctx.getString(R.string.developer_email)))
                    .positiveButton(R.string.ok) { dlg -> onPositive.onResult(dlg) }
                    .cancelable(false)
                    .show()
        }

        fun showPermissionRequest(ctx: Context, message: String, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.permission_request_title)
                    .message(text = message)
                    .positiveButton(R.string.ok) { onPositive.onResult(null) }
                    .show()
        }

        /**
         * Unlike the other view dialogs, this one does not set scrollable. Apply shows the dialog
         * and still returns it, so the caller can dismiss it later.
         */
        fun showPlainDialog(ctx: Context, v: View): Dialog =
                MaterialDialog(ctx)
                        .customView(view = v)
                        .apply { show() }


        /**
         * Inflates dialog_radio_info. The shown dialog is returned so the caller can look up and
         * fill that layout's views.
         */
        fun showRadioInfoDialog(ctx: Context, title: String): Dialog =
                MaterialDialog(ctx)
                        .title(text = title)
                        .customView(R.layout.dialog_radio_info, scrollable = true)
                        .positiveButton(R.string.close)
                        .apply { show() }

        fun showReorder(ctx: Context, v: View, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.reorder_favourite_radios)
                    .customView(view = v, scrollable = true)
                    .positiveButton(R.string.ok) { onPositive.onResult(null) }
                    .show()
        }

        /**
         * Builds exactly the same dialog as showDialogView: a scrollable custom view that is shown
         * and returned.
         */
        fun showViewDialog(ctx: Context, v: View): Dialog =
                MaterialDialog(ctx)
                        .customView(view = v, scrollable = true)
                        .apply { show() }

        fun showDialogView(ctx: Context, v: View): Dialog =
                MaterialDialog(ctx)
                        .customView(view = v, scrollable = true)
                        .apply { show() }

        /**
         * Back auto-dismisses. The returned dialog lets the caller close it after a choice made
         * inside v.
         */
        fun showThemes(ctx: Context, v: View): Dialog {
            return MaterialDialog(ctx)
                    .title(R.string.themes)
                    .customView(view = v, scrollable = true)
                    .negativeButton(R.string.back)
                    .apply { show() }
        }


        fun showCancelTimer(ctx: Context, onPositive: RatingListener) {
            MaterialDialog(ctx)
                    .title(R.string.cancel_timer_question)
                    .message(R.string.cancel_timer_confirmation)
                    .positiveButton(R.string.cancel_timer) { onPositive.onResult(null) }
                    .negativeButton(R.string.back)
                    .show()
        }

        /**
         * Despite its name, this function shows the dialog. The onShow callback is registered
         * before show() runs inside apply, so it fires for this display and receives null.
         */
        fun createShutdownDialog(ctx: Context, v: View, onPositive: RatingListener, onShow: RatingListener): Dialog {
            return MaterialDialog(ctx)
                    .title(R.string.shutdown_dialog_title)
                    .customView(view = v, scrollable = true)
                    .positiveButton(R.string.ok) { dlg -> onPositive.onResult(dlg.findViewById<View>(R.id.met_shutdown_min)) }
                    .negativeButton(R.string.cancel)
                    .onShow { onShow.onResult(null) }
                    .apply { show() }
        }
    }


}
