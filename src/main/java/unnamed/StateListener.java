/*
 * Declares five lifecycle callbacks: start, stop, pause, resume, reset.
 */
package unnamed;

public interface StateListener {
  public void onStart();
  public void onStop();
  public void onPause();
  public void onResume();
  public void onReset();
}
