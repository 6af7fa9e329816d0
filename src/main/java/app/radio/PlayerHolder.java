package app.radio;

/**
 * The alarm that is ringing, loaded from its id.
 */
public class PlayerHolder {

    private final ActivePlayer player;

    public PlayerHolder(int scheduleId) {
        player = new ActivePlayer(scheduleId);
    }

    public ActivePlayer getPlayer() {
        return player;
    }

    /**
     * Postpones the alarm: it rings again after its postpone minutes.
     */
    public void close() {
        player.scheduleAt(System.currentTimeMillis() + player.getDuration() * 60000L);
    }
}
