package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.LocaleList;
import android.support.v7.app.AlertController$RecycleListView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.android.factoryota.R;

import java.util.ConcurrentModificationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Static helpers for strings, executors, a sorted hash array, views, locales and dialogs, plus
 * instance methods that always throw.
 */
public class Helpers {

    public Helpers() {
    }

    public Helpers(char[] chars) {
    }

    public Helpers(byte[] first, byte[] second, byte[] third) {
        Executors.newFixedThreadPool(4, new PoolThreadFactory());
    }

    public static String concatObject(Object object, String prefix, String suffix) {
        return prefix + object + suffix;
    }

    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Parts are joined as prefix, second, suffix, first: (1, 2, "a", "b") gives "a2b1".
     */
    public static String concatIntPair(int first, int second, String prefix, String suffix) {
        return prefix + second + suffix + first;
    }

    /**
     * The middle argument comes first: ("x", "m", "s") gives "mxs".
     */
    public static String concatStrings(String s, String middle, String suffix) {
        return middle + s + suffix;
    }

    public static void logError(String msg, char c, LogBuilder logBuilder, Throwable t) {
        LogBuilder withThrowable = logBuilder
                .withCause(t);
        withThrowable.withSiteId(c)
                .log(msg);
    }

    /**
     * The gap comes first and the result value last: gap + a + b + value.
     */
    public static String concatWithResult(String a, OperationResult result, String gap, String b) {
        return gap + a + b + result.getValue();
    }

    public static void unsupportedReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * obj1 is placed before obj2, the reverse of the parameter order.
     */
    public static String concatObjects(Object obj2, Object obj1, String prefix, String gap) {
        return prefix + obj1 + gap + obj2;
    }

    /**
     * Only ids 3, 5, 9, 14, 15 and 16 are mapped. Every other id returns defaultMode unchanged.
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

    /**
     * Blocks until the executor terminates. The common pool is left alone because shutting it down
     * has no effect.
     */
    public static void shutdownExecutor(ExecutorService service) {
        if (service == ForkJoinPool.commonPool() || service.isTerminated()) {
            return;
        }
        service.shutdown();
        boolean terminated = false;
        boolean interrupted = false;
        while (!terminated) {
            try {
                // Waits in one-day slices and loops until termination is reported, so there is no
                // overall timeout.
                terminated = service.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException ex) {
                // Only the first interrupt escalates to shutdownNow. Later interrupts are only
                // recorded.
                if (!interrupted) {
                    service.shutdownNow();
                }
                interrupted = true;
            }
        }
        if (interrupted) {
            // Restores the interrupt status that the waits swallowed, so callers still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Retries only while the field still holds expected. It returns false once another thread has
     * stored a different value.
     */
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Object holder, Object expected, Object update) {
        for (; ; ) {
            if (updater.compareAndSet(holder, expected, update)) {
                return true;
            }
            if (updater.get(holder) != expected) {
                return false;
            }
        }
    }

    public static boolean bothNonEmpty(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b);
    }

    /**
     * Binary search over hashes[0, size). An out-of-range index means the arrays changed
     * underneath, so it is reported as a ConcurrentModificationException.
     */
    public static int indexOfHash(HashArraySet map, int hash) {
        try {
            return ArraySearch.binarySearch(map.hashes, map.size, hash);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Returns the key's index, or ~insertionPoint when the key is absent. An empty set gives -1,
     * which is ~0.
     */
    public static int indexOfEntry(HashArraySet map, Object key, int hash) {
        int size = map.size;
        if (size == 0) {
            return -1;
        }
        int i = indexOfHash(map, hash);
        // A negative i already encodes where the hash would be inserted.
        if (i < 0 || StringChecks.areEqual(key, map.items[i])) {
            return i;
        }
        // Equal hashes sit next to each other, so the run is scanned forward and then backward for
        // a key that equals this one.
        int j = i + 1;
        while (j < size && map.hashes[j] == hash) {
            if (StringChecks.areEqual(key, map.items[j])) {
                return j;
            }
            j++;
        }
        int k = i - 1;
        while (k >= 0 && map.hashes[k] == hash) {
            if (StringChecks.areEqual(key, map.items[k])) {
                return k;
            }
            k--;
        }
        // j is the first index past the run of equal hashes, so j = 3 gives -4.
        return j ^ -1;
    }

    public static int indexOfNull(HashArraySet map) {
        // The null key is stored under hash 0.
        return indexOfEntry(map, null, 0);
    }

    /**
     * Both arrays are replaced together, which drops their contents. size is left unchanged.
     */
    public static void allocateArrays(HashArraySet map, int size) {
        map.hashes = new int[size];
        map.items = new Object[size];
    }

    public static void setOnBackPressedDispatcherOwner(View view, BackDispatcherOwner owner) {
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner);
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void executePendingUpdates(TransactionManager manager) {
        manager.executePendingTransactions();
    }

    public static void executePendingActions(TransactionManager manager) {
        manager.executePendingTransactions();
    }

    public static void executePendingCommits(TransactionManager manager) {
        manager.executePendingTransactions();
    }

    /**
     * Converts through language-tag strings, so locale order is kept.
     */
    public static AppLocaleList getLocaleList(Configuration config) {
        return AppLocaleList.forLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setLocaleList(Configuration target, AppLocaleList list) {
        target.setLocales(LocaleList.forLanguageTags(list.toLanguageTags()));
    }

    /**
     * A custom title view takes precedence, and then the title and icon are ignored.
     */
    public static SimpleAlertDialog createDialog(DialogParams builder, int themeId) {
        Context context = builder.context;
        final SimpleAlertDialog dialog = new SimpleAlertDialog(context, themeId);
        DialogController controller = dialog.controller;
        if (builder.customTitleView != null) {
            controller.customTitleView = builder.customTitleView;
        } else {
            if (builder.title != null) {
                controller.setTitle(builder.title);
            }
            if (builder.icon != null) {
                Drawable icon = builder.icon;
                controller.icon = icon;
                controller.iconId = 0;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    // 0 is View.VISIBLE.
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        if (builder.adapter != null) {
            final AlertController$RecycleListView listView = (AlertController$RecycleListView) builder.inflater
                    .inflate(controller.listLayout, null);
            int itemLayout = builder.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            ListAdapter adapter = builder.adapter != null ? builder.adapter : new ChoiceItemAdapter(builder.context, itemLayout);
            controller.adapter = adapter;
            controller.checkedItem = builder.checkedItem;
            if (builder.onClickListener != null) {
                listView.setOnItemClickListener(new DialogItemClickListener(builder, controller));
            }
            if (builder.isSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE.
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        // Always cancelable, with no cancel or dismiss listener. Only the key listener is copied
        // from the params.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = builder.onKeyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    /**
     * One controller per container, cached in a view tag. The getClass call throws if factory is
     * null.
     */
    public static SpecialEffectsController getSpecialEffectsController(ViewGroup container, Helpers factory) {
        factory.getClass();
        Object tag = container.getTag(R.id.special_effects_controller_view_tag);
        if (tag instanceof SpecialEffectsController) {
            return (SpecialEffectsController) tag;
        }
        SpecialEffectsController controller = new SpecialEffectsController(container);
        container.setTag(R.id.special_effects_controller_view_tag, controller);
        return controller;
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
