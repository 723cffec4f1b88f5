package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A list of {@link WeakReference} that does not resist the deletion of its elements by the gc and
 * clears its own list as well.
 * <p>
 * The predicate is responsible for providing the non-null filter
 */
public class WeakLinkedList<E> {
    /**
     * A collected referent reads as null, so this filter is what makes lookups skip cleared nodes.
     */
    public Predicate<E> nonNullFilter = new Predicate<E>() {
        @Override
        public boolean test(E e) {
            return e != null;
        }
    };

    public WeakNode<E> head;
    public WeakNode<E> tail;

    /**
     * Nodes are never removed one at a time. A collected referent leaves its node linked until
     * clear runs.
     */
    public final class WeakNode<T> {
        public WeakNode<T> prev;
        public WeakNode<T> next;
        public final WeakReference<T> ref;

        public WeakNode(T value) {
            this.ref = new WeakReference<T>(value);
        }

        /**
         * @return the referenced element, or null once it has been collected
         */
        @Nullable
        public T get() {
            return ref.get();
        }
    }

    /**
     * Appends at the tail. A null tail marks an empty list, and in that case head is set too.
     */
    public void add(E e) {
        WeakNode<E> lst = tail;
        WeakNode<E> newNode = new WeakNode<E>(e);
        tail = newNode;
        if (lst == null) {
            head = newNode;
        } else {
            newNode.prev = lst;
            lst.next = newNode;
        }
    }

    public void add2(@NonNull E e) {
        add(e);
    }

    /**
     * Breaks only this node's own links. Neighbours, head and tail are left untouched, so the
     * caller must reset them, as clear does.
     */
    public final void unlink(@NonNull WeakNode<E> x) {
        x.prev = null;
        x.next = null;
    }

    /**
     * @return the last non-null element added
     */
    @Nullable
    public E getLast() {
        for (WeakNode<E> x = tail; x != null; x = x.prev) {
            E element = x.get();
            if (nonNullFilter.test(element)) {
                return element;
            }
        }
        return null;
    }

    public final E findLastMatching(Predicate<E> predicate) {
        for (WeakNode<E> x = tail; x != null; x = x.prev) {
            E element = x.get();
            if (nonNullFilter.test(element) && predicate.test(element)) {
                return element;
            }
        }
        return null;
    }

    /**
     * find first matching element
     */
    public final E findFirst(Predicate<E> predicate) {
        for (WeakNode<E> x = head; x != null; x = x.next) {
            E element = x.get();
            if (nonNullFilter.test(element) && predicate.test(element)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Finds an element satisfying the predicate, searching from the head when {@code mode} is
     * {@link #FIND_FIRST} and from the tail otherwise.
     */
    @Nullable
    public E find(Predicate<E> predicate, int mode) {
        // Any mode other than FIND_FIRST searches from the tail.
        return mode == FIND_FIRST ? findFirst(predicate) : findLastMatching(predicate);
    }

    public static final int FIND_FIRST = 2;

    public void clear() {
        for (WeakNode<E> x = head; x != null; ) {
            // next must be read before unlink clears it, or the walk would stop after the first
            // node.
            WeakNode<E> next = x.next;
            x.ref.clear();
            unlink(x);
            x = next;
        }
        head = null;
        tail = null;
    }
}
