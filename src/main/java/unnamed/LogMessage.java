package unnamed;

/** Another name of one log line being built, {@link LogBuilder}, that the code calls it by. */
public interface LogMessage extends LogApi {
}
