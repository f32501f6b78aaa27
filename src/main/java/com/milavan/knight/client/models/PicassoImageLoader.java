/*
 * Adapts Picasso to the gallery's MediaLoader so one image file is shown both full size and as a
 * thumbnail, with a placeholder while it loads. Both loads wrap the gallery's SuccessCallback in
 * ImageCallback, which forwards only successful loads.
 */
package com.milavan.knight.client.models;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.milavan.knight.client.R;
import com.veinhorn.scrollgalleryview.MediaLoader;

import java.io.File;

public class PicassoImageLoader implements MediaLoader {

    private File file;

    public PicassoImageLoader(File file) {
        this.file = file;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, final SuccessCallback callback) {
        Picasso.get()
                .load(file)
                .placeholder(R.drawable.placeholder_image)
                .into(imageView, new ImageCallback(callback));
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailImage, final SuccessCallback callback) {
        // Thumbnails are scaled to fit within 100 by 100 pixels, and centerInside keeps the aspect
        // ratio, so a 400 by 200 image becomes 100 by 50.
        Picasso.get()
                .load(file)
                .resize(100, 100)
                .placeholder(R.drawable.placeholder_image)
                .centerInside()
                .into(thumbnailImage, new ImageCallback(callback));
    }

    private static class ImageCallback implements Callback {
        private final SuccessCallback callback;

        ImageCallback(SuccessCallback callback) {

            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        @Override
        public void onError(Exception e) {
            // A failed load only prints the stack trace, and the SuccessCallback is not called.
            e.printStackTrace();
        }
    }
}
