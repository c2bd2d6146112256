/*
 * Receives each DynamicModel change: the added or removed object, or null after sort(int).
 */
package com.calvetor.ui.dynamic;

public interface DynamicUpdateListener {
    public void update(Object value);
}
