/*
 * Groups stateless static utilities: string concatenation in fixed argument orders, error logging
 * through a LogBuilder, a lookup from integer id to PorterDuff mode, executor shutdown and a
 * compare-and-set retry. It also holds thin wrappers over View, FragmentManager and locale APIs.
 * The instance methods share no state with the static ones.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.activity.ViewTreeOnBackPressedDispatcherOwner;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Static helpers for strings, logging, executors, views and locales, plus instance methods that
 * always throw.
 */
public class Helpers {

    public Helpers() {
    }

    public Helpers(char[] chars) {
    }

    public static String concatObject(Object object, String prefix, String suffix) {
        return prefix + object + suffix;
    }

    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    public static String concatIntPair(int first, int second, String prefix, String suffix) {
        // The output order is prefix, second, suffix, first, so concatIntPair(1, 2, "a", "b")
        // returns "a2b1".
        return prefix + second + suffix + first;
    }

    public static String concatStrings(String s, String middle, String suffix) {
        // The first parameter goes in the middle, so concatStrings("x", "m", "s") returns "mxs".
        return middle + s + suffix;
    }

    public static void logError(String msg, char c, LogBuilder logBuilder, Throwable t) {
        // The cause is attached before the site id and message are set. The char c goes straight
        // to withSiteId, and PostActionParser passes a char literal here as its id.
        LogBuilder withThrowable = logBuilder
                .withCause(t);
        withThrowable.withSiteId(c)
                .log(msg);
    }

    public static void unsupportedReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * obj1 is printed before obj2 even though it is the second parameter, so concatObjects("B",
     * "A", "[", "-") returns "[A-B".
     */
    public static String concatObjects(Object obj2, Object obj1, String prefix, String gap) {
        return prefix + obj1 + gap + obj2;
    }

    /**
     * Ids not listed here, such as 0 or 4, fall back to the given default mode rather than
     * throwing.
     */
    public static PorterDuff.Mode toPorterDuffMode(int modeId, PorterDuff.Mode defaultMode) {
        switch (modeId) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    public static void shutdownExecutor(ExecutorService service) {
        // The common ForkJoinPool is left running because it is shared across the process, and a
        // service that has already terminated needs no wait.
        if (service == ForkJoinPool.commonPool() || service.isTerminated()) {
            return;
        }
        service.shutdown();
        boolean terminated = false;
        boolean interrupted = false;
        // Waits in one-day slices until the service terminates. The first interrupt escalates to
        // shutdownNow and later interrupts only keep the loop waiting. The interrupt flag is
        // restored on exit so the caller still sees it.
        while (!terminated) {
            try {
                terminated = service.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException ex) {
                if (!interrupted) {
                    service.shutdownNow();
                }
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Object holder, Object expected, Object update) {
        // A retry happens only when compareAndSet fails while the field still holds expected,
        // which is a spurious failure. The loop returns false as soon as another value is present
        // and true once the swap succeeds.
        for (; ; ) {
            if (updater.compareAndSet(holder, expected, update)) {
                return true;
            }
            if (updater.get(holder) != expected) {
                return false;
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either argument being null gives false.
     */
    public static boolean bothNonEmpty(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b);
    }

    public static void setOnBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner owner) {
        ViewTreeOnBackPressedDispatcherOwner.set(view, owner);
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void executePendingUpdates(FragmentManager manager) {
        manager.executePendingTransactions();
    }

    public static void executePendingActions(FragmentManager manager) {
        manager.executePendingTransactions();
    }

    public static void executePendingCommits(FragmentManager manager) {
        manager.executePendingTransactions();
    }

    /**
     * Converts between the platform LocaleList and LocaleListCompat by round-tripping through
     * language-tag strings, and setLocaleList below goes the other way.
     */
    public static LocaleListCompat getLocaleList(Configuration config) {
        return LocaleListCompat.forLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setLocaleList(Configuration target, LocaleListCompat list) {
        target.setLocales(LocaleList.forLanguageTags(list.toLanguageTags()));
    }

    public Context getContext() {
        throw null;
    }

    public void setCanceledOnTouchOutsideFlag(boolean canceledOnTouchOutside) {
        throw null;
    }

    public void setCancelableFlag(boolean cancelable) {
        throw null;
    }

    public void setVisibleFlag(boolean visible) {
        throw null;
    }

    public void setMessage(CharSequence message) {
        throw null;
    }

}
