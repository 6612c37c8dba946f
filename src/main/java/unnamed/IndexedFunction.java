/*
 * Acts as a Kotlin one-argument function whose behaviour is chosen by the kind fixed at
 * construction and dispatched on each invoke. Each branch casts the input to the type its kind
 * expects, so a wrong type throws ClassCastException. Any exception, checked or not, is rethrown
 * unchanged through sneakyThrow.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlin.coroutines.CoroutineContext;

/**
 * Behaviour depends on kind: 0 writes the client log, 1 returns a fixed value, 2 prefixes a
 * colon, and 4 or any other value narrows an element by type.
 */
public final class IndexedFunction implements Function1 {
    private final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            int kind = this.kind;
            if (kind != 0) {
                if (kind != 1) {
                    if (kind != 2) {
                        if (kind != 4) {
                            // Any kind other than 0 to 2 and 4 ends up here as well; a non-Element
                            // input throws ClassCastException, and an element of another type
                            // gives null.
                            CoroutineContext.Element element = (CoroutineContext.Element) input;
                            if (element instanceof CoroutineDispatcher) {
                                return (CoroutineDispatcher) element;
                            }
                            return null;
                        } else {
                            CoroutineContext.Element element = (CoroutineContext.Element) input;
                            // Kind 4 matches only ExecutorCoroutineDispatcher, a narrower type
                            // than the CoroutineDispatcher the default branch accepts.
                            if (element instanceof ExecutorCoroutineDispatcher) {
                                return (ExecutorCoroutineDispatcher) element;
                            }
                            return null;
                        }
                    } else {
                        String text = (String) input;
                        text.getClass();
                        // For input "abc" the result is ":abc"; getClass above makes a null input
                        // throw NullPointerException first.
                        return ":".concat(text);
                    }
                } else {
                    ((Boolean) input).booleanValue();
                    // The Boolean is unboxed only as a type and null check; its value does not
                    // change the result.
                    return Unit.INSTANCE;
                }
            } else {
                File file = (File) input;
                file.getClass();
                ClientLog instance = ClientLogManager.getClientLog();
                // The log file is created inside the File passed in, so the input must be a
                // writable directory, or the FileOutputStream constructor throws.
                File output = new File(file, "factoryota-clientlog.txt");
                FileOutputStream stream = new FileOutputStream(output);
                try {
                    instance.writeTo(stream);
                    ((LogBuilder) FactoryOtaModule.logger.info().withCode(199)).logOne("collectClientLog saved: %s", output.getAbsolutePath());
                } catch (Throwable throwable) {
                    // Rethrowing inside a try with finally closes the stream while the original
                    // throwable keeps propagating, so the stream is closed once on failure; the
                    // closeQuietly after this block handles success.
                    try {
                        throw throwable;
                    } finally {
                        CommonUtils.closeQuietly(stream, throwable);
                    }
                }
                CommonUtils.closeQuietly(stream, null);
                return Unit.INSTANCE;
            }
        } catch (Throwable undeclared) {
            // sneakyThrow itself throws, so this throw only satisfies the compiler; checked
            // exceptions such as FileNotFoundException leave invoke undeclared.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the throwable leaves with its
        // original type.
        throw (T) thrown;
    }
}
