package cast.timeline;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

/**
 * Timeline with at most one period; the public constructor holds exactly one, EMPTY holds none,
 * yet getPeriodCount reports 1 for both.
 */
final class SingletonTimeline implements Subtitle {

    public static final  SingletonTimeline EMPTY = new SingletonTimeline();
    private final List<Cue> periods;

    public SingletonTimeline(Cue period) {
        periods = Collections.singletonList(period);
    }

    @Override
    public int getNextEventTimeIndex(long positionUs) {
        // Negative positions map to index 0 and every position at or after zero maps to -1.
        return positionUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long positionUs) {
        // Negative positions yield an empty list; only zero and later return the stored periods.
        return positionUs >= 0 ? periods : Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 is accepted, and its start position is always zero.
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    private SingletonTimeline() {
        this.periods = Collections.emptyList();
    }

}
