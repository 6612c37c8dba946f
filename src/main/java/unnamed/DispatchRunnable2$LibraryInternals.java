// The code below was held by DispatchRunnable2 in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

/**
 * Holds the three constructors and the run() branches of a Runnable that picks its work by caseId;
 * target and arg are kept untyped and each case casts them to the types it expects.
 */
final class DispatchRunnable2$LibraryInternals {

    /**
     * Used by the list cases (0, 2 and 3), where arg is one batch list that the case empties and
     * then removes from the animator that owns it.
     */
    public DispatchRunnable2(ListItemAnimator target, ArrayList arg, int caseId) {
        this.caseId = caseId;
        this.arg = arg;
        this.target = target;
    }

    /**
     * Used by case 7, which passes arg unchanged to the receiver's receive().
     */
    public DispatchRunnable2(ValueReceiver target, Object arg, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.arg = arg;
    }

    /**
     * The first parameter is stored in arg and the Typeface in target; cases 5 and 6 read the
     * typeface from target, and case 6 reaches the callback through the request's callback field.
     */
    public DispatchRunnable2(TypefaceRequest arg, Typeface target, int caseId) {
        this.caseId = caseId;
        this.arg = arg;
        this.target = target;
    }

    // From run(), switch (caseId): cases 0 to 8.
                case 0: {
                    Object list = arg;
                    // With an empty batch the list is cleared and dropped from positionBatches, so
                    // the animator no longer tracks it.
                    if (((List) list).size() <= 0) {
                        ((ArrayList) list).clear();
                        ((ListItemAnimator) target).positionBatches.remove(list);
                    } else {
                        PositionRecord record = (PositionRecord) ((List) list).get(0);
                        ItemHolder holder = record.holder;
                        int left = record.left;
                        int top = record.top;
                        int right = record.right;
                        int bottom = record.bottom;
                        throw null;
                    }
                    return;
                }
                case 1: {
                    Object runnable = arg;
                    Object token = target;
                    // The finally makes onComplete run even when the runnable throws; that
                    // exception still leaves run() after the callback.
                    try {
                        ((Runnable) runnable).run();
                    } finally {
                        ((CompletionCallback) token).onComplete();
                    }
                    return;
                }
                case 2: {
                    Object list = arg;
                    // Each range in the batch is read in order; then the list is cleared and
                    // removed from rangeBatches whatever its size.
                    int size = ((List) list).size();

                    int i = 0;
                    for (; i < size; ++i) {
                        SelectionRange range = (SelectionRange) ((List) list).get(i);
                        ItemHolder start = range.start;
                        ItemHolder end = range.end;
                    }
                    ((ArrayList) list).clear();
                    ((ListItemAnimator) target).rangeBatches.remove(list);
                    return;
                }
                case 3: {
                    Object list = arg;

                    // An empty list skips straight to being cleared and removed from
                    // holderBatches.
                    if (((List) list).size() > 0) {
                        View view = ((ItemHolder) ((List) list).get(0)).view;
                        throw null;
                    }

                    ((ArrayList) list).clear();
                    ((ListItemAnimator) target).holderBatches.remove(list);
                    return;
                }
                case 4: {
                    Object item = arg;
                    ((ItemProcessor) target).process((ItemData) item);
                    return;
                }
                case 5: {
                    // Here arg is already the callback, while case 6 takes it from a
                    // TypefaceRequest; both deliver the typeface held in target.
                    Object typeface = target;
                    ((TypefaceCallback) arg).onTypefaceReady((Typeface) typeface);
                    return;
                }
                case 6: {
                    Object typeface = target;
                    ((TypefaceCallback) ((TypefaceRequest) arg).callback).onTypefaceReady((Typeface) typeface);
                    return;
                }
                case 7: {
                    ((ValueReceiver) target).receive(arg);
                    return;
                }
                case 8: {
                    Object target = this.target;
                    Object arg = this.arg;
                    int unused = StrictModeDefaults.flags;
                    // String.valueOf turns a null arg into "null"; with arg "MyFragment" the text
                    // is "Policy violation with PENALTY_DEATH in MyFragment". The violation is
                    // logged under the tag FragmentStrictMode and then rethrown, so this run ends
                    // with it.
                    String s = "Policy violation with PENALTY_DEATH in ".concat(String.valueOf(arg));
                    Throwable throwable = (Throwable) target;
                    Log.e("FragmentStrictMode", s, throwable);
                    throw throwable;
                }

