/*
 * Thread factory whose delegate creates each thread around an action-0 ActionRunnable. Each new
 * thread therefore applies the StrictMode policy and the interceptor before running its task.
 */
package unnamed;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

public final class StrictModeThreadFactory implements ThreadFactory {

    public final TextStyleHelper holder;
    public final ThreadFactory delegateFactory;
    public final StrictMode.ThreadPolicy.Builder policyBuilder;

    public StrictModeThreadFactory(TextStyleHelper holder, ThreadFactory delegateFactory, StrictMode.ThreadPolicy.Builder policyBuilder) {
        this.holder = holder;
        this.delegateFactory = delegateFactory;
        this.policyBuilder = policyBuilder;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // All threads share one policy builder, which each thread changes when it starts.
        return this.delegateFactory.newThread(new ActionRunnable(holder, this.policyBuilder, runnable, 0));
    }
}
