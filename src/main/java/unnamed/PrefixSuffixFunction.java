/*
 * A Function that wraps its String input between a fixed prefix and suffix; for example, prefix
 * "<" and suffix ">" turn "ab" into "<ab>".
 */
package unnamed;

import java.util.function.Function;

import java.util.regex.Pattern;

public final class PrefixSuffixFunction implements Function {
    public final String prefix;
    public final String suffix;

    public PrefixSuffixFunction(String str, String str2) {
        this.prefix = str;
        this.suffix = str2;
    }

    public final Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj) {
        // A non-String input throws ClassCastException; a null input is concatenated as the text
        // "null".
        String str = (String) obj;
        // Touches SsidListMatcher so its patterns are initialized.
        Pattern ssidPattern = SsidListMatcher.SSID_PATTERN;
        return this.prefix + str + this.suffix;
    }

    public final Function compose(Function function) {
        return Function.super.compose(function);
    }
}
