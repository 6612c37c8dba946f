// The code below was held by Helpers in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertController$RecycleListView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.android.factoryota.R;

import java.util.ConcurrentModificationException;
import java.util.concurrent.Executors;

/**
 * Holds static helpers for a hash-sorted array set, an alert-dialog builder and a per-container
 * controller cache. The set keeps parallel hashes and items arrays with hashes in ascending order;
 * lookups binary-search the hash, then scan neighbouring slots with the same hash for an equal
 * key. createDialog copies title, icon, list adapter and key listener from DialogParams onto a new
 * dialog's controller. getSpecialEffectsController keeps one controller per container view, stored
 * as a view tag.
 */
final class Helpers$LibraryInternals {

    public Helpers(byte[] first, byte[] second, byte[] third) {
        Executors.newFixedThreadPool(4, new PoolThreadFactory());
    }

    /**
     * map.size bounds the search, so a size that runs past the hashes array surfaces as
     * ConcurrentModificationException.
     */
    public static int indexOfHash(HashArraySet map, int hash) {
        try {
            return ArraySearch.binarySearch(map.hashes, map.size, hash);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Equal hashes sit next to each other, so after landing on any slot with the hash, the search
     * scans up and then down that run for the key. On a miss it returns ~j, where j is just past
     * the run. Example: hashes [3,5,5,7] with key hash 5 absent gives j = 3, so the result is -4.
     */
    public static int indexOfEntry(HashArraySet map, Object key, int hash) {
        int size = map.size;
        // An empty map returns -1, which is ~0: insert at slot 0.
        if (size == 0) {
            return -1;
        }
        int i = indexOfHash(map, hash);
        // A negative result from indexOfHash is returned unchanged as the miss code.
        if (i < 0 || StringChecks.areEqual(key, map.items[i])) {
            return i;
        }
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
        // j ^ -1 equals -(j + 1), so it is always negative, even for j = 0.
        return j ^ -1;
    }

    /**
     * A null key is looked up under hash 0.
     */
    public static int indexOfNull(HashArraySet map) {
        return indexOfEntry(map, null, 0);
    }

    /**
     * Both arrays are replaced by new ones of the given length, so earlier entries are dropped
     * rather than copied.
     */
    public static void allocateArrays(HashArraySet map, int size) {
        map.hashes = new int[size];
        map.items = new Object[size];
    }

    public static SimpleAlertDialog createDialog(DialogParams builder, int themeId) {
        Context context = builder.context;
        final SimpleAlertDialog dialog = new SimpleAlertDialog(context, themeId);
        DialogController controller = dialog.controller;
        // A custom title view takes priority, and the title and icon are then not applied.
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
            // Single-choice lists use the single-choice row layout.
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
     * Repeated calls for one container return the same cached controller. factory.getClass() only
     * makes a null factory throw NullPointerException.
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
}
