/*
 * Logs each accepted item according to kind. Kind 0 expects a String and logs it as a package
 * property; any other kind expects a File and logs its name. An item of the wrong type throws
 * ClassCastException, and andThen gives the default composition for every kind.
 */
package unnamed;

import java.util.function.Consumer;

import java.io.File;

public final class LogConsumer implements Consumer {
    private final int kind;

    public LogConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        if (this.kind != 0) {
            File file = (File) o;
            ((LogMessage) ApkProviderImpl.LOGGER.atInfo().withSiteId(12))
                    .log("Include file:%s", file.getName());
        } else {
            String str = (String) o;
            ((LogMessage) OtaUpdater.LOG.atInfo().withSiteId(585)).log("Package property:%s", str);
        }
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        if (kind != 0) {
            return Consumer.super.andThen(consumer);
        }
        return Consumer.super.andThen(consumer);
    }
}
