/*
 * Runs logcat as a child process and hands its merged output stream to a caller-supplied function,
 * closing the process streams around that call. If the process fails to start, the error is logged
 * and the function is never invoked. Failures to close streams are only logged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import kotlin.jvm.functions.Function1;

public final class LogcatCollector implements LogcatCollectorApi {
    private static final TaggedLogger LOG = TaggedLogger.getLogger("");

    @Inject
    public LogcatCollector() {
    }

    @Override
    public final void collectLogcat(Function1 function1) {
        Process process;
        try {
            // redirectErrorStream merges stderr into the input stream, so one stream carries all
            // output.
            process = new ProcessBuilder("/system/bin/logcat", "", "time", "", "events", "", "system", "", "main", "", "crash", "", "kernel", "", "5000").redirectErrorStream(true).start();
        } catch (IOException e) {
            ((LogMessage) ((LogMessage) LOG.atWarning()).logException(e).withCode(816)).log("logcat collect error, just ignore");
            return;
        }
        try {
            // Stdin is closed because nothing is written to logcat; the error stream is empty
            // after the redirect but is closed too.
            process.getOutputStream().close();
        } catch (IOException e2) {
            ((LogMessage) ((LogMessage) LOG.atWarning()).logException(e2).withCode(815)).log("logcat outputStream close error, just ignore");
        }
        try {
            process.getErrorStream().close();
        } catch (IOException e3) {
            ((LogMessage) ((LogMessage) LOG.atWarning()).logException(e3).withCode(814)).log("logcat errorStream close error, just ignore");
        }
        InputStream inputStream = process.getInputStream();
        // The function reads synchronously; the stream is closed only after it returns normally,
        // and the process is not waited on or destroyed here.
        function1.invoke(inputStream);
        try {
            process.getInputStream().close();
        } catch (IOException e4) {
            ((LogMessage) ((LogMessage) LOG.atWarning()).logException(e4).withCode(813)).log("collectLogcatStream close exception.");
        }
    }
}
