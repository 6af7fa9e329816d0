/*
 * Holds typed references to the views of the alarm settings screen, all found once under a single
 * root by bind. bind looks up twenty-five ids in a fixed order, stops at the first one it cannot
 * find and throws a NullPointerException naming it, so a caller never gets a partly filled object.
 * Only when every lookup succeeds does it cast the root to ScrollView and pass the views to the
 * private constructor, which stores them in final fields. Callers hand bind an already inflated
 * root and then read views from the fields instead of searching the hierarchy again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;
import com.google.android.material.slider.Slider;
import com.kyleduo.switchbutton.SwitchButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivityAlarmSettingsBinding {
  /**
   * Typed as ScrollView because bind casts the view it is given. A root of any other class makes
   * bind throw ClassCastException, and that happens only after all lookups have already succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Flow and Barrier are ConstraintLayout helper views, yet bind treats them like any other child:
   * if either id is absent from the layout, bind fails just as it would for a visible widget.
   */
  @NonNull
  public final Flow fDays;

  @NonNull
  public final ImageView ivRadioList;

  @NonNull
  public final Barrier leftBarrier;

  @NonNull
  public final MaterialEditText metAlarmName;

  @NonNull
  public final MaterialEditText metAlarmPostpone;

  @NonNull
  public final Slider sAlarmVolume;

  @NonNull
  public final SwitchButton sbAlarmSwitch;

  @NonNull
  public final SwitchButton sbIncreaseVolume;

  @NonNull
  public final TextView tvAlarmDaysLabel;

  @NonNull
  public final TextView tvAlarmIncreasingVolumeLabel;

  @NonNull
  public final TextView tvAlarmNameLabel;

  @NonNull
  public final TextView tvAlarmPostponeLabel;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvAlarmVolumeLabel;

  /**
   * The seven weekday fields are declared alphabetically, like every field here, not in weekday
   * order. bind checks them in this same order, so tv_friday is verified before tv_monday.
   */
  @NonNull
  public final TextView tvFriday;

  @NonNull
  public final TextView tvMonday;

  @NonNull
  public final TextView tvPostponeMinutesPlaceholder;

  @NonNull
  public final TextView tvRadioName;

  @NonNull
  public final TextView tvRadioNameLabel;

  @NonNull
  public final TextView tvSaturday;

  @NonNull
  public final TextView tvSunday;

  @NonNull
  public final TextView tvThursday;

  @NonNull
  public final TextView tvTuesday;

  @NonNull
  public final TextView tvWednesday;

  /**
   * Declared as plain View, so bind accepts a view of any class under v_divider.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private, so only bind creates instances, and every field has been null-checked first. Most
   * parameters share the type TextView, so the argument order at the return in bind must match
   * this list exactly; swapping two would still compile and silently wire the wrong views.
   */
  private ActivityAlarmSettingsBinding(@NonNull ScrollView rootView, @NonNull Flow fDays,
      @NonNull ImageView ivRadioList, @NonNull Barrier leftBarrier,
      @NonNull MaterialEditText metAlarmName, @NonNull MaterialEditText metAlarmPostpone,
      @NonNull Slider sAlarmVolume, @NonNull SwitchButton sbAlarmSwitch,
      @NonNull SwitchButton sbIncreaseVolume, @NonNull TextView tvAlarmDaysLabel,
      @NonNull TextView tvAlarmIncreasingVolumeLabel, @NonNull TextView tvAlarmNameLabel,
      @NonNull TextView tvAlarmPostponeLabel, @NonNull TextView tvAlarmTime,
      @NonNull TextView tvAlarmVolumeLabel, @NonNull TextView tvFriday, @NonNull TextView tvMonday,
      @NonNull TextView tvPostponeMinutesPlaceholder, @NonNull TextView tvRadioName,
      @NonNull TextView tvRadioNameLabel, @NonNull TextView tvSaturday, @NonNull TextView tvSunday,
      @NonNull TextView tvThursday, @NonNull TextView tvTuesday, @NonNull TextView tvWednesday,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.fDays = fDays;
    this.ivRadioList = ivRadioList;
    this.leftBarrier = leftBarrier;
    this.metAlarmName = metAlarmName;
    this.metAlarmPostpone = metAlarmPostpone;
    this.sAlarmVolume = sAlarmVolume;
    this.sbAlarmSwitch = sbAlarmSwitch;
    this.sbIncreaseVolume = sbIncreaseVolume;
    this.tvAlarmDaysLabel = tvAlarmDaysLabel;
    this.tvAlarmIncreasingVolumeLabel = tvAlarmIncreasingVolumeLabel;
    this.tvAlarmNameLabel = tvAlarmNameLabel;
    this.tvAlarmPostponeLabel = tvAlarmPostponeLabel;
    this.tvAlarmTime = tvAlarmTime;
    this.tvAlarmVolumeLabel = tvAlarmVolumeLabel;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvPostponeMinutesPlaceholder = tvPostponeMinutesPlaceholder;
    this.tvRadioName = tvRadioName;
    this.tvRadioNameLabel = tvRadioNameLabel;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
    this.vDivider = vDivider;
  }

  @NonNull
  public static ActivityAlarmSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // shared error code below, so no lookup needs its own throw. findChildViewById signals absence
    // only by returning null, which is what each check tests.
    missingId: {
      id = R.id.f_days;
      // The result's type comes from the local variable through a generic return. A view of the
      // wrong class under this id therefore fails here with ClassCastException rather than with
      // the missing-view message.
      Flow fDays = ViewBindings.findChildViewById(rootView, id);
      if (fDays == null) {
        break missingId;
      }

      id = R.id.iv_radio_list;
      ImageView ivRadioList = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioList == null) {
        break missingId;
      }

      id = R.id.left_barrier;
      Barrier leftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.met_alarm_name;
      MaterialEditText metAlarmName = ViewBindings.findChildViewById(rootView, id);
      if (metAlarmName == null) {
        break missingId;
      }

      id = R.id.met_alarm_postpone;
      MaterialEditText metAlarmPostpone = ViewBindings.findChildViewById(rootView, id);
      if (metAlarmPostpone == null) {
        break missingId;
      }

      id = R.id.s_alarm_volume;
      Slider sAlarmVolume = ViewBindings.findChildViewById(rootView, id);
      if (sAlarmVolume == null) {
        break missingId;
      }

      id = R.id.sb_alarm_switch;
      SwitchButton sbAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.sb_increase_volume;
      SwitchButton sbIncreaseVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbIncreaseVolume == null) {
        break missingId;
      }

      id = R.id.tv_alarm_days_label;
      TextView tvAlarmDaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDaysLabel == null) {
        break missingId;
      }

      id = R.id.tv_alarm_increasing_volume_label;
      TextView tvAlarmIncreasingVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmIncreasingVolumeLabel == null) {
        break missingId;
      }

      id = R.id.tv_alarm_name_label;
      TextView tvAlarmNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_alarm_postpone_label;
      TextView tvAlarmPostponeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmPostponeLabel == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_alarm_volume_label;
      TextView tvAlarmVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmVolumeLabel == null) {
        break missingId;
      }

      // Worked case: if tv_friday and tv_monday were both absent, the block breaks here with id
      // equal to R.id.tv_friday. Only that name reaches the message, and tv_monday is never
      // checked.
      id = R.id.tv_friday;
      TextView tvFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      TextView tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_postpone_minutes_placeholder;
      TextView tvPostponeMinutesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPostponeMinutesPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_radio_name;
      TextView tvRadioName = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioName == null) {
        break missingId;
      }

      id = R.id.tv_radio_name_label;
      TextView tvRadioNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_saturday;
      TextView tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      TextView tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tv_thursday;
      TextView tvThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tv_tuesday;
      TextView tvTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tv_wednesday;
      TextView tvWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-five locals are non-null, which is what lets the
      // constructor's parameters be marked NonNull.
      return new ActivityAlarmSettingsBinding((ScrollView) rootView, fDays, ivRadioList, leftBarrier,
          metAlarmName, metAlarmPostpone, sAlarmVolume, sbAlarmSwitch, sbIncreaseVolume,
          tvAlarmDaysLabel, tvAlarmIncreasingVolumeLabel, tvAlarmNameLabel, tvAlarmPostponeLabel,
          tvAlarmTime, tvAlarmVolumeLabel, tvFriday, tvMonday, tvPostponeMinutesPlaceholder,
          tvRadioName, tvRadioNameLabel, tvSaturday, tvSunday, tvThursday, tvTuesday, tvWednesday,
          vDivider);
    }
    // Reachable only through a break, so id still holds the id of the first view not found.
    // getResourceName turns it into its full package:type/entry name. The local name missingId
    // does not clash with the block label because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
