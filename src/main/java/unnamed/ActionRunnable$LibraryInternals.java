// The code below was held by ActionRunnable in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

import j$.util.concurrent.atomic.DesugarAtomicInteger;

final class ActionRunnable$LibraryInternals {

    /**
     * Fields as the id 3 branch reads them: target is the deferred call, payload the close status
     * and subject the headers.
     */
    public ActionRunnable(DeferredCall call, ClosedStatus status, HeaderSet headers, int taskId) {
        this.taskId = taskId;
        target = call;
        payload = status;
        subject = headers;
    }

    /**
     * Fields for the once-guarded branch: payload is the guard, target the pending response and
     * subject the handler whose owner's executor runs the follow-up step.
     */
    public ActionRunnable(ResponseHandler handler, OnceGuard guard, PendingResponse response, int taskId) {
        this.taskId = taskId;
        payload = guard;
        target = response;
        subject = handler;
    }

    // From run(): the branch for task ids 2 to 6, between case 0 and case 1 (both stay in ActionRunnable).
        } else if (taskId != 1) {
            // Id 2 stores the payload in the holder first and only then updates the counter
            // atomically with CountUpdater.
            if (taskId == 2) {
                Object value = payload;
                ((ValueHolder) subject).value = value;
                CountUpdater updater = new CountUpdater();
                DesugarAtomicInteger.updateAndGet(((RefCounter) target).count, updater);
            } else if (taskId == 3) {
                // Id 3 forwards the stored status and headers to the call's listener as its close.
                CallListener listener = ((DeferredCall) target).listener;
                Object headers = subject;
                listener.onClosed((ClosedStatus) payload, (HeaderSet) headers);
            } else if (taskId == 4) {
                DeferredListener deferred = (DeferredListener) target;
                CallStatus overrideStatus = deferred.overrideStatus;
                Object headers = payload;
                Object status = subject;
                // When the deferred listener carries an override status, that status replaces the
                // one passed in, and a new HeaderSet(0) takes the place of the given headers.
                if (overrideStatus != null) {
                    status = deferred.overrideStatus;
                    headers = new HeaderSet(0);
                }
                // An exception from the delegate's onClose is logged at WARNING and not rethrown,
                // so this run still returns normally.
                try {
                    deferred.delegate.onClose((CallStatus) status, (HeaderSet) headers);
                } catch (RuntimeException e) {
                    DeferredCall.logger.logp(Level.WARNING, "io.grpc.internal.DelayedClientCall$DelayedListener$3", "run",
                            "Exception thrown by onClose() in ClientCall", e);
                }
            } else if (taskId != 5) {
                OnceGuard guard = (OnceGuard) payload;
                // The done flag is tested and set under the guard's lock, so of several runs that
                // share one guard only the first goes on to schedule the step; the others return
                // here.
                synchronized (guard.lock) {
                    if (guard.done) {
                        return;
                    }
                    guard.markDone();
                }
                // The follow-up step, DeferredRunnable with id 8, is handed to the handler owner's
                // executor after the lock is released.
                DeferredRunnable step = new DeferredRunnable(this, target, 8);
                ((ResponseHandler) subject).owner.executor.execute(step);
            } else {
                TransportListener listener = (TransportListener) target;
                Subconnection owner = listener.owner;
                // Id 5 acts only while the subconnection is not SHUTDOWN, and only when this
                // listener's transport is the owner's active or pending one; for any other
                // transport nothing happens.
                if (owner.stateInfo.state != LinkState.SHUTDOWN) {
                    ActiveConnection active = owner.activeTransport;
                    ConnectionAttempt transport = listener.transport;
                    // The active transport closed: it is dropped, the address index is reset, the
                    // state becomes IDLE, and two metrics are recorded, labelled with the target
                    // and with the addresses, authority, and protocol or security level.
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
                        ValueList targetLabels = ValueList.of(targetName);
                        ValueList connectionLabels = ValueList.of(addresses, authority, ((ConnectionInfo) info).protocol);
                        MetricsSink recorder = tracer.recorder;
                        recorder.increment(connected, targetLabels, connectionLabels);
                        recorder.add(ConnectionTracer.openMetric, ValueList.of(targetName), ValueList.of(security, addresses, authority));
                    } else if (owner.pendingTransport == transport) {
                        ConnectionTracer tracer = owner.tracer;
                        String targetName = owner.targetName;
                        AddressIndex index = owner.addressIndex;
                        String addresses = TransportListener.describeAddresses(index.current());
                        String authority = TransportListener.describeAuthority(index.current(), AddressGroup.authorityKey);
                        MetricKey failed = ConnectionTracer.failedMetric;
                        ValueList targetLabels = ValueList.of(targetName);
                        ValueList connectionLabels = ValueList.of(addresses, authority);
                        tracer.recorder.increment(failed, targetLabels, connectionLabels);
                        // A pending transport is only expected while the subconnection is
                        // CONNECTING; any other state fails this check.
                        Checks.checkState(owner.stateInfo.state == LinkState.CONNECTING, "Expected state is CONNECTING, actual state is %s", owner.stateInfo.state);
                        AddressGroup group = (AddressGroup) index.groups.get(index.groupPos);
                        // Moves to the next address and wraps into the next group. For example, in
                        // a group of 2 addresses at addressPos 1, the new position 2 is not below
                        // 2, so groupPos goes up by one and addressPos becomes 0.
                        if (++index.addressPos >= group.addresses.size()) {
                            index.groupPos++;
                            index.addressPos = 0;
                        }
                        // If a group is still left, a new transport is started for that address
                        // and the branch ends.
                        if (index.groupPos < index.groups.size()) {
                            owner.startNewTransport();
                            return;
                        }
                        // Every address has been tried: the pending reconnect is cancelled, the
                        // index starts over, and the owner moves to TRANSIENT_FAILURE with the
                        // error, which must not be OK.
                        Subconnection.cancelReconnect(owner);
                        index.reset();
                        Object error = payload;
                        SyncQueue syncQueue = owner.syncQueue;
                        syncQueue.checkInContext();
                        CallStatus status = (CallStatus) error;
                        Checks.checkArgument(!status.isOk(), "The error status must not be OK");
                        owner.updateState(new LinkStateInfo(LinkState.TRANSIENT_FAILURE, status));
                        if (!owner.shutdown) {
                            // The backoff is created the first time it is needed.
                            if (owner.backoff == null) {
                                owner.backoff = new RetryBackoff();
                            }
                            Object[] args = new Object[2];
                            // The wait is the next backoff minus the time already counted on the
                            // stopwatch. For example, a backoff of 1,000,000,000 ns with
                            // 300,000,000 ns elapsed gives 700,000,000 ns.
                            long delay = owner.backoff.nextBackoffNanos() - owner.stopwatch.elapsed(TimeUnit.NANOSECONDS);
                            EventLogger eventLogger = owner.eventLogger;
                            args[0] = Subconnection.describeStatus(status);
                            args[1] = delay;
                            eventLogger.log(2, "TRANSIENT_FAILURE ({0}). Will reconnect after {1} ns", args);
                            // Only one reconnect may be pending. The new one is scheduled through
                            // the sync queue on the owner's scheduler and kept in reconnectTask.
                            Checks.checkState(owner.reconnectTask == null, "previous reconnectTask is not done");
                            SubconnectionTask reconnect = new SubconnectionTask(owner, 8);
                            ScheduledExecutorService scheduler = owner.scheduler;
                            owner.reconnectTask = syncQueue.schedule(reconnect, delay, TimeUnit.NANOSECONDS, scheduler);
                        }
                    }
                }
            }
}
