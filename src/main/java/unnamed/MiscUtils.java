package unnamed;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import kotlin.enums.EnumEntries;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;

/**
 * Miscellaneous utilities and common functions
 */
public final class MiscUtils {

    /**
     * Converts a hexadecimal string to a byte array.
     *
     * @param hexString The hexadecimal string to be converted.
     * @return A byte array representing the hexadecimal string.
     */
    public static final byte[] convertHexToByteArray(String hexString) {
        byte[] byteArray = new byte[hexString.length() / 2];
        // The loop stops when i equals this value, so it must be even and at most length - 2 to
        // stay in bounds.
        int length = CommonUtils.wrapIndex(0, hexString.length() - 1, 2);

        if (0 <= length) {
            int i = 0;
            while (true) {
                // High nibble then low: "3f" gives 3 << 4 + 15 = 63.
                byteArray[i / 2] = (byte)((Character.digit(hexString.charAt(i), 16) << 4)
                        + Character.digit(hexString.charAt(i + 1), 16));
                if (i == length) {
                    break;
                }
                i += 2;
            }
        }
        return byteArray;
    }



    /**
     * Validates the name of a ZIP entry to ensure it does not lead to a path traversal vulnerability.
     *
     * @param entry The ZipEntry object to be validated.
     * @return The entry name if valid.
     * @throws ZipException if the entry name is deemed insecure or illegal.
     */
    public static String validateEntryName(ZipEntry entry) throws ZipException {
        String entryName = entry.getName();

        // Only names containing ".." are walked; components are compared whole, so "a/../b" is
        // rejected while "a..b" passes.
        if (entryName.contains("..")) {
            File entryFile = new File(entryName);

            while (entryFile != null) {
                if (entryFile.getName().equals("..")) {
                    throw new ZipException("Illegal name: " + entryName);
                }
                // Stepping to the parent checks every component down to the first.
                entryFile = entryFile.getParentFile();
            }
        }
        return entryName;
    }

    /**
     * Generates a 15-digit number whose last digit is a Luhn check digit.
     *
     * @return The generated number as a string.
     */
    public static String generateImei() {
        // Fifteen random digits; the last is overwritten by the check digit, so only the first 14
        // survive.
        IntStream characterStream = IntStream.range(0, 15);
        RandomDigitGenerator digitGenerator = new RandomDigitGenerator();
        String generatedNumber = characterStream.mapToObj(digitGenerator).collect(Collectors.joining(""));

        int length = generatedNumber.length();
        int formattedTotal = 0;
        int currentDigit;

        // Walks right to left from the second-to-last digit, doubling every other one starting
        // with that digit.
        for (int formattingFlag = 1, i = length - 2; -1 < i; formattingFlag ^= 1, i--) {
            currentDigit = Character.digit(generatedNumber.charAt(i), 10);

            if (formattingFlag != 0) {
                currentDigit += currentDigit;
                if (currentDigit > 9) {
                    // A doubled digit above 9 loses 9: 7 doubles to 14 and counts as 5.
                    currentDigit -= 9;
                }
            }
            formattedTotal += currentDigit;
        }

        // Example: total 52 gives (10 - 2) % 10 = 8; total 50 gives 0, not 10.
        char checkDigitChar = Character.forDigit((10 - formattedTotal % 10) % 10, 10);
        StringBuilder builder = new StringBuilder(generatedNumber);
        builder.setCharAt(generatedNumber.length() - 1, checkDigitChar);
        return builder.toString();
    }

    /**
     * Helper function for creating EnumEntries.
     */
    public static final EnumEntries enumEntries(Enum[] enumArray) {
        // getClass() only throws NullPointerException on null; the methods below use it the same
        // way.
        enumArray.getClass();

        return EnumEntriesKt.enumEntries(enumArray);
    }

    public static final Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static Object foldElement(Element thisElement, Object initial, Function2 operation) {
        operation.getClass();
        return operation.invoke(initial, thisElement);
    }

    public static Element getElementOrNull(Element thisElement, Key key) {
        key.getClass();

        // Returns this element only when its key matches, null otherwise.
        if (Intrinsics.areEqual(thisElement.getKey(), key)) {
            return thisElement;
        }
        return null;
    }

    public static CoroutineContext minusKeyElement(Element thisElement, Key key) {
        key.getClass();
        // Removing this element's own key leaves the empty chain; any other key leaves it
        // unchanged.
        return Intrinsics.areEqual(thisElement.getKey(), key) ? EmptyCoroutineContext.INSTANCE : thisElement;
    }

    /**
     * Returns a context containing elements from this element and elements from other [context].
     */
    public static CoroutineContext plusContext(Element thisElement, CoroutineContext context) {
        context.getClass();
        return plusCoroutineContext(thisElement, context);
    }



    public static CoroutineContext plusCoroutineContext(CoroutineContext context1, CoroutineContext context2) {
        context2.getClass();
        // Adding the empty chain returns context1 unchanged; otherwise context2 is folded with
        // context1 as the starting value.
        return (context2 == EmptyCoroutineContext.INSTANCE) ? context1 : CoroutineContext.DefaultImpls.plus(context1, context2);
    }
}
