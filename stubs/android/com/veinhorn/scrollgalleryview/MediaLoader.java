// Stand-in for the scrollgalleryview library's MediaLoader (com.veinhorn.scrollgalleryview): no registry serves that library, so only the members the app calls are here.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one media item into a full-size view and into a thumbnail view.
 */
public interface MediaLoader {

    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    /**
     * Called once the image is shown.
     */
    interface SuccessCallback {
        void onSuccess();
    }
}
