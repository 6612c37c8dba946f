/*
 * Routes one consumed value into one of several targets, chosen by the caseId fixed at
 * construction. Five cases write a String or long field on the message held by a MessageBuilder,
 * and one sets a request header on an HttpURLConnection. Any caseId above 4 or below 0 takes the
 * buildType branch. A single instance always writes to the same target and field.
 */
package unnamed;

import java.util.function.Consumer;

import java.net.HttpURLConnection;

// Writes the consumed value into the target selected by caseId.
public final class DispatchConsumer implements Consumer {
    /**
     * Its runtime type must match the branch caseId picks, or the cast in accept throws
     * ClassCastException.
     */
    public final Object target;
    private final int caseId;

    public DispatchConsumer(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        // Cases are tested in order 0, 1, 2, 3, then "not 4", so 4 is the only value that reaches
        // the final else. For example, 7 sets buildType.
        int selected = this.caseId;
        if (selected == 0) {
            String value = (String) t;
            MessageBuilder builder = (MessageBuilder) this.target;
            // copyOnWrite runs before builder.message is read, so the field is set on whatever
            // message the builder holds after that call.
            builder.copyOnWrite();
            LogEvent event = (LogEvent) builder.message;
            // Calling getClass on a null value throws NullPointerException here, before the field
            // is touched.
            value.getClass();
            event.description = value;
        } else if (selected == 1) {
            String value = (String) t;
            ((HttpURLConnection) this.target).setRequestProperty("build-device", value);
        } else if (selected == 2) {
            String value = (String) t;
            MessageBuilder builder = (MessageBuilder) this.target;
            builder.copyOnWrite();
            ClientLogDeviceInfo info = (ClientLogDeviceInfo) builder.message;
            value.getClass();
            info.deviceName = value;
        } else if (selected == 3) {
            String value = (String) t;
            MessageBuilder builder = (MessageBuilder) this.target;
            builder.copyOnWrite();
            ClientLogDeviceInfo info = (ClientLogDeviceInfo) builder.message;
            value.getClass();
            info.buildVersion = value;
        } else if (selected != 4) {
            String value = (String) t;
            MessageBuilder builder = (MessageBuilder) this.target;
            builder.copyOnWrite();
            ClientLogDeviceInfo info = (ClientLogDeviceInfo) builder.message;
            value.getClass();
            info.buildType = value;
        } else {
            // Unboxing throws NullPointerException for null and ClassCastException for a non-Long.
            long value = (Long) t;
            MessageBuilder builder = (MessageBuilder) this.target;
            builder.copyOnWrite();
            ClientLogDeviceInfo info = (ClientLogDeviceInfo) builder.message;
            info.buildTime = value;
        }

    }

    /**
     * Delegates to the interface default; the returned consumer runs accept on this object first,
     * then on the argument.
     */
    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
