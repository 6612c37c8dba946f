/*
 * Each constructor stores different object types in the same five fields, and each method casts
 * them back to one of those layouts. The no-argument form builds a lock-free ring of 128 task
 * slots with atomic head, tail and waiter counters, which takeAt, size and poll use. The map forms
 * back putValue, which stores a keyed value and pushes it to registered holders. The handler form
 * backs attach. A method called on an instance built by a different constructor fails with
 * ClassCastException.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class InputDispatcher {

    public final Object slots;
    public final Object notifier;
    public final Object head;
    public final Object tail;
    public final Object waiters;

    public InputDispatcher() {
        this.slots = new AtomicReferenceArray(128);
        Trace missing = Trace.NONE;
        this.notifier = new AtomicRefBox(null, missing);
        this.head = new AtomicIntBox(0, missing);
        this.tail = new AtomicIntBox(0, missing);
        this.waiters = new AtomicIntBox(0, missing);
    }

    public InputDispatcher(Map initial) {
        this.head = new LinkedHashMap(initial);
        this.waiters = new LinkedHashMap();
        this.slots = new LinkedHashMap();
        this.tail = new LinkedHashMap();
        this.notifier = new IndexedCallback(this, 4);
    }

    public InputDispatcher(byte[] unused1, byte[] unused2) {
        this(Defaults.EMPTY_MAP);
    }

    public InputDispatcher(InputOwner handler, InputCallback callback) {
        this.waiters = handler;
        this.head = callback;
        this.notifier = new HandlerChain();
        new LinkedHashSet();
        this.slots = new LinkedHashSet();
        this.tail = new LinkedHashSet();
        HandlerChain tracker = (HandlerChain) this.notifier;
        ((HandlerChain) this.notifier).add(callback);
    }

    /**
     * Takes the task at a chosen index only if its permit flag matches, and does not move tail. A
     * later poll that reaches that index finds the slot empty and moves past it.
     */
    public final QueuedTask takeAt(int index, boolean expectedHasPermit) {
        AtomicReferenceArray array = (AtomicReferenceArray) this.slots;
        // the buffer has 128 slots
        int slotIndex = index & 0x7F;
        QueuedTask current = (QueuedTask) array.get(slotIndex);
        if (current != null && current.hasPermit == expectedHasPermit) {
            while (true) {
                if (array.compareAndSet(slotIndex, current, null)) {
                    if (expectedHasPermit) {
                        ((AtomicIntBox) this.waiters).increment();
                    }
                    return current;
                }
                // If the swap fails but the slot still holds the same task, it retries. If another
                // thread replaced or took the task, nothing is returned.
                if (array.get(slotIndex) != current) {
                    return null;
                }
            }
        }
        return null;
    }

    public final void attach(InputHandler target) {
        ((Collection) this.tail).add(target);
        // A handler already attached elsewhere is refused with IllegalStateException. Otherwise it
        // gets its back-reference before onAttach runs.
        if (target.dispatcher != null) {
            throw new IllegalStateException("This input handler is already attached to dispatcher " + target.dispatcher + ".");
        }
        target.dispatcher = this;
        IndexedAction event = new IndexedAction(target, 1, null);
        ((HandlerChain) this.notifier).add(event);
        target.onAttach(this);
    }

    public final void putValue(String key, Object value) {
        // A null key throws NullPointerException before anything is stored.
        key.getClass();
        ((Map) this.head).put(key, value);
        ValueHolder handler = (ValueHolder) ((Map) this.slots).get(key);
        if (handler != null) {
            handler.setValue(value);
        }
        handler = (ValueHolder) ((Map) this.tail).get(key);
        if (handler != null) {
            handler.setValue(value);
        }
    }

    public final int size() {
        AtomicIntBox producer = (AtomicIntBox) this.head;
        int head = producer.value;
        AtomicIntBox consumer = (AtomicIntBox) this.tail;
        // Int subtraction stays correct after the counters overflow. For example, head
        // 2,147,483,647 + 3 wraps to -2,147,483,646, and subtracting tail 2,147,483,647 still
        // gives 3.
        return head - consumer.value;
    }

    public final QueuedTask poll() {
        AtomicIntBox producer;
        while (true) {
            producer = (AtomicIntBox) this.tail;
            int head = producer.value;
            AtomicIntBox consumer = (AtomicIntBox) this.head;
            if (head - consumer.value == 0) {
                return null;
            }
            // Masking with 127 maps the ever-growing index into the 128 slots; for example, index
            // 130 maps to slot 2.
            int slotIndex = head & 127;
            // claim the index first, then take whatever sits in its slot
            if (!producer.compareAndSet(head, head + 1)) {
                continue;
            }
            AtomicReferenceArray array = (AtomicReferenceArray) this.slots;
            QueuedTask item = (QueuedTask) array.getAndSet(slotIndex, null);
            // An empty slot, for instance one already emptied by takeAt, uses up the index, and
            // the loop moves on to the next one.
            if (item != null) {
                if (item.hasPermit) {
                    ((AtomicIntBox) this.waiters).increment();
                    boolean assertionsEnabled = DebugFlags.ASSERTIONS_ENABLED;
                }
                return item;
            }
        }
    }
}
