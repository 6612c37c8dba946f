package unnamed;

import javax.inject.Inject;

/** Built by SwitchingProvider3 id 10; no binding in the graph asks for it. */
public final class OtaMonitor {
    @Inject
    public OtaMonitor() {
    }
}
