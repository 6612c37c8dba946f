/*
 * Hook that fills in the dependencies of a given NotificationReceiver.
 */
package unnamed;

import com.google.android.factoryota.main.notification.NotificationReceiver;

public interface NotificationReceiverInjector {
    void injectNotificationReceiver(NotificationReceiver notificationReceiver);
}
