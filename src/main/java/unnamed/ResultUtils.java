package unnamed;

/**
 * Holds the value of a kotlin.Result where Java code passes one through a continuation. The value
 * is either the success value or the kotlin.Result.Failure made by ResultKt.createFailure.
 */
public final class ResultUtils {
    public final Object value;

    public ResultUtils(Object value) {
        this.value = value;
    }

    public static boolean isSuccess(Object value) {
        return !(value instanceof kotlin.Result.Failure);
    }

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null;
    }

    public static String describe(Object value) {
        return value instanceof kotlin.Result.Failure ? value.toString() : "Success(" + value + ")";
    }
}
