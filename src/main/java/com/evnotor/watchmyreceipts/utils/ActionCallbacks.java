package com.evnotor.watchmyreceipts.utils;

/**
 * What MainActivity hands the camera's result to.
 */
public interface ActionCallbacks {

    void resizeImage();

    void discardImage();
}
