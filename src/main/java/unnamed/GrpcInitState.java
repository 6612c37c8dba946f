package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Process-wide flag: the extension registry of the gRPC protobuf marshallers is installed once. */
final class GrpcInitState {
  static final AtomicBoolean initialized = new AtomicBoolean(false);

  private GrpcInitState() {}
}
