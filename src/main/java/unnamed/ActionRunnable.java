/*
 * Runnable that performs one of two actions chosen by an integer code. Code 0 wraps a thread body:
 * it sets a StrictMode thread policy on the current thread, installs a thread interceptor from the
 * holder's provider when one is present, and then runs the wrapped runnable. Code 1 starts a
 * looping alert sound on an AlertThread unless one is already started. To do so it releases any
 * earlier player, cancels the pending tick and posts a new tick 30 seconds after playback starts.
 * Any other code does nothing.
 */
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

public final class ActionRunnable implements Runnable {

    // Selects which action run() performs; the three fields are read differently per action.
    private final int taskId;
    public final Object subject;
    public final Object payload;
    public final Object target;

    /**
     * Builds an action-0 wrapper: subject is the holder whose secondary field is the interceptor
     * provider, payload is the policy builder, and target is the thread body.
     */
    public ActionRunnable(TextStyleHelper holder, StrictMode.ThreadPolicy.Builder builder, Runnable runnable, int taskId) {
        this.taskId = taskId;
        this.subject = holder;
        this.payload = builder;
        this.target = runnable;
    }

    /**
     * General form used for action 1: target is the AlertThread, subject is the key passed to its
     * resolver, and payload is the Context used as the data source.
     */
    public ActionRunnable(Object target, Object subject, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.subject = subject;
        this.payload = payload;
    }

    public ActionRunnable(Object target, Object subject, Object payload, int taskId, byte[] unused) {
        this.taskId = taskId;
        this.subject = subject;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        if (taskId == 0) {
            Executor executor = MoreExecutors.directExecutor();
            NoOpViolationListener listener = new NoOpViolationListener();
            // The builder is changed in place, so the listener and any penalties added below stay
            // on it for every later build from the same builder.
            StrictMode.ThreadPolicy.Builder builder = (StrictMode.ThreadPolicy.Builder) payload;
            builder.penaltyListener(executor, listener);
            Optional interceptor = (Optional) ((Provider) ((TextStyleHelper) subject).secondary).get();
            // With an interceptor, the policy is applied without log or death penalties before
            // install(); if install throws, the stricter log-and-death policy replaces it.
            if (interceptor.isPresent()) {
                try {
                    ThreadInterceptor threadInterceptor = (ThreadInterceptor) interceptor.get();
                    StrictMode.setThreadPolicy(builder.build());
                    threadInterceptor.install();
                } catch (Exception e) {
                    Log.e("AndroidExecutorsModule", "Failed to install thread interceptor", e);
                    StrictMode.setThreadPolicy(builder.penaltyLog().penaltyDeath().build());
                }
            } else {
                // Without an interceptor, any violation is logged and kills the process.
                StrictMode.setThreadPolicy(builder.penaltyLog().penaltyDeath().build());
            }
            ((Runnable) target).run();
        } else if (taskId == 1) {
            AlertThread alert = (AlertThread) target;
            boolean started = alert.started;
            Object context = payload;
            // Acts only when no alert is started; a call while playback is running leaves it
            // unchanged.
            if (!started) {
                MediaPlayer player = alert.mediaPlayer;
                // Tears down a leftover player; the finally block clears the reference even when
                // stop or release throws IllegalStateException.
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
                        alert.mediaPlayer = null;
                        alert.started = false;
                    }
                }
                Object key = subject;
                Handler handler = alert.handler;
                Runnable tick = alert.tick;
                // Removes any pending tick before a new one is posted below.
                handler.removeCallbacks(tick);
                // A null Uri skips playback and falls through to the severe missing-sound log.
                Uri uri = (Uri) alert.resolver.apply(key);
                if (uri != null) {
                    try {
                        alert.mediaPlayer = new MediaPlayer();
                        alert.mediaPlayer.setLooping(true);
                        // Usage and content type are passed as raw AudioAttributes constant
                        // values.
                        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(4).build();
                        alert.mediaPlayer.setDataSource((Context) context, uri);
                        alert.mediaPlayer.setAudioAttributes(attributes);
                        alert.mediaPlayer.prepare();
                        alert.mediaPlayer.start();
                        // started is set only after prepare and start succeed, so a failure leaves
                        // it false here.
                        alert.started = true;
                        // The tick runs 30000 ms after playback starts, on the alert's handler.
                        alert.handler.postDelayed(tick, 30000L);
                        return;
                    } catch (IOException e) {
                        ((LogBuilder) ((LogBuilder) ((LogBuilder) AlertThread.LOGGER.atWarning()).withCause(e)).withSiteId(696))
                                .log("Playback IO failure for %s: %s", key, uri);
                        // Each kind of playback failure is logged under its own site id and then
                        // calls stopAlert(); the return skips the missing-sound log.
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
