package com.evnotor.watchmyreceipts.utils.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture view of the add dialog: tapped to take the photo, which is then loaded into it.
 */
public class TargetImage extends AppCompatImageView {

    public TargetImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
