/*
 * Keeps elements in a binary min-heap keyed by a double priority, so peek and poll give the
 * element with the smallest priority, and ties go to the element added or re-prioritized earliest.
 * Each entry is wrapped in an Item handle that records its heap index, so remove(Item) and
 * setPriority find the slot directly instead of searching. A handle becomes invalid once its entry
 * leaves the queue or is replaced, and a later get, getPriority, remove or setPriority on it
 * throws IllegalStateException. A shared modCount lets iterators detect changes made outside them.
 * Iteration runs either in raw heap order or, on a heapsorted copy, in poll order.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A priority queue for double priorities.
 */
@GwtIncompatible
public class DoublePriorityQueue<T> extends AbstractCollection<T> {

    /**
     * Returns the capacity of a queue created without an explicit capacity set.
     */
    private static final int DEFAULT_CAPACITY = 16;

    /**
     * Default order used by iterator(), itemIterator() and toString(): true gives poll order,
     * false gives the raw heap order.
     */
    private final boolean sortedIterator;
    private int size = 0;
    private int capacity = 0;
    /**
     * Next id handed to a new Item; ids break priority ties, so among equal priorities the lower
     * id surfaces first.
     */
    private int uniqueIdCounter = 0;

    /**
     * Slots 0 to size-1 hold the live items, and each item's pos equals its index. No child at
     * 2i+1 or 2i+2 compares as lower priority than its parent at i.
     */
    private DoublePriorityQueue<?>.Item[] heap = new DoublePriorityQueue<?>.Item[0];
    /**
     * Bumped by every structural change; iterators compare it with the value they captured when
     * created.
     */
    private transient int modCount = 0;

    // Construction and handling of capacity

    public DoublePriorityQueue() {
        this(DEFAULT_CAPACITY, false);
    }

    /**
     * The array is allocated here because heap starts with length zero; a negative capacity makes
     * ensureCapacity throw OutOfMemoryError.
     */
    public DoublePriorityQueue(int theCapacity, boolean hasSortedIterator) {
        sortedIterator = hasSortedIterator;
        ensureCapacity(theCapacity);
    }

    /**
     * Adds the given element with the given priority to the collection.
     */
    @CanIgnoreReturnValue
    public DoublePriorityQueue<T>.Item add(final double priority, final T elem) {
        // Null is rejected because a null elem is how an Item marks itself invalid.
        Preconditions.checkNotNull(elem);
        ++modCount;

        // The array grows when size+1 reaches capacity, not only when it exceeds it; for example,
        // capacity 16 with size 15 grows to 34.
        ensureCapacity(size + 1);
        // The Item starts in the free slot at the end, then siftUp moves it toward the root and
        // fixes the pos of every item it passes.
        final Item item = new Item(uniqueIdCounter++, elem, priority, size);
        heap[size] = item;
        siftUp(size++);
        return item;
    }

