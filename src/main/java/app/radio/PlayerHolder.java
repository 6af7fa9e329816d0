package app.radio;

/**
 * The alarm that is ringing, loaded from its id.
 */
public class PlayerHolder {

    private final ActivePlayer alarm;

    public PlayerHolder(int alarmId) {
        alarm = new ActivePlayer(alarmId);
    }

    public ActivePlayer getAlarm() {
        return alarm;
    }

    /**
     * Postpones the alarm: it rings again after its postpone minutes.
     */
    public void close() {
        // The long literal keeps the product in long: 10 minutes gives 600000 ms. Only this ring
        // moves; the stored time stays.
        alarm.scheduleAt(System.currentTimeMillis() + alarm.getDuration() * 60000L);
    }
}
