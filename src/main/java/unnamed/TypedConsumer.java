/*
 * A single Consumer whose type code, fixed at construction, picks both the expected argument class
 * and the action. Passing an argument of another class throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

/** A {@link Consumer} whose action is chosen by the type code passed to the constructor. */
public final class TypedConsumer implements Consumer {


    private final int type;

    public TypedConsumer(int mode) {
        this.type = mode;
    }


    @Override
    public final void accept(Object o) {
        // Codes 0 to 6 are handled explicitly; any other code, including a negative one, takes the
        // default branch.
        switch (type) {
            case 0:
                ((ChargeMonitorImpl) o).stop();
                return;
            case 1:
                File file = (File) o;
                ApkProviderImpl.LOGGER.atInfo().withSiteId(12).log("Include file:%s",
                        file.getName());
                return;
            case 2:
                ((OtaRunner) o).stop();
                return;
            case 3:
                String str2 = (String) o;
                OtaUpdater.LOG.atInfo().withSiteId(477).log("Package property:%s", str2);
                return;
            case 4:
                ((HttpURLConnection) o).disconnect();
                return;
            case 5:
                ((ScheduledExecutorService) o).shutdown();
                return;
            case 6:
                ((Future) o).cancel(true);
                return;
            default:
                Integer num = (Integer) o;
                // Example: 80 writes "80" to the property; a null Integer writes "null".
                SystemPropertyWriter.set("sota.charge.stop.level", String.valueOf(num));
                return;
        }
    }

}
