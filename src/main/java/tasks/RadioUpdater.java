package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs station updates one after another on a background thread shared by all updaters, so two
 * updates never store the stations twice.
 */
public class RadioUpdater implements Executor {

    /**
     * Static, so every updater shares one thread and tasks run in submission order. Nothing here
     * shuts it down.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
