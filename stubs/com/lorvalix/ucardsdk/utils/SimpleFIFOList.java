/*
 * Replacement for a missing class of the push SDK com.lorvalix.ucardsdk (not served by any registry).
 */
package com.lorvalix.ucardsdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that keeps at most maxSize entries; adding to a full list drops the oldest.
 */
public class SimpleFIFOList<T> {
    private final int maxSize;
    private final List<T> list = new ArrayList<T>();

    public SimpleFIFOList(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Starts with the newest maxSize entries of initial.
     */
    public SimpleFIFOList(int maxSize, List<T> initial) {
        this(maxSize);
        for (T item : initial) {
            add(item);
        }
    }

    public synchronized void add(T item) {
        list.add(item);
        while (list.size() > maxSize) {
            list.remove(0);
        }
    }

    public synchronized boolean contains(T item) {
        return list.contains(item);
    }

    /**
     * A copy of the entries, oldest first.
     */
    public synchronized List<T> getList() {
        return new ArrayList<T>(list);
    }
}
