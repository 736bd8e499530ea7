package com.evnotor.watchmyreceipts.activity.support;

/**
 * The screens SupportActivity shows, chosen by its int extra "type".
 */
public final class SupportScreen {

    public static final int FRAGMENT_SETTINGS = 0;
    public static final int FRAGMENT_VIEW_RECEIPT = 1;

    private SupportScreen() {
    }
}
