/*
 * One Function class whose behaviour is picked by an integer kind fixed at construction. apply
 * switches on kind to trim, lowercase, quote or unwrap its argument, or to look up a settings
 * object for a Context. andThen and compose ignore kind and use the interface defaults.
 */
package unnamed;

import android.content.Context;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Function;

import java.util.Locale;

public final class ValueTransformer implements Function {
    private final int kind;

    public ValueTransformer(int i) {
        this.kind = i;
    }

    public final Function andThen(Function function) {
        switch (this.kind) {
            case 0:
                return Function.super.andThen(function);
            case 1:
                return Function.super.andThen(function);
            case 2:
                return Function.super.andThen(function);
            case 3:
                return Function.super.andThen(function);
            case 4:
                return Function.super.andThen(function);
            case 5:
                return Function.super.andThen(function);
            case 6:
                return Function.super.andThen(function);
            case 7:
                return Function.super.andThen(function);
            case 8:
                return Function.super.andThen(function);
            default:
                return Function.super.andThen(function);
        }
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 8 behave the same. A null argument throws NullPointerException and a
                // wrong argument type throws ClassCastException, as in the other branches.
                return ((String) obj).trim();
            case 1:
                return OtaSettings.getInstance((Context) obj);
            case 2:
                // Locale.US keeps the result independent of the device locale; under a Turkish
                // locale, "I" would otherwise lower to a dotless i.
                return ((String) obj).toLowerCase(Locale.US);
            case 3:
                // Input abc gives "abc" with the quotes as part of the string; embedded quotes are
                // not escaped.
                return "\"" + ((String) obj) + "\"";
            case 4:
                return ((PostAction) obj).value;
            case 5:
                // Boxed as a Long of whole seconds, dropping any fraction, so a 90.7-second
                // Duration gives 90.
                return ((Duration) obj).getSeconds();
            case 7:
                return WifiConfig.getInstance((Context) obj);
            case 8:
                return ((String) obj).trim();
            default:
                // Kind 6 and any unlisted kind, negatives included, land here and expect a Path.
                return ((Path) obj).toString();
        }
    }

    public final Function compose(Function function) {
        switch (this.kind) {
            case 0:
                return Function.super.compose(function);
            case 1:
                return Function.super.compose(function);
            case 2:
                return Function.super.compose(function);
            case 3:
                return Function.super.compose(function);
            case 4:
                return Function.super.compose(function);
            case 5:
                return Function.super.compose(function);
            case 6:
                return Function.super.compose(function);
            case 7:
                return Function.super.compose(function);
            case 8:
                return Function.super.compose(function);
            default:
                return Function.super.compose(function);
        }
    }
}
