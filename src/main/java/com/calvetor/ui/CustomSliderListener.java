/*
 * Callbacks from CustomSliders, each giving the slider index and pixel location.
 */
package com.calvetor.ui;

public interface CustomSliderListener {
    public void sliderMoved(int index, int location);
    public void sliderSelected(int index, int location);
    public void sliderDeselected(int index, int location);
}
