/*
 * Checks a string against SSID_PATTERN. When it matches, the check passes only if every item in
 * the comma-separated list in group 2, after mapping by MultiFunction, parses as an int, and group
 * 4 equals one of those items.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.Arrays;
import java.util.stream.Stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SsidListMatcher {
    public static final Pattern SSID_PATTERN = Pattern.compile("");

    static {
        Pattern.compile("");
    }

    /**
     * Feeds each stream element to a DispatchingConsumer wrapping the builder, then returns the
     * built immutable list.
     */
    public static ImmutableList toSsidList(Stream stream) {
        ImmutableList.Builder builder = new ImmutableList.Builder();
        stream.forEach(new DispatchingConsumer(builder, 5));
        return builder.build();
    }

    public final boolean matchesSsidList(String str) {
        Matcher matcher = SSID_PATTERN.matcher(str);
        boolean matches = false;
        if (matcher.matches()) {
            ImmutableList ssidList = toSsidList(Arrays.stream(matcher.group(2).split(",")).map(new MultiFunction(6)));
            int size = ssidList.size();
            // A single item that isn't an int ends the check with false; for example, mapped items
            // "1", "2", "x" return false whatever group 4 holds.
            for (int i = 0; i < size; i++) {
                String entry = (String) ssidList.get(i);
                boolean numeric = false;
                try {
                    Integer.parseInt(entry);
                    numeric = true;
                } catch (RuntimeException e) {
                    // Not a number.
                }
                if (!numeric) {
                    return false;
                }
            }
            // contains compares strings, so a numeric match must also be textual: group 4 "01"
            // does not match item "1".
            matches = ssidList.contains(matcher.group(4));
        }
        return matches;
    }
}
