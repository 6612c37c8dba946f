package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import kotlin.jvm.functions.Function1;

public final class LogcatCollector implements LogcatCollectorApi {
    private static final LoggerFactory LOG = LoggerFactory.forName("");

    @Inject
    public LogcatCollector() {
    }

    @Override
    public final void collectLogcat(Function1 function1) {
        Process process;
        try {
            process = new ProcessBuilder("/system/bin/logcat", "", "time", "", "events", "", "system", "", "main", "", "crash", "", "kernel", "", "5000").redirectErrorStream(true).start();
        } catch (IOException e) {
            ((LogBuilder) ((LogBuilder) LOG.atWarning()).withCause(e).withSiteId(816)).log("logcat collect error, just ignore");
            return;
        }
        try {
            process.getOutputStream().close();
        } catch (IOException e2) {
            ((LogBuilder) ((LogBuilder) LOG.atWarning()).withCause(e2).withSiteId(815)).log("logcat outputStream close error, just ignore");
        }
        try {
            process.getErrorStream().close();
        } catch (IOException e3) {
            ((LogBuilder) ((LogBuilder) LOG.atWarning()).withCause(e3).withSiteId(814)).log("logcat errorStream close error, just ignore");
        }
        InputStream inputStream = process.getInputStream();
        function1.invoke(inputStream);
        try {
            process.getInputStream().close();
        } catch (IOException e4) {
            ((LogBuilder) ((LogBuilder) LOG.atWarning()).withCause(e4).withSiteId(813)).log("collectLogcatStream close exception.");
        }
    }
}
