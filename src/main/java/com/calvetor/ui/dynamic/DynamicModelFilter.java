/*
 * Decides, for each line read, whether DynamicModel keeps it in memory.
 */
package com.calvetor.ui.dynamic;

public interface DynamicModelFilter {
    public boolean accept(String string);
}
