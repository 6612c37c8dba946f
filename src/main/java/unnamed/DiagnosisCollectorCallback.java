/*
 * Routes the diagnosis collector's outcome back to NfcPostActionHandler: success and failure both
 * end in reportFailedPostAction with the same matcher, so the failed-update post action runs
 * whether or not a diagnosis file was produced.
 */
package unnamed;

final class DiagnosisCollectorCallback implements DiagnosisCallback {
    final ActionResultMatcher postActionCallback;
    final NfcPostActionHandler handler;

    public DiagnosisCollectorCallback(NfcPostActionHandler handler, ActionResultMatcher postActionCallback) {
        this.postActionCallback = postActionCallback;
        this.handler = handler;
    }

    @Override
    public final void onFileReady(String result) {
        ((LogMessage) ((LogMessage) NfcPostActionHandler.LOGGER.c()).H(466)).q("diagnosisCollector collection done: %s", result);
        this.handler.reportFailedPostAction(this.postActionCallback);
    }

    @Override
    public final void onFailure(int errorCode) {
        ((LogMessage) ((LogMessage) NfcPostActionHandler.LOGGER.c()).H(467)).o("diagnosisCollector collection failed: %d", errorCode);
        this.handler.reportFailedPostAction(this.postActionCallback);
    }
}
