/*
 * Gives LogBuilder's four core operations many alias names as default methods, so a call through
 * any alias ends up in withCause, withSiteId or one of the two log overloads. LogBuilder gains
 * these defaults through LogEntry and LogCall.
 */
package unnamed;

/**
 * One log line being built, {@link LogBuilder}, under the names the code calls it by: the other
 * builder names extend this one, and each method here is another name of a {@link LogBuilder} one.
 */
public interface LogApi {
  /**
   * Each alias returns the same LogBuilder its core method does, so G(16).n("msg") sets site id 16
   * and then writes "msg".
   */
  LogBuilder withCause(Throwable cause);

  LogBuilder withSiteId(int siteId);

  /**
   * Writes the text unformatted, so a % in it is printed as is.
   */
  void log(String message);

  /**
   * Called with no extra arguments, LogBuilder sends the text to log(String) unformatted, so
   * o("50%") prints 50% rather than throwing.
   */
  void log(String format, Object... args);

  /**
   * g and logException differ only in name; both set the cause and leave the site id alone.
   */
  default LogBuilder g(Throwable cause) { return withCause(cause); }

  default LogBuilder logException(Throwable cause) { return withCause(cause); }

  /**
   * Each of these names sets the site id, and a later call overwrites an earlier one: G(3).H(7)
   * logs with site 7.
   */
  default LogBuilder G(int siteId) { return withSiteId(siteId); }

  default LogBuilder H(int siteId) { return withSiteId(siteId); }

  default LogBuilder withCode(int siteId) { return withSiteId(siteId); }

  default LogBuilder withSite(int siteId) { return withSiteId(siteId); }

  default LogBuilder withLogSite(int siteId) { return withSiteId(siteId); }

  default LogBuilder withLogSiteId(int siteId) { return withSiteId(siteId); }

  default LogBuilder withId(int siteId) { return withSiteId(siteId); }

  default LogBuilder withLine(int siteId) { return withSiteId(siteId); }

  default LogBuilder atSite(int siteId) { return withSiteId(siteId); }

  default LogBuilder atLine(int siteId) { return withSiteId(siteId); }

  default LogBuilder atLogSite(int siteId) { return withSiteId(siteId); }

  /**
   * n is the only alias of the unformatted overload.
   */
  default void n(String message) { log(message); }

  /**
   * Every remaining alias passes its format and arguments on unchanged; none checks their count or
   * type.
   */
  default void o(String format, Object... args) { log(format, args); }

  default void p(String format, Object... args) { log(format, args); }

  default void q(String format, Object... args) { log(format, args); }

  default void r(String format, Object... args) { log(format, args); }

  default void s(String format, Object... args) { log(format, args); }

  default void u(String format, Object... args) { log(format, args); }

  default void v(String format, Object... args) { log(format, args); }

  default void x(String format, Object... args) { log(format, args); }

  default void y(String format, Object... args) { log(format, args); }

  default void z(String format, Object... args) { log(format, args); }

  default void B(String format, Object... args) { log(format, args); }

  default void logf(String format, Object... args) { log(format, args); }

  default void logFormat(String format, Object... args) { log(format, args); }

  default void logFormatInt(String format, Object... args) { log(format, args); }

  default void logArg(String format, Object... args) { log(format, args); }

  default void logObject(String format, Object... args) { log(format, args); }

  default void logObjectBool(String format, Object... args) { log(format, args); }

  /**
   * The type in a name such as logInt or logLong changes nothing: the value is boxed and formatted
   * like any other.
   */
  default void logInt(String format, Object... args) { log(format, args); }

  default void logLong(String format, Object... args) { log(format, args); }

  default void logOne(String format, Object... args) { log(format, args); }

  default void logTwo(String format, Object... args) { log(format, args); }

  default void logTwoObjects(String format, Object... args) { log(format, args); }

  default void logThree(String format, Object... args) { log(format, args); }

  default void format(String format, Object... args) { log(format, args); }
}
