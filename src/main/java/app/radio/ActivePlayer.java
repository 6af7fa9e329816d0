package app.radio;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import annotation.DbColumn;
import annotation.DbColumnName;
import app.model.Persistable;
import app.radio.util.NetworkUtils;

import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.services.AlarmStartReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One stored radio alarm, despite its name: a time, the days it repeats on (0 Monday to 6 Sunday,
 * none for a one-off alarm), a station, volume settings and the postpone minutes. It is kept as a
 * row of the alarms table and rings through an exact AlarmManager alarm.
 */
public class ActivePlayer extends DbModel implements Persistable {

    private static final String TABLE = "alarms";
    private static final String ID_COLUMN = "id_alarm";

    @DbColumn
    private String title;
    @DbColumn
    private boolean enabled;
    @DbColumn
    @DbColumnName("volume_increasing")
    private boolean volumeIncreasing;
    @DbColumn
    private int volume;
    /**
     * Integer, so a NULL station column reads back as null.
     */
    @DbColumn
    @DbColumnName("id_radio_source")
    private Integer radioId;
    @DbColumn
    private int hour;
    @DbColumn
    private int minute;
    /**
     * The postpone minutes.
     */
    @DbColumn
    private int duration;
    /**
     * Stored as comma-joined numbers, e.g. "0,2,4" for Monday, Wednesday and Friday.
     */
    @DbColumn
    private Integer[] days = new Integer[0];
    /**
     * Stays 0 until the alarm is stored.
     */
    private int alarmId;

    public ActivePlayer(int alarmId, String title, boolean enabled, boolean volumeIncreasing, int volume,
                        int radioId, int hour, int minute, int duration) {
        this.alarmId = alarmId;
        this.title = title;
        this.enabled = enabled;
        this.volumeIncreasing = volumeIncreasing;
        this.volume = volume;
        this.radioId = radioId;
        this.hour = hour;
        this.minute = minute;
        this.duration = duration;
    }

    /**
     * Fills the alarm from its stored row.
     */
    public ActivePlayer(int alarmId) {
        this.alarmId = alarmId;
        // readRow parses each column with parseInt, so a missing row or NULL number column throws.
        loadFromDatabase();
    }

    public static List<ActivePlayer> loadAll() {
        return query(null, null);
    }

    public static List<ActivePlayer> getActive() {
        // toContentValues stores enabled as 1 or 0.
        return query("enabled = ?", new String[]{"1"});
    }

    private static List<ActivePlayer> query(String selection, String[] selectionArgs) {
        MyApplication.getAppComponent().createTable(TABLE, ID_COLUMN, ActivePlayer.class);
        List<ActivePlayer> alarms = new ArrayList<>();
        for (HashMap<String, String> row : MyApplication.getAppComponent().query(TABLE, selection, selectionArgs,
                "hour, minute")) {
            // Placeholder values; readRow overwrites them all except the id, which is set first.
            ActivePlayer alarm = new ActivePlayer(0, "", false, false, 0, 0, 0, 0, 0);
            alarm.alarmId = Integer.parseInt(row.get(ID_COLUMN));
            alarm.readRow(row);
            alarms.add(alarm);
        }
        return alarms;
    }

