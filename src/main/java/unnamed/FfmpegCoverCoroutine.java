/*
 * Kotlin suspend-lambda form of a single FFmpeg run. create() copies the command into a fresh
 * instance for each continuation, and invoke() builds one and calls invokeSuspend().
 * invokeSuspend() does all the work without suspending and blocks the calling thread in
 * FFmpegKit.execute until the session ends. A statistics callback is installed only for the length
 * of the run.
 */
package unnamed;

import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs one FFmpeg command and resolves to true only when the session's return code
 * counts as success.
 */
public final class FfmpegCoverCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object>
 {
    /**
     * Command line handed unchanged to FFmpegKit.execute.
     */
    public final String command;

    public FfmpegCoverCoroutine(String command, Continuation continuation) {
        super(2, continuation);
        this.command = command;
    }

	public static final void logStatistics(Statistics s) {
		new StringBuilder().append("FFmpeg statistics: ").append(s);
	}
	
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored; only the command is carried over.
        return (Continuation) new FfmpegCoverCoroutine(this.command, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((FfmpegCoverCoroutine) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any FFmpeg work starts.
        ResultKt.throwOnFailure(obj);

        // logStatistics is handed to enableStatisticsCallback before the run. Null is handed over again
        // once the run ends, whatever its outcome.
        FFmpegKitConfig.enableStatisticsCallback(FfmpegCoverCoroutine::logStatistics);

        try {
            FFmpegSession session = FFmpegKit.execute(this.command);
            // checkNotNull turns a null session into a NullPointerException, which the catch below
            // turns into false.
            Intrinsics.checkNotNull(session);

            // isSuccess alone decides the result; any other return code logs a warning with the
            // session output and yields false.
            if (ReturnCode.isSuccess(session.getReturnCode())) {
                return Boxing.boxBoolean(true);
            } else {
                ReturnCode returnCode = session.getReturnCode();
                String output = session.getOutput();
                Log.w("AudioCoverGenerator", "FFmpeg failed with return code: " + returnCode + ", output: " + output);
                return Boxing.boxBoolean(false);
            }
        } catch (Exception e) {
            // An Exception during the run yields false; an Error is not caught and propagates, but
            // the finally block still clears the callback.
            String message = e.getMessage();
            String stackTrace = Log.getStackTraceString(e);
			new StringBuilder().append("FFmpeg error: ").append(message).append(", stacktrace: ").append(stackTrace);
            return Boxing.boxBoolean(false);
        } finally {
            FFmpegKitConfig.enableStatisticsCallback(null);
        }
    }
}
