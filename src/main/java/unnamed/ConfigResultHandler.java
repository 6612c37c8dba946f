package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the config result broadcast that the config app sends back, and hands it to the
 * listener's executor, where DispatchRunnable2 case 9 reads the CONFIG_RESULT bundle.
 */
final class ConfigResultHandler extends BroadcastReceiver {
  final ConfigListener listener;

  public ConfigResultHandler(ConfigListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Broadcasts with any other action are ignored.
    if ("com.google.android.factoryota.LISTEN_CONFIG_RESULT".equals(intent.getAction())) {
      ((LogBuilder) ((LogBuilder) ConfigListener.LOG.atInfo()).withSiteId(15)).log("Got the config result from installed APP.");
      listener.executor.execute(new DispatchRunnable2(intent, this, 9));
    }
  }
}
