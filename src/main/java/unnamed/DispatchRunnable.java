/*
 * Runnable that performs one of many small actions on a single target object, chosen by an integer
 * code in run(). The codes cover scheduled-work steps, device reboot or power-off, thread setup
 * before a task runs, future cancellation, and rethrowing a stored throwable. They also cover
 * StrictMode policy, a button's shadow shift, stream and queue draining, and registering,
 * rescanning and unregistering a package monitor. Codes above 19 or below 0 close a StreamCloser.
 * Any throwable from an action leaves run() unchanged through rethrow.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.StrictMode;

import com.google.android.factoryota.suwshutdown.SilentOtaProvider;
import com.google.android.material.button.MaterialButton;

public final class DispatchRunnable implements Runnable {

    // Selects which action run() performs on the target.
    private final int taskId;
    public final Object target;

    public DispatchRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (taskId) {
                case 0 -> ((ScheduledWork) target).begin();
                case 1 -> {
                    SilentOtaProvider provider = (SilentOtaProvider) target;
                    // Drops messages posted with this token, then reboots if a response arrived
                    // and powers off otherwise.
                    provider.handler.removeCallbacksAndMessages("enableSotaToken");
                    if (provider.responseState.received()) {
                        ((LogCall) ((LogCall) SilentOtaProvider.logger.atInfo()).withSiteId(756)).log("Reboot device for restore NFC");
                        provider.power.reboot();
                    } else {
                        ((LogCall) ((LogCall) SilentOtaProvider.logger.atInfo()).withSiteId(755)).log("No response. Power off device");
                        provider.power.powerOff();
                    }
                }
                case 2 -> ((ScheduledWork) target).complete();
                case 3 -> {
                    // Marks the current thread as an executor thread before the task runs.
                    ExecutorThreadState.onExecutorThread.set(Boolean.TRUE);
                    ((Runnable) target).run();
                }
                case 4 -> ((CancellableTask) target).future.cancel(false);
                case 5 -> {
                    int level = FailurePropagation.level;
                    // The stored Throwable is thrown as is, and the catch below passes it on
                    // whether it is checked or not.
                    throw (Throwable) target;
                }
                case 6 -> {
                    android.os.Process.myTid();
                    ((Runnable) target).run();
                }
                case 7 -> StrictMode.setThreadPolicy((StrictMode.ThreadPolicy) target);
                case 8 -> {
                    MaterialButton button = (MaterialButton) target;
                    int shift = 0;
                    // The shift is computed only when both flags are set and a corner exists;
                    // otherwise it stays zero. For example, radius 20 gives 20 × 0.11 = 2.2,
                    // truncated to 2.
                    if (button.c && button.e) {
                        ShapeCorner corner = button.b.a(false);
                        if (corner != null) {
                            shift = (int) (corner.radius() * 0.11F);
                        }
                    }
                    button.d = shift;
                    button.g();
                    button.invalidate();
                }
                case 9 -> ((StreamState) target).resume();
                case 10 -> ((StreamState) target).drain();
                case 11 -> {
                    ManagedStream stream = (ManagedStream) target;
                    // Holds the stream's lock so the state check and the close are not interleaved
                    // with other code synchronizing on it.
                    synchronized (stream) {
                        if (stream.hasState(4)) {
                            CallStatus status = stream.status;
                            stream.close(status, false);
                        }
                    }
                }
                case 12 -> {
                    PackageMonitor monitor = (PackageMonitor) target;
                    // Registering twice fails this check, so case 14 must clear the receiver
                    // first.
                    Checks.checkState(monitor.receiver == null, "Already registered!");
                    monitor.receiver = new PackageChangeReceiver(monitor);
                    IntentFilter filter = new IntentFilter();
                    // The data scheme makes this filter match only intents that carry a package
                    // URI, which is why USER_UNLOCKED gets its own filter below.
                    filter.addDataScheme("package");
                    filter.addAction("android.intent.action.PACKAGE_ADDED");
                    filter.addAction("android.intent.action.PACKAGE_CHANGED");
                    filter.addAction("android.intent.action.PACKAGE_REMOVED");
                    filter.addAction("android.intent.action.PACKAGE_REPLACED");
                    PackageChangeReceiver receiver = monitor.receiver;
                    Context context = monitor.context;
                    context.registerReceiver(receiver, filter);
                    context.registerReceiver(monitor.receiver, new IntentFilter("android.intent.action.USER_UNLOCKED"));
                }
                case 13 -> {
                    PackageMonitor monitor = (PackageMonitor) target;
                    SyncQueue syncQueue = monitor.syncQueue;
                    // Must run inside the sync queue and only after the pending scan has finished.
                    syncQueue.checkInContext();
                    Checks.checkState(monitor.pendingScan != null);
                    Checks.checkState(monitor.pendingScan.isDone());
                    FailureHandler failureHandler = monitor.failureHandler;
                    // The finished scan's result goes to the failure handler through a callback on
                    // the sync queue. The slot is then cleared so a new scan can start.
                    FutureUtil.addCallback(monitor.pendingScan, new CallbackBridge(failureHandler, 2), syncQueue);
                    monitor.pendingScan = null;
                    // A rescan requested while the previous scan ran is served now, once.
                    if (monitor.rescanRequested) {
                        monitor.rescanRequested = false;
                        monitor.rescan();
                    }
                }
                case 14 -> {
                    PackageMonitor monitor = (PackageMonitor) target;
                    PackageChangeReceiver receiver = monitor.receiver;
                    // Unregisters only when registered, and clears the field so case 12 can
                    // register again.
                    if (receiver != null) {
                        monitor.context.unregisterReceiver(receiver);
                        monitor.receiver = null;
                    }
                }
                case 15 -> ((PackageMonitor) target).rescan();
                case 16 -> ((SyncQueue) target).drain();
                case 17 -> {
                    DelayedTask task = (DelayedTask) target;
                    ScheduledHandle handle = task.handle;
                    // Cancels the handle only if it is still active, then drops the pending
                    // reference either way.
                    if (handle != null && handle.isActive()) {
                        handle.cancel();
                    }
                    task.pending = null;
                }
                case 18 -> ((DeferredCall) target).listener.onReady();
                case 19 -> ((DeferredListener) target).drainPending();
                // Reached by every code above 19 and by negative codes.
                default -> ((StreamCloser) target).close(true);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public DispatchRunnable(Object target, int taskId, byte[] unused) {
        this.taskId = taskId;
        this.target = target;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
