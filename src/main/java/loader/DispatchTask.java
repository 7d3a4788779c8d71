package loader;

/** Hands a load task to the engine's decode threads. */
public class DispatchTask implements Runnable {
    private final LoaderEngine engine;
    private final LoadDisplayTask task;

    public DispatchTask(LoaderEngine engine, LoadDisplayTask task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        engine.ensureExecutors();
        // ensureExecutors comes first because taskExecutor is null until it has run.
        engine.taskExecutor.execute(task);
    }
}
