/*
 * A single Consumer whose accept behaviour is chosen by the kind given at construction. Kind 0
 * sets a boot-up mode on a ProcessTypeProvider. Kind 1 appends a File to an ArrayDeque. Kind 2 and
 * any unlisted kind add to an ImmutableList.Builder. Kind 3 appends "<value>=1" to an ArrayList.
 * Kind 4 appends a string to the items of a ClientLogDeviceInfo message. The target is cast on
 * each call, so a target that does not match its kind fails with ClassCastException on the first
 * accept.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.protobuf.Internal;
import java.util.function.Consumer;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;

public final class DispatchingConsumer implements Consumer {
    public final Object target;
    private final int kind;

    public DispatchingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                BootUpMode mode = (BootUpMode) object;
                ((ProcessTypeProvider) this.target).setBootUpMode(mode);
                return;
            case 1:
                File file = (File) object;
                ((ArrayDeque) this.target).add(file);
                return;
            case 2:
                ImmutableList.Builder builder = (ImmutableList.Builder) this.target;
                builder.add(object);
                return;
            case 3:
                String elem = (String) object;
                Logger logger = OtaUpdater.LOG;
                // String.valueOf turns a null element into "null", giving "null=1"; "foo" gives
                // "foo=1".
                String value = String.valueOf(elem);
                String name = value.concat("=1");
                ((ArrayList) this.target).add(name);
                return;
            case 4:
                String entry = (String) object;
                MessageBuilder messageBuilder = (MessageBuilder) this.target;
                // Must precede instance(), so the items list is changed on a mutable copy of the
                // message.
                messageBuilder.ensureMutable();
                ClientLogDeviceInfo info = (ClientLogDeviceInfo) messageBuilder.instance();
                ClientLogDeviceInfo defaultInstance = ClientLogDeviceInfo.DEFAULT_INSTANCE;
                // Throws NullPointerException for a null entry before the list is touched.
                entry.getClass();
                Internal.ProtobufList items = info.items_;
                // An unmodifiable list is replaced by a mutable copy with doubled capacity, for
                // example size 3 gives capacity 6; a list that is already modifiable is reused.
                if (!items.isModifiable()) {
                    info.items_ = items.mutableCopyWithCapacity(items.size() * 2);
                }
                info.items_.add(entry);
                return;
            default:
                ImmutableList.Builder cmdBuilder = (ImmutableList.Builder) this.target;
                cmdBuilder.add(object);
                return;
        }
    }

    /**
     * Every kind falls back to the default Consumer.andThen, so chaining does not depend on kind.
     */
    public final Consumer andThen(Consumer after) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return Consumer.super.andThen(after);
            case 1:
                return Consumer.super.andThen(after);
            case 2:
                return Consumer.super.andThen(after);
            case 3:
                return Consumer.super.andThen(after);
            case 4:
                return Consumer.super.andThen(after);
            default:
                return Consumer.super.andThen(after);
        }
    }
}
