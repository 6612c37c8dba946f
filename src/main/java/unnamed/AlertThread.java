/*
 * Runs alert work on its own background looper. Once the thread is started, onLooperPrepared binds
 * a Handler to it. playAlert and stopAlert then post tasks to that handler, so the tasks run one
 * after another on this thread, in the order they were posted.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.function.Function;

public class AlertThread extends HandlerThread {

  public static final aug LOGGER = aug.i("");
  public Handler handler;
  public MediaPlayer mediaPlayer;
  public boolean started = false;
  public final Runnable tick;
  public final Function resolver =
      new MultiFunction(2);

  public AlertThread(String name) {
    super(name);

    tick = new ActionTask(this, 19);
  }

  final void playAlert(Context context, ChargerEvent event) {
    Handler handler = this.handler;
    // Until start() has run onLooperPrepared, the handler is null, so the alert is dropped with an
    // error log.
    if (handler == null) {
      ((auf) ((auf) LOGGER.e()).H(702)).n("AlertHandler not initialized.");
      return;
    }

    handler.post(new ActionRunnable(this, event, context, 1));
  }

  public final void stopAlert() {
    Handler handler = this.handler;
    // Unlike playAlert, a stop requested before the looper is ready is ignored without logging.
    if (handler != null) {
      handler.post(new ActionTask(this, 20));
    }
  }

  @Override protected final void onLooperPrepared() {
    // This runs on this thread once its looper exists, so the handler only becomes non-null after
    // start().
    this.handler = new Handler(getLooper());
  }
}
