package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans one collection result out to every registered callback, then drops them all, so each
 * registration is notified at most once.
 */
public final class CallbackList implements DiagnosisCallback {
    public final List items = new ArrayList();
    public boolean finished;

    @Override
    public final void onFileReady(String filePath) {
        // Set even when no callback is registered.
        finished = true;
        // Iterate over a copy of the callbacks.
        List snapshot = new ArrayList(items);
        for (Object callback : snapshot) {
            ((DiagnosisCallback) callback).onFileReady(filePath);
        }
        items.clear();
    }

    @Override
    public final void onFailure(int code) {
        finished = true;
        List snapshot = new ArrayList(items);
        for (Object callback : snapshot) {
            ((DiagnosisCallback) callback).onFailure(code);
        }
        items.clear();
    }
}
