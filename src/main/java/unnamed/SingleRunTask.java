/*
 * Task whose delay query runs the wrapped function and then returns -1.
 */
package unnamed;

/**
 * 设置执行一次性任务的封装
 */
public final class SingleRunTask extends BaseTask {
    /**
     * 任务
     */
    public final NullaryFunction task;
    public final String tag;
    public final boolean repeating;

    public SingleRunTask(NullaryFunction task, String tag, boolean repeating, String tag1, boolean repeating1) {
        super(tag1, repeating1);
        this.task = task;
        this.tag = tag;
        this.repeating = repeating;
    }

    @Override
    public long getDelayMillis() {
        //do first,then return -1
        task.invoke();
        // Every call to getDelayMillis invokes the task again before returning, so the task runs
        // once per call.
        return -1;

    }

}
