package unnamed;

/** Receives the outcome of a diagnosis package upload. */
public interface ResultCallback {
    void onResult(boolean success);
}
