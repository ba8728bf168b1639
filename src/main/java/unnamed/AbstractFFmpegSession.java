/*
 * Tracks one FFmpeg run. The constructor takes a unique, increasing id from a shared counter,
 * records the creation time and arguments, sets state CREATED, and registers the session with
 * FFmpegKitConfig. start, complete and fail move the state to RUNNING, COMPLETED or FAILED and
 * stamp the start or end time, setting fields without any lock. Log entries arrive through b and
 * are kept in arrival order in a list guarded by logsLock. getAllLogsAsString first waits, up to a
 * timeout, while FFmpegKitConfig reports a non-zero in-transmit count for this id, and then joins
 * the text of each entry.
 */
package unnamed;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractFFmpegSession implements ZR0 {

    /**
     * Shared by every session. getAndIncrement gives the first session 1 and the next 2, with no
     * duplicates across threads.
     */
    public static final AtomicLong sessionIdCounter = new AtomicLong(1);

    public final zg0 logCallback;
    public final long sessionId;
    public final Date createTime;
    public Date startTime;
    public Date endTime;
    public final String[] arguments;
    public final List logs;
    /**
     * Guards every read and write of logs, because the LinkedList is not synchronized itself.
     */
    public final Object logsLock;
    public Future task;
    public JS0 state;
    public GM0 returnCode;
    public String failStackTrace;
    public final Eg0 executeCallback;

    public AbstractFFmpegSession(final String[] arguments, final zg0 logCallback, final Eg0 executeCallback) {

        this.sessionId = sessionIdCounter.getAndIncrement();
        this.logCallback = logCallback;
        this.createTime = new Date();
        this.startTime = null;
        this.endTime = null;
        this.arguments = arguments;
        this.logs = new LinkedList();
        this.logsLock = new Object();
        this.task = null;
        this.state = JS0.CREATED;
        this.returnCode = null;
        this.failStackTrace = null;
        this.executeCallback = executeCallback;

        // Every field is assigned before this call, so FFmpegKitConfig receives a fully
        // initialized session.
        FFmpegKitConfig.b(this);
    }

    @Override
    public void b(final xg0 log) {
        // Appending under logsLock means getLogsAsString never iterates the list while it is being
        // changed.
        synchronized (logsLock) {
            logs.add(log);
        }
    }

    @Override
    public Eg0 c() {
        return executeCallback;
    }

    @Override
    public zg0 d() {
        return logCallback;
    }

    @Override
    public long e() {
        return sessionId;
    }

    public void complete(final GM0 returnCode) {
        this.returnCode = returnCode;
        this.state = JS0.COMPLETED;
        this.endTime = new Date();
    }

    public void fail(final Exception exception)  {
        this.failStackTrace = StackTraceUtils.getStackTrace(exception);
        this.state = JS0.FAILED;
        this.endTime = new Date();
    }

    public String getAllLogsAsString() {
        // The default wait is 5000 ms.
        return getAllLogsAsString(5000);
    }

    public String getAllLogsAsString(int waitTimeout) {
        // Returns when no messages remain or the timeout passes, so after a timeout the returned
        // text may lack entries still on their way.
        waitForLogsTransmit(waitTimeout);
        if(isMessageInTransmit()){
            String.format("getAllLogsAsString was called to return all logs but there are still logs being transmitted for session id %d.", sessionId);
        }
        return getLogsAsString();
    }

    public String[] getArguments() {
        return arguments;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public String getLogsAsString() {
        final StringBuilder output = new StringBuilder();
        // logsLock is held for the whole loop, so b cannot add entries mid-iteration. Each entry's
        // text comes from its a().
        synchronized (logsLock) {
            for (final Iterator iterator = logs.iterator(); iterator.hasNext();) {
                output.append(((xg0)iterator.next()).a());
            }
        }

        return output.toString();
    }

    public String getAllLogs() {
        return getAllLogsAsString();
    }

    public GM0 getReturnCode() {
        return returnCode;
    }

    public JS0 getState() {
        return state;
    }

    public void setTask(Future task) {
        this.task = task;
    }

    public void start() {
        this.state = JS0.RUNNING;
        this.startTime = new Date();
    }

    public boolean isMessageInTransmit(){
        return FFmpegKitConfig.messagesInTransmit(sessionId) != 0;
    }

    public void waitForLogsTransmit(int waitTimeout){
        // The deadline is absolute. Called at time T with 5000, the loop stops at T+5000 even if
        // messages remain. A zero or negative timeout skips the loop entirely.
        long absoluteEndTime = System.currentTimeMillis() + waitTimeout;
        while(isMessageInTransmit() && System.currentTimeMillis() < absoluteEndTime){
            // wait needs this object's monitor. Each pass waits at most 100 ms before rechecking,
            // which gives roughly 50 checks in 5000 ms. Interrupts are swallowed, so the loop
            // continues until the deadline or until no messages remain.
            synchronized (this){
                try{
                    this.wait(100);
                } catch (InterruptedException e) {
                    // IGNORED
                }
            }
        }

    }
}
