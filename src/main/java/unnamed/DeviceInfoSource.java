package unnamed;

/** Provides device information. */
public interface DeviceInfoSource extends ResponseDataSource {
}
