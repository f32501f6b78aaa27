/*
 * Shows a list of local photo files full screen, one pager page each, with a matching strip of
 * thumbnails underneath. Both the pager and the strip are built from the photos list and use the
 * same positions, so index i is the same photo in each. Swiping the pager and tapping a thumbnail
 * both end up in showPosition, which updates the title, the thumbnail highlight and the strip's
 * scroll. The photos list, the pager adapter and the thumbnails must all be in place before the
 * first showPosition call, because it indexes into both.
 */
package com.milavan.knight.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.milavan.knight.client.models.PicassoImageLoader;
import com.milavan.knight.client.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen viewer for local photos: a pager to swipe through them, opened at the tapped one,
 * over a strip of thumbnails that jumps to a photo when tapped. PicassoImageLoader loads both.
 */
public class GalleryViewerActivity extends BaseActivity {

    /**
     * Holds the pages; its current item is the photo shown.
     */
    private ViewPager viewPager;
    private HorizontalScrollView thumbnailScroll;
    /**
     * Holds one thumbnail per photo, added in the same order as photos, so child i belongs to
     * photos.get(i).
     */
    private LinearLayout thumbnailStrip;
    /**
     * Filled once in onCreate from the intent; both the adapter and the thumbnail strip read it
     * after that.
     */
    private final ArrayList<File> photos = new ArrayList<>();

    /**
     * The photo paths travel as a String list under "photoPaths" and the photo to show first as
     * "position".
     */
    public static void startActivity(Context context, ArrayList<String> photoPaths, int position) {
        Intent starterIntent = new Intent(context, GalleryViewerActivity.class);
        starterIntent.putStringArrayListExtra("photoPaths", photoPaths);
        starterIntent.putExtra("position", position);
        context.startActivity(starterIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewer);
        viewPager = findViewById(R.id.gallery_viewer_pager);
        thumbnailScroll = findViewById(R.id.gallery_viewer_thumbnail_scroll);
        thumbnailStrip = findViewById(R.id.gallery_viewer_thumbnails);

        for (String path : getIntent().getStringArrayListExtra("photoPaths")) {
            photos.add(new File(path));
        }
        // The adapter must be set before setCurrentItem below, or the pager has no pages to move
        // to.
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // Thumbnails are added before showPosition runs, because showPosition reads the strip's
        // children by index.
        addThumbnails();

        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position, false);
        // If position is 0, the pager's item does not change, so no page-selected callback
        // arrives; this direct call makes sure the first photo is still titled and highlighted.
        showPosition(position);
    }

    private void addThumbnails() {
        // 72dp squares
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < photos.size(); i++) {
            ImageView thumbnail = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels, not dp.
            params.setMargins(2, 2, 2, 2);
            thumbnail.setLayoutParams(params);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A final copy of the loop index, so each click listener keeps its own position.
            final int position = i;
            thumbnail.setOnClickListener(v -> viewPager.setCurrentItem(position, true));
            thumbnailStrip.addView(thumbnail);
            // Passes an empty callback, because a thumbnail has no spinner to hide.
            new PicassoImageLoader(photos.get(i)).loadThumbnail(this, thumbnail, () -> { });
        }
    }

    /**
     * Titles the screen with the photo's name and marks and scrolls to its thumbnail.
     */
    private void showPosition(int position) {
        // For example, position 2 of 10 photos named a.jpg gives "a.jpg (3/10)".
        setTitle(String.format("%s (%d/%d)", photos.get(position).getName(), position + 1, photos.size()));
        for (int i = 0; i < thumbnailStrip.getChildCount(); i++) {
            // The current thumbnail is fully opaque and the others are half transparent.
            thumbnailStrip.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
        View thumbnail = thumbnailStrip.getChildAt(position);
        // Posting the scroll lets it run after layout, so thumbnail.getLeft() holds the laid-out x
        // offset when it is read.
        thumbnailScroll.post(() -> thumbnailScroll.smoothScrollTo(thumbnail.getLeft(), 0));
    }

    /**
     * One page per photo: the image, with a spinner until it has loaded.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the right
            // test here.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(GalleryViewerActivity.this);
            ImageView imageView = new ImageView(GalleryViewerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(GalleryViewerActivity.this);
            page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The page goes into the container before loading starts, so the spinner shows until
            // the callback runs.
            container.addView(page);
            new PicassoImageLoader(photos.get(position)).loadMedia(GalleryViewerActivity.this, imageView,
                    () -> progressBar.setVisibility(View.GONE));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the page view, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
