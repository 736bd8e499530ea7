/*
 * Stand-in for an image loader kept under a renamed class that can't be had: each member hands on
 * to Picasso (with, load, resize, centerCrop, into).
 */
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class al {

    private final Picasso picasso;
    private RequestCreator request;

    private al(Picasso picasso) {
        this.picasso = picasso;
    }

    public static al a(Context context) {
        return new al(Picasso.with(context));
    }

    public al a(String path) {
        request = picasso.load(path);
        return this;
    }

    public al a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public al c() {
        request.centerCrop();
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }
}
