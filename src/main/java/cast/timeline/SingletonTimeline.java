package cast.timeline;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

/**
 * Subtitle with at most one cue; the public constructor holds exactly one, EMPTY holds none,
 * yet getEventTimeCount reports 1 for both.
 */
final class SingletonTimeline implements Subtitle {

    public static final  SingletonTimeline EMPTY = new SingletonTimeline();
    private final List<Cue> cues;

    public SingletonTimeline(Cue cue) {
        cues = Collections.singletonList(cue);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Negative times map to index 0 and every time at or after zero maps to C.INDEX_UNSET.
        return timeUs < 0 ? 0 : C.INDEX_UNSET;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // Negative times yield an empty list; only zero and later return the stored cues.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 is accepted, and its event time is always zero.
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    private SingletonTimeline() {
        this.cues = Collections.emptyList();
    }

}