    /**
     * The time of the enabled alarm that rings next, followed by "+N" when that is N or more whole
     * days away; "" when no alarm is enabled.
     */
    public static String getAlarmTextAfterDays() {
        Calendar next = null;
        for (ActivePlayer alarm : getActive()) {
            Calendar time = alarm.getNextTime();
            // On equal times the alarm found first is kept.
            if (next == null || time.before(next)) {
                next = time;
            }
        }
        if (next == null) {
            return "";
        }
        // Integer division truncates: 47 hours away gives "+1", 23 hours gives no suffix.
        long days = (next.getTimeInMillis() - System.currentTimeMillis()) / AlarmManager.INTERVAL_DAY;
        // Always 24-hour with ASCII digits, unlike getDisplayTime, which follows the device
        // setting.
        String time = String.format(Locale.US, "%02d:%02d", next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE));
        return days > 0 ? time + " +" + days : time;
    }

    /**
     * The next moment at the alarm's hour and minute, after now, on one of its days.
     */
    private Calendar getNextTime() {
        Calendar now = Calendar.getInstance();
        // Seconds are cleared below, so an alarm for the current minute counts as passed. At
        // 07:00:30, a 07:00 alarm moves to the next day.
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Ends within eight steps only when days is empty or holds a value from 0 to 6.
        while (!next.after(now) || !ringsOn(next)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next;
    }

    /**
     * Example: Sunday, 1, gives (1 + 5) % 7 = 6; Monday, 2, gives 0. A one-off alarm rings on any
     * day.
     */
    private boolean ringsOn(Calendar day) {
        // Calendar counts from Sunday = 1; the alarm's days from Monday = 0.
        return isOneOff() || Arrays.asList(days).contains((day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
    }

    private boolean isOneOff() {
        // null counts as one-off, like an empty array.
        return days == null || days.length == 0;
    }

    public String getDisplayTime(Context context) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // Uses the device's 12 or 24 hour format.
        return DateFormat.getTimeFormat(context).format(time.getTime());
    }

    /**
     * The alarm's time, after its name when it has one.
     */
    public String getDescription() {
        String time = getDisplayTime(MyApplication.getAppContext());
        return TextUtils.isEmpty(title) ? time : title + ", " + time;
    }

    /**
     * Arms the alarm at its next time when it is enabled, otherwise disarms it.
     */
    public void reschedule() {
        if (enabled) {
            // getNextTime is always after now, so a passed time never fires at once.
            scheduleAt(getNextTime().getTimeInMillis());
        } else {
            cancel();
        }
    }

    void scheduleAt(long time) {
        Context context = MyApplication.getAppContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Scheduling and cancel key the intent by alarmId, so cancel reaches this alarm only while
        // its id is unchanged.
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(time, null),
                AlarmStartReceiver.getAlarmIntent(context, alarmId));
    }

    private void cancel() {
        Context context = MyApplication.getAppContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(AlarmStartReceiver.getAlarmIntent(context, alarmId));
    }

    /**
     * Switches the alarm off.
     */
    public void release() {
        enabled = false;
        save();
        cancel();
    }

    /**
     * Called once the alarm has rung: a one-off alarm is switched off, a repeating one is armed
     * for its next day.
     */
    public void stop() {
        if (isOneOff()) {
            release();
        } else {
            reschedule();
        }
    }

    @Override
    public void delete() {
        // Disarmed first, so nothing stays pending for a deleted row.
        cancel();
        super.delete();
    }

    /**
     * A new alarm is stored and scheduled with its days.
     */
    public void setDays(Integer[] days) {
        this.days = days;
        // A stored alarm only takes the days in memory; saveDays stores them.
        if (alarmId == 0) {
            saveDays(days);
        }
    }

    /**
     * Stores the alarm with these days and schedules it.
     */
    public void saveDays(Integer[] days) {
        this.days = days;
        // Saved first: a new alarm gets its id on insert, and the alarm intent is keyed by that
        // id.
        save();
        reschedule();
    }

    public Integer[] getDays() {
        return days;
    }

    /**
     * The alarm's station, or null when it has none or it was removed.
     */
    public RadioSource getStation() {
        if (radioId == null || MyApplication.getAppComponent().rawQuery(
                "SELECT 1 FROM radio_sources WHERE id_radio_source = ?", new String[]{String.valueOf(radioId)}) == null) {
            return null;
        }
        return new RadioSource(radioId);
    }

    public Integer getRadioId() {
        return radioId;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVolumeIncreasing() {
        return volumeIncreasing;
    }

    public void setVolumeIncreasing(boolean volumeIncreasing) {
        this.volumeIncreasing = volumeIncreasing;
    }

    /**
     * Percent of the music stream's maximum.
     */
    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String getNormalizedName() {
        // Needs a non-null title; a NULL title column gives one.
        return NetworkUtils.normalize(title.toLowerCase());
    }

    @Override
    public int getSourceId() {
        return alarmId;
    }

    @Override
    public void setSourceId(int id) {
        this.alarmId = id;
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String getIdColumn() {
        return ID_COLUMN;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("enabled", enabled ? 1 : 0);
        row.put("volume_increasing", volumeIncreasing ? 1 : 0);
        row.put("volume", volume);
        // A null station is stored as NULL and read back as null.
        row.put("id_radio_source", radioId);
        row.put("hour", hour);
        row.put("minute", minute);
        row.put("duration", duration);
        // An empty array stores "", which readRow reads back as a one-off.
        row.put("days", TextUtils.join(",", days));
        return row;
    }

    @Override
    protected void loadFromDatabase() {
        readRow(MyApplication.getAppComponent().loadRow(this));
    }

    private void readRow(HashMap<String, String> row) {
        title = row.get("title");
        // Stored as 1 or 0; any other number reads false.
        enabled = Integer.parseInt(row.get("enabled")) == 1;
        volumeIncreasing = Integer.parseInt(row.get("volume_increasing")) == 1;
        volume = Integer.parseInt(row.get("volume"));
        radioId = row.get("id_radio_source") == null ? null : Integer.valueOf(row.get("id_radio_source"));
        hour = Integer.parseInt(row.get("hour"));
        minute = Integer.parseInt(row.get("minute"));
        duration = Integer.parseInt(row.get("duration"));
        String storedDays = row.get("days");
        // Reset first, so an empty or NULL column gives a one-off rather than keeping earlier
        // days.
        days = new Integer[0];
        if (!TextUtils.isEmpty(storedDays)) {
            String[] parts = storedDays.split(",");
            days = new Integer[parts.length];
            for (int i = 0; i < parts.length; i++) {
                days[i] = Integer.valueOf(parts[i]);
            }
        }
    }
}
