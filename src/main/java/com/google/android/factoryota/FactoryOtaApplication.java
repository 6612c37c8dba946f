/*
 * Application startup that, on debug builds, turns on StrictMode checks for threads and the VM,
 * then installs the process-wide logging backend. A shared flag on WorkerPool guards that setup,
 * so a later onCreate in the same process skips it. Inside, a second flag and a compare-and-set on
 * the provider reference make any repeat configuration throw IllegalStateException instead of
 * replacing the backend. The two injected fields are not read in this method.
 */
package com.google.android.factoryota;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.google.common.collect.ImmutableList;

import dagger.hilt.android.HiltAndroidApp;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import unnamed.ContextRegistry;
import unnamed.DefaultBackend;
import unnamed.FactoryOtaApp;
import unnamed.GlobalExceptionHandler;
import unnamed.LoggerBackendState;
import unnamed.LoggerBackends;
import unnamed.LoggerProvider;
import unnamed.OtaUtils;
import unnamed.SystemUtils;
import unnamed.WorkerPool;
import unnamed.WorkerSink;

@HiltAndroidApp(Application.class)
public final class FactoryOtaApplication extends FactoryOtaApp {

    @Inject GlobalExceptionHandler globalExceptionHandler;
    @Inject OtaUtils otaUtils;

    @Override public final void onCreate() {
        super.onCreate();
        if (SystemUtils.isDebugBuild()) {
            // penaltyLog only logs each detected violation, so debug builds keep running rather
            // than crashing.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }

        Context context = this.getApplicationContext();
        // The logging backend is set up only once per process.
        if (!WorkerPool.initialized.getAndSet(true)) {
            // ImmutableList.copyOf snapshots sinkConfig now, so later changes to that shared
            // config do not reach this sink.
            WorkerPool.sink = new WorkerSink(context, ImmutableList.copyOf(WorkerPool.sinkConfig));
            LoggerProvider loggerProvider = new LoggerProvider();
            // This flag is separate from WorkerPool.initialized; if the backend was already
            // configured elsewhere, startup fails here rather than installing a second provider.
            if (!LoggerBackendState.configured.compareAndSet(false, true)) {
                throw new IllegalStateException("Logger backend configuration may only occur once.");
            }
            AtomicReference provider = LoggerBackends.provider;
            // Retry the swap while no provider is installed yet; fail if another one won.
            do {
                // Succeeds only while no provider is set; on success the backend is marked
                // configured, the default backend becomes current and the method returns before
                // the throw below.
                if (provider.compareAndSet(null, loggerProvider)) {
                    LoggerBackends.onConfigured();
                    ContextRegistry.instance.current.set(DefaultBackend.instance);
                    WorkerPool.logger.atLevel().atLine(311).log("Finish setting up the flogger backend");
                    return;
                }
            } while (provider.get() == null);
            // Reached only once a different provider is already installed.
            throw new IllegalStateException("Logger backends can only be configured once.");
        }
    }
}
