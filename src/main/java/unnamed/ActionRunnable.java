package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.MoreExecutors;


import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import dagger.internal.Provider;
import java.util.concurrent.Executor;

/**
 * Runs one action chosen by taskId. The constructors store their arguments into target, subject
 * and payload in different orders, so each case reads them to match its own constructor.
 */
public final class ActionRunnable implements Runnable {

    // Selects which action run() performs; the three fields are read differently per action.
    private final int taskId;
    public final Object subject;
    public final Object payload;
    public final Object target;

    public ActionRunnable(TextStyleHelper holder, StrictMode.ThreadPolicy.Builder builder, Runnable runnable, int taskId) {
        this.taskId = taskId;
        this.subject = holder;
        this.payload = builder;
        this.target = runnable;
    }

    public ActionRunnable(DeferredCall call, ClosedStatus status, HeaderSet headers, int taskId) {
        this.taskId = taskId;
        target = call;
        payload = status;
        subject = headers;
    }

    public ActionRunnable(Object target, Object subject, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.subject = subject;
        this.payload = payload;
    }

    public ActionRunnable(ResponseHandler handler, OnceGuard guard, PendingResponse response, int taskId) {
        this.taskId = taskId;
        payload = guard;
        target = response;
        subject = handler;
    }

    /**
     * The byte array is ignored.
     */
    public ActionRunnable(Object target, Object subject, Object payload, int taskId, byte[] unused) {
        this.taskId = taskId;
        this.subject = subject;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // Case 0 is a thread body: it sets up StrictMode for the new thread, then runs the wrapped
        // runnable.
        if (taskId == 0) {
            Executor executor = MoreExecutors.directExecutor();
            NoOpViolationListener listener = new NoOpViolationListener();
            StrictMode.ThreadPolicy.Builder builder = (StrictMode.ThreadPolicy.Builder) payload;
            // Violations go to a listener that does nothing, run on the inline executor.
            builder.penaltyListener(executor, listener);
            Optional interceptor = (Optional) ((Provider) ((TextStyleHelper) subject).secondary).get();
            if (interceptor.isPresent()) {
                try {
                    ThreadInterceptor threadInterceptor = (ThreadInterceptor) interceptor.get();
                    builder.build();
                    threadInterceptor.install();
                } catch (Exception e) {
                    Log.e("AndroidExecutorsModule", "Failed to install thread interceptor", e);
                    // Fallback: the policy logs each violation and kills the process.
                    StrictModeUtil.setThreadPolicy(builder.penaltyLog().penaltyDeath().build());
                }
            } else {
                StrictModeUtil.setThreadPolicy(builder.penaltyLog().penaltyDeath().build());
            }
            ((Runnable) target).run();
        } else if (taskId != 1) {
            if (taskId == 2) {
                Object value = payload;
                ((ValueHolder) subject).value = value;
                CountUpdater updater = new CountUpdater();
                ((RefCounter) target).count.updateAndGet(updater);
            } else if (taskId == 3) {
                CallListener listener = ((DeferredCall) target).listener;
                Object headers = subject;
                listener.onClosed((ClosedStatus) payload, (HeaderSet) headers);
            } else if (taskId == 4) {
                DeferredListener deferred = (DeferredListener) target;
                CallStatus overrideStatus = deferred.overrideStatus;
                Object headers = payload;
                Object status = subject;
                // An override status replaces both the status and the headers; the headers become
                // a new HeaderSet(0).
                if (overrideStatus != null) {
                    status = deferred.overrideStatus;
                    headers = new HeaderSet(0);
                }
                try {
                    deferred.delegate.onClose((CallStatus) status, (HeaderSet) headers);
                } catch (RuntimeException e) {
                    DeferredCall.logger.logp(Level.WARNING, "io.grpc.internal.DelayedClientCall$DelayedListener$3", "run",
                            "Exception thrown by onClose() in ClientCall", e);
                }
            } else if (taskId != 5) {
                OnceGuard guard = (OnceGuard) payload;
                synchronized (guard.lock) {
                    // Only the first run passes the guard; later runs return without scheduling
                    // anything.
                    if (guard.done) {
                        return;
                    }
                    guard.markDone();
                }
                // The next step runs on the owner's executor, outside the guard lock.
                DeferredRunnable step = new DeferredRunnable(this, target, 8);
                ((ResponseHandler) subject).owner.executor.execute(step);
            } else {
                TransportListener listener = (TransportListener) target;
                Subconnection owner = listener.owner;
                // Events arriving after SHUTDOWN are ignored.
                if (owner.stateInfo.state != LinkState.SHUTDOWN) {
                    ActiveConnection active = owner.activeTransport;
                    ConnectionAttempt transport = listener.transport;
                    // The active transport ended: reset the addresses, go IDLE and record the
                    // metrics.
                    if (active == transport) {
                        owner.activeTransport = null;
                        AddressIndex index = owner.addressIndex;
                        index.reset();
                        owner.setState(LinkState.IDLE);
                        ConnectionTracer tracer = owner.tracer;
                        String targetName = owner.targetName;
                        String addresses = TransportListener.describeAddresses(index.current());
                        String authority = TransportListener.describeAuthority(index.current(), AddressGroup.authorityKey);
                        Object info = subject;
                        String security = TransportListener.describeSecurity((SecurityKind) index.current().attribute(TransportAttributes.SECURITY_LEVEL));
                        MetricKey connected = ConnectionTracer.connectedMetric;
                        ImmutableList targetLabels = ImmutableList.of(targetName);
                        ImmutableList connectionLabels = ImmutableList.of(addresses, authority, ((ConnectionInfo) info).protocol);
                        MetricsSink recorder = tracer.recorder;
                        recorder.increment(connected, targetLabels, connectionLabels);
                        recorder.add(ConnectionTracer.openMetric, ImmutableList.of(targetName), ImmutableList.of(security, addresses, authority));
                    } else if (owner.pendingTransport == transport) {
                        ConnectionTracer tracer = owner.tracer;
                        String targetName = owner.targetName;
                        AddressIndex index = owner.addressIndex;
                        String addresses = TransportListener.describeAddresses(index.current());
                        String authority = TransportListener.describeAuthority(index.current(), AddressGroup.authorityKey);
                        MetricKey failed = ConnectionTracer.failedMetric;
                        ImmutableList targetLabels = ImmutableList.of(targetName);
                        ImmutableList connectionLabels = ImmutableList.of(addresses, authority);
                        tracer.recorder.increment(failed, targetLabels, connectionLabels);
                        Preconditions.checkState(owner.stateInfo.state == LinkState.CONNECTING, "Expected state is CONNECTING, actual state is %s", owner.stateInfo.state);
                        AddressGroup group = (AddressGroup) index.groups.get(index.groupPos);
                        // Worked number: with group sizes [2, 1], address 1 of group 0 moves to
                        // group 1, address 0. Failing there makes groupPos 2, which equals the
                        // group count, so every address has been tried.
                        if (++index.addressPos >= group.addresses.size()) {
                            index.groupPos++;
                            index.addressPos = 0;
                        }
                        if (index.groupPos < index.groups.size()) {
                            owner.startNewTransport();
                            return;
                        }
                        // Every address failed: reset the index and enter TRANSIENT_FAILURE with
                        // the error.
                        Subconnection.cancelReconnect(owner);
                        index.reset();
                        Object error = payload;
                        SyncQueue syncQueue = owner.syncQueue;
                        syncQueue.checkInContext();
                        CallStatus status = (CallStatus) error;
                        Preconditions.checkArgument(!status.isOk(), "The error status must not be OK");
                        owner.updateState(new LinkStateInfo(LinkState.TRANSIENT_FAILURE, status));
                        if (!owner.shutdown) {
                            if (owner.backoff == null) {
                                owner.backoff = new RetryBackoff();
                            }
                            Object[] args = new Object[2];
                            // The delay is the backoff minus the time already spent. Example: 1 s
                            // backoff with 0.3 s elapsed gives 0.7 s. It can be zero or negative
                            // if the attempt outlasted the backoff.
                            long delay = owner.backoff.nextBackoffNanos() - owner.stopwatch.elapsed(TimeUnit.NANOSECONDS);
                            EventLogger eventLogger = owner.eventLogger;
                            args[0] = Subconnection.describeStatus(status);
                            args[1] = delay;
                            eventLogger.log(2, "TRANSIENT_FAILURE ({0}). Will reconnect after {1} ns", args);
                            // Only one reconnect may be scheduled at a time.
                            Preconditions.checkState(owner.reconnectTask == null, "previous reconnectTask is not done");
                            SubconnectionTask reconnect = new SubconnectionTask(owner, 8);
                            ScheduledExecutorService scheduler = owner.scheduler;
                            owner.reconnectTask = syncQueue.schedule(reconnect, delay, TimeUnit.NANOSECONDS, scheduler);
                        }
                    }
                }
            }
        } else {
            // Case 1 starts looping audio for key, unless playback has already started.
            AlertThread alert = (AlertThread) target;
            boolean started = alert.started;
            Object context = payload;
            if (!started) {
                MediaPlayer player = alert.mediaPlayer;
                if (player != null) {
                    try {
                        if (player.isPlaying()) {
                            alert.mediaPlayer.stop();
                        }
                        alert.mediaPlayer.release();
                    } catch (IllegalStateException e) {
                        ((LogBuilder) ((LogBuilder) ((LogBuilder) AlertThread.LOGGER.atSevere()).withCause(e)).withSiteId(700))
                                .log("Error releasing media player during start cleanup");
                    } finally {
                        // The player is dropped and the flag cleared even if stop or release
                        // throws.
                        alert.mediaPlayer = null;
                        alert.started = false;
                    }
                }
                Object key = subject;
                Handler handler = alert.handler;
                Runnable tick = alert.tick;
                // Removes any pending tick before a new one is posted.
                handler.removeCallbacks(tick);
                Uri uri = (Uri) alert.resolver.apply(key);
                if (uri != null) {
                    try {
                        alert.mediaPlayer = new MediaPlayer();
                        alert.mediaPlayer.setLooping(true);
                        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(4).build();
                        alert.mediaPlayer.setDataSource((Context) context, uri);
                        alert.mediaPlayer.setAudioAttributes(attributes);
                        alert.mediaPlayer.prepare();
                        alert.mediaPlayer.start();
                        alert.started = true;
                        // The tick fires 30000 ms, which is 30 s, after playback starts.
                        alert.handler.postDelayed(tick, 30000L);
                        return;
                    } catch (IOException e) {
                        ((LogBuilder) ((LogBuilder) ((LogBuilder) AlertThread.LOGGER.atWarning()).withCause(e)).withSiteId(696))
                                .log("Playback IO failure for %s: %s", key, uri);
                        // Any playback failure stops the alert instead of leaving a half-set-up
                        // player.
                        alert.stopAlert();
                        return;
                    } catch (IllegalStateException e) {
                        ((LogBuilder) ((LogBuilder) ((LogBuilder) AlertThread.LOGGER.atWarning()).withCause(e)).withSiteId(697))
                                .log("Playback State failure for %s: %s", key, uri);
                        alert.stopAlert();
                        return;
                    } catch (RuntimeException e) {
                        ((LogBuilder) ((LogBuilder) ((LogBuilder) AlertThread.LOGGER.atWarning()).withCause(e)).withSiteId(698))
                                .log("Generic Playback failure for %s: %s", key, uri);
                        alert.stopAlert();
                        return;
                    }
                }
                ((LogBuilder) ((LogBuilder) AlertThread.LOGGER.atSevere()).withSiteId(699)).log("Cannot find sound for %s.", key);
            }
        }
    }
}