    // From run(), switch (caseId): cases 15 to 19 and the default.
                case 15: {
                    // The runnable is not run on this thread; it is handed to the target executor.
                    Object runnable = arg;
                    ((TaskExecutor) target).execute((Runnable) runnable);
                    return;
                }
                case 16: {
                    Object runnable = arg;
                    ((TaskExecutor) target).execute((Runnable) runnable);
                    return;
                }
                case 17: {
                    Object owner = target;
                    Object runnable = arg;
                    // This works like try-with-resources: if the runnable throws, a failure from
                    // close() is added as suppressed so the runnable's exception is the one
                    // rethrown, and a null scope skips the close.
                    ActiveScope resource = ((ScopeFactory) owner).open();
                    try {
                        ((Runnable) runnable).run();
                    } catch (Throwable thrown) {
                        if (resource != null) {
                            try {
                                resource.close();
                            } catch (Throwable closeError) {
                                thrown.addSuppressed(closeError);
                            }
                        }

                        throw thrown;
                    }

                    if (resource != null) {
                        resource.close();
                    }
                    return;
                }
                case 18: {
                    ((HandlerHolder) target).handler.removeCallbacks((Runnable) arg);
                    return;
                }
                case 19: {
                    WatchedTask owner = (WatchedTask) target;
                    DeadlockMonitor state = owner.monitor;
                    Object arg = this.arg;

                    String name;
                    // The flag chooses between the task's own toString and its class name, such as
                    // "class com.example.UploadTask".
                    if (state.includeTaskDetails) {
                        name = owner.task.toString();
                    } else {
                        name = owner.task.getClass().toString();
                    }

                    Thread thread = (Thread) arg;
                    RuntimeException captured = StackCapture.capture(thread);
                    // The stalled thread's captured stack is kept as the cause only when it has at
                    // least one frame.
                    ThreadStackException wrapped = ThreadStackException.create(thread, captured.getStackTrace().length > 0 ? captured : null);
                    String message = wrapped.getMessage();
                    TimeUnitSpec timer = state.timeout;
                    timer.getDuration();
                    // A message of "Thread[main]" and a unit named "SECONDS" give "On Thread[main]
                    // task took longer than 1 SECONDS so assumed deadlocked: " followed by the
                    // name.
                    String description = "On " + message + " task took longer than 1 " + timer.getUnitName() + " so assumed deadlocked: " + name;
                    StackTraceElement[] stackTrace = wrapped.getStackTrace();
                    Throwable cause = wrapped.getCause();
                    DeadlockException report = new DeadlockException(description, stackTrace, cause);
                    ArrayList threads = new ArrayList();

                    Set lockSet = state.executors;
                    List snapshot;
                    // The executor set is copied under its lock, so the loop below asks each
                    // executor for its threads without holding that lock.
                    synchronized (lockSet) {
                        snapshot = new ArrayList(lockSet);
                    }

                    int size = snapshot.size();
                    for (int i = 0; i < size; ++i) {
                        threads.addAll(((TrackedExecutor) snapshot.get(i)).getActiveThreads());
                    }

                    report.addSuppressed(wrapped);
                    // The stalled thread is removed so the reported list holds only the other
                    // active threads, and the wrapped stack goes along as a suppressed exception.
                    threads.remove(arg);
                    DeadlockReporter.report(owner.monitor.listener, threads, report);
                    return;
                }
                default: {
                    Object runnable = arg;
                    Object tracker = target;

                    // The finally removes the current thread from the tracker's activeThreads
                    // whether the runnable returns or throws, and the removal is synchronized on
                    // that set.
                    try {
                        ((Runnable) runnable).run();
                    } finally {
                        TrackedExecutor owner = (TrackedExecutor) tracker;

                        Set lock;
                        synchronized (lock = owner.activeThreads) {
                            owner.activeThreads.remove(Thread.currentThread());
                        }
                    }
                    break;
                }
}