    /**
     * AbstractCollection.remove finds the first element equal to o through iterator() and removes
     * it with the iterator's remove, which routes to remove(Item).
     */
    @Override
    @CanIgnoreReturnValue
    public boolean remove(final @NullableDecl Object o) {
        ++modCount;
        return super.remove(o);
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Returns the first element of the queue.
     */
    public T peek() {
        return size > 0 ? getItem(0).elem : null;
    }

    /**
     * Returns the priority of the first element of the queue.
     */
    public double peekPriority() {
        // An empty queue gives NaN rather than throwing, but add also accepts NaN as a priority,
        // so check size() to tell the two cases apart.
        return size > 0 ? getItem(0).priority : Double.NaN;
    }

    /**
     * Removes the first element of the queue and returns it.
     */
    public T poll() {
        if (size == 0)
            return null;

        ++modCount;
        final Item item = getItem(0);
        final T elem = item.elem;
        // The last item fills the root and sinks. The polled item is then invalidated so that
        // handles to it reject further use.
        --size;
        if (size > 0) {
            final Item lastItem = getItem(size);
            heap[0] = lastItem;
            lastItem.pos = 0;
            siftDown(0);
        }
        item.invalidate();
        // Clearing the vacated slot drops the reference, so the array keeps no removed item alive.
        heap[size] = null;
        return elem;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator(sortedIterator);
    }

    public Iterator<T> iterator(final boolean sorted) {
        return new Iterator<T>() {
            private final Iterator<Item> itemIterator = itemIterator(sorted);

            @Override
            public boolean hasNext() {
                return itemIterator.hasNext();
            }

            @Override
            public T next() {
                return itemIterator.next().get();
            }

            @Override
            public void remove() {
                itemIterator.remove();
            }
        };
    }

    public Iterator<DoublePriorityQueue<T>.Item> itemIterator() {
        return itemIterator(sortedIterator);
    }

    public Iterator<DoublePriorityQueue<T>.Item> itemIterator(final boolean sorted) {
        return new Iterator<DoublePriorityQueue<T>.Item>() {
            private int remaining = size;
            private Item currentItem = null;
            // Sorted mode walks a heapsorted copy. Unsorted mode reads the live array directly
            // until a removal forces a copy.
            private Item[] localHeap = sorted ? reverselySortedCopy() : (Item[]) heap;

            // Modifications of the queue not made through this iterator raise a
            // ConcurrentModificationException.
            private int expectedModCount = modCount;

            @Override
            public final boolean hasNext() {
                return remaining > 0;
            }

            @Override
            public final Item next() {
                if (expectedModCount != modCount)
                    throw new ConcurrentModificationException();
                if (remaining > 0) {
                    // Slots are read from the end backward. In the sorted copy the smallest
                    // priority sits at the last index, so priorities 3, 1, 2 come out as 1, 2, 3.
                    currentItem = localHeap[--remaining];
                    return currentItem;
                }
                throw new NoSuchElementException();
            }

            @Override
            public final void remove() {
                if (expectedModCount != modCount)
                    throw new ConcurrentModificationException();
                if (currentItem == null || !currentItem.isValid())
                    throw new IllegalStateException();
                // Removing from the live heap moves the last item into the freed slot and sifts
                // it, which can shift items among indexes not yet visited. Copying the current
                // slots first freezes the order.
                if (localHeap == heap)
                    localHeap = copyOfHeap(size);
                // The Item argument selects the private remove(Item) overload, which bumps
                // modCount; expectedModCount is resynced below so iteration can continue.
                DoublePriorityQueue.this.remove(currentItem);
                currentItem = null;
                expectedModCount = modCount;
            }
        };
    }

    @Override
    public void clear() {
        ++modCount;
        // Each handle is invalidated, so callers holding Items can no longer use them after the
        // clear.
        for (int i = 0; i < size; i++) {
            getItem(i).invalidate();
            heap[i] = null;
        }
        size = 0;
    }

    @Override
    public String toString() {
        // Items print as priority:elem, for example [1.0:a, 2.0:b], in the default iteration
        // order.
        return Joiner.on(", ").appendTo(new StringBuilder().append('['), itemIterator()).append(']').toString();
    }

    /**
     * An element for the PriorityQueue.
     */
    public class Item {

        private final int uniqueId;
        private T elem;
        private final double priority;
        /**
         * Current heap index, kept in step by siftUp, siftDown, poll and remove.
         */
        private int pos;

        /**
         * Returns the element contained by this Item.
         */
        public T get() {
            ensureValidity();
            return elem;
        }

        /**
         * Remove this item from the queue.
         */
        public void remove() {
            ensureValidity();
            DoublePriorityQueue.this.remove(this);
        }

        /**
         * Returns this Item's priority.
         */
        public double getPriority() {
            ensureValidity();
            return priority;
        }

        /**
         * Sets a new priority and returns the item replacing this one; this item becomes invalid.
         */
        public DoublePriorityQueue<T>.Item setPriority(final double thePriority) {
            ensureValidity();
            // The old handle is invalidated and a new one with a fresh id is returned, so callers
            // must keep the returned Item.
            return DoublePriorityQueue.this.setPriority(thePriority, this);
        }

        /**
         * Returns true if this Item can be reused for operations.
         */
        public boolean isValid() {
            // elem is nulled only by invalidate, and add refuses null elements, so a null elem
            // means the entry has left the queue or was replaced.
            return (elem != null);
        }

        @Override
        public String toString() {
            ensureValidity();
            return priority + ":" + elem;
        }

        private Item(final int theUniqueId, final T theElem, final double thePriority, final int thePos) {
            uniqueId = theUniqueId;
            elem = theElem;
            priority = thePriority;
            pos = thePos;
        }

        private boolean isLowerPriorityThan(final DoublePriorityQueue<T>.Item item) {
            final double otherPriority = item.priority;
            // Lower priority means a smaller value. Equal values fall back to the smaller
            // uniqueId, so of two items at 2.0 with ids 4 and 7, id 4 comes first.
            return (priority < otherPriority || (priority == otherPriority && uniqueId - item.uniqueId < 0));
        }

        private void ensureValidity() {
            Preconditions.checkState(elem != null, "Invalid item.");
        }

        private void invalidate() {
            elem = null;
        }
    }

    // Internal Heap handling

    private Item getItem(final int index) {
        @SuppressWarnings("unchecked") final Item result = (Item) heap[index];
        return result;
    }

    private Item[] copyOfHeap(final int size) {
        @SuppressWarnings("unchecked") final Item[] copy = (Item[]) Array
                .newInstance(heap.getClass().getComponentType(), size);
        // The new array keeps heap's runtime component type. Only the first min(size, heap.length)
        // slots are copied; the rest stay null.
        System.arraycopy(heap, 0, copy, 0, Math.min(size, heap.length));
        return copy;
    }

    @VisibleForTesting
    @SuppressWarnings("unchecked")
    DoublePriorityQueue<T> copy() {
        // With the same capacity, copyItems can write straight into the new array. Each Item is
        // rebuilt so the copy's handles belong to the copy, while the elements themselves are
        // shared.
        final DoublePriorityQueue<T> queueCopy = new DoublePriorityQueue<>(capacity, sortedIterator);
        queueCopy.copyItems(this);
        return queueCopy;
    }

    @SuppressWarnings("unchecked")
    private void copyItems(final DoublePriorityQueue<T> queue) {
        size = queue.size;
        uniqueIdCounter = queue.uniqueIdCounter;
        for (int i = 0; i < size; i++) {
            final Item item = (Item) queue.heap[i];
            heap[i] = new Item(item.uniqueId, item.elem, item.priority, item.pos);
        }
    }

    @VisibleForTesting
    DoublePriorityQueue<?>.Item[] getHeap() {
        return heap;
    }

    /**
     * Ensures that capacity is big enough for newCap, enlarges internal mem if necessary.
     * Afterwards, capacity >= newCap holds.
     */
    private void ensureCapacity(final int newCap) {

        if (newCap < 0)
            throw new OutOfMemoryError(); // Integer overflow.

        if (newCap < capacity)
            return; // Enough capacity already available.

        final int oldCap = capacity;
        // Small arrays grow to twice the old capacity plus two, larger ones by half: 0 gives 2, 16
        // gives 34, 64 gives 96.
        capacity = (oldCap < 64) ? ((oldCap + 1) * 2) : ((oldCap / 2) * 3);

        // Growth past Integer.MAX_VALUE wraps negative and is clamped here.
        if (capacity < 0) {
            capacity = Integer.MAX_VALUE;
        }

        if (capacity < newCap) {
            capacity = newCap;
        }

        heap = copyOfHeap(capacity);
    }

    /**
     * Removes the given item from the heap.
     */
    private void remove(final DoublePriorityQueue<T>.Item item) {
        ++modCount;
        // The last item fills the hole, but it may belong above or below its new slot, so it is
        // sifted up first and then down from wherever it settled.
        int pos = item.pos;
        --size;
        if (pos < size) {
            // We don't want to compare something against itself
            final Item lastItem = getItem(size);
            heap[pos] = lastItem;
            lastItem.pos = pos;
            if (pos > 0) {
                pos = siftUp(pos);
            }
            siftDown(pos);
        }
        item.invalidate();
        heap[size] = null;
    }

    private DoublePriorityQueue<T>.Item setPriority(final double priority, DoublePriorityQueue<T>.Item item) {
        DoublePriorityQueue<T>.Item oldItem = item;
        // The replacement keeps the slot and element but takes a fresh uniqueId, so it ties after
        // items already at the same priority.
        item = new Item(uniqueIdCounter++, item.elem, priority, item.pos);
        heap[item.pos] = item;
        oldItem.invalidate();
        ++modCount;
        // Only one of the two sifts can move the item, depending on whether the new priority is
        // smaller or larger than the old one.
        siftUp(item.pos);
        siftDown(item.pos);
        return item;
    }

    /**
     * Sifts up the element at pos.
     */
    @CanIgnoreReturnValue
    private int siftUp(int pos) {
        final DoublePriorityQueue<T>.Item item = getItem(pos);
        while (pos > 0) {
            // The parent of slot i is (i-1)/2, so slots 3 and 4 both have parent 1. Parents are
            // shifted down into the hole, and the item is written once where it stops.
            final int newPos = (pos - 1) / 2;
            final DoublePriorityQueue<T>.Item newItem = getItem(newPos);
            if (item.isLowerPriorityThan(newItem)) {
                heap[pos] = newItem;
                newItem.pos = pos;
                pos = newPos;
            } else {
                break;
            }
        }
        heap[pos] = item;
        item.pos = pos;
        return pos;
    }

    /**
     * Sifts down the element at pos.
     */
    @CanIgnoreReturnValue
    private int siftDown(final int pos) {
        final Item[] heap = (Item[]) this.heap;
        return siftDown(pos, size, heap, true);
    }

    /**
     * Sifts down the element at pos within the first size entries of localHeap; adaptPos controls
     * whether the items' positions are updated.
     */
    @CanIgnoreReturnValue
    private int siftDown(int pos, final int size, final Item[] localHeap, final boolean adaptPos) {
        final Item item = localHeap[pos];
        // Slots from size/2 onward are leaves; with size 5, slots 2 to 4 have no children, so the
        // loop stops there.
        final int half = size / 2;

        while (pos < half) {
            final int lPos = pos * 2 + 1;
            final int rPos = lPos + 1;
            // The right child is picked only when it exists and has strictly lower priority than
            // the left.
            final boolean rightIsSmaller = rPos < size && localHeap[rPos].isLowerPriorityThan(localHeap[lPos]);
            final int newPos = rightIsSmaller ? rPos : lPos;
            final Item newItem = localHeap[newPos];

            if (newItem.isLowerPriorityThan(item)) {
                localHeap[pos] = newItem;
                // Heapsort on a copy passes false so that the live items' pos fields keep pointing
                // into the real heap.
                if (adaptPos) {
                    newItem.pos = pos;
                }
                pos = newPos;
            } else {
                break;
            }
        }

        localHeap[pos] = item;
        if (adaptPos) {
            item.pos = pos;
        }
        return pos;
    }

    /**
     * Heapsort: each pass swaps the root with the last unsorted slot and sinks the new root, so
     * the copy ends with the smallest priority at the highest index. For example, heap 1, 3, 2
     * becomes 3, 2, 1.
     */
    private Item[] reverselySortedCopy() {
        final Item[] localHeap = copyOfHeap(size);
        int remaining = size;
        while (remaining > 0) {
            final Item item = localHeap[0];
            --remaining;
            localHeap[0] = localHeap[remaining];
            localHeap[remaining] = item;
            siftDown(0, remaining, localHeap, false);
        }
        return localHeap;
    }

    // Only for testing.
    void setUniqueIdCounterForTest(final int value) {
        // Sets the id that the next new Item will receive.
        uniqueIdCounter = value;
    }
}
