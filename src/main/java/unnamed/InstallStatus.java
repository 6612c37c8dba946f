/*
 * Install outcomes, each pairing a numeric code with a message string. Codes -1 to 7 share their
 * names with the platform PackageInstaller statuses. The extra codes -90 and -91 cover unknown
 * results and the install timeout reported by ControllerTask.
 */
package unnamed;

public enum InstallStatus {
  STATUS_PENDING_USER_ACTION(-1, "STATUS_PENDING_USER_ACTION"),
  /** Installation succeeded. */
  STATUS_SUCCESS(0, "STATUS_SUCCESS"),
  STATUS_FAILURE(1, "STATUS_FAILURE"),
  STATUS_FAILURE_BLOCKED(2, "STATUS_FAILURE_BLOCKED"),
  STATUS_FAILURE_ABORTED(3, "STATUS_FAILURE_ABORTED"),
  STATUS_FAILURE_INVALID(4, "STATUS_FAILURE_INVALID"),
  STATUS_FAILURE_CONFLICT(5, "STATUS_FAILURE_CONFLICT"),
  STATUS_FAILURE_STORAGE(6, "STATUS_FAILURE_STORAGE"),
  STATUS_FAILURE_INCOMPATIBLE(7, "STATUS_FAILURE_INCOMPATIBLE"),
  STATUS_UNKNOWN(-90, "UNKNOWN"),
  TIMEOUT_STATUS(-91, "TIMEOUT_STATUS");

  public final int statusCode;
  public final String statusMessage;

  InstallStatus(int status, String statusMessage) {
    this.statusCode = status;
    this.statusMessage = statusMessage;
  }
}
