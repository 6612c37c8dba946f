package unnamed;

/** Provides the build number, IMEI and serial number of the device. */
public interface BuildInfo {
  /** Returns the build number. */
  public String getBuildNumber();

  /** Returns the IMEI. */
  public String getImei();

  /** Returns the Serial number. */
  public String getSerialNumber();

  /**
   * In the implementations shown, getters return null until the load methods run.
   */
  public void loadBuildNumber();

  public void loadImei();
}
