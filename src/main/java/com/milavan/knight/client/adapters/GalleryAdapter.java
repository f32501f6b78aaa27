/*
 * Keeps three pieces of state next to the media list: selectedMedia, the open actionMode, and the
 * pending thumbnail jobs. Taps and long presses go through toggleSelection, which updates the
 * selection and then updateActionMode, and that opens, retitles or closes the bar. Closing the bar
 * always goes through onDestroyActionMode, which clears the selection. The hosting screen calls
 * onSaveInstanceState and onRestoreInstanceState around a recreation, and onDestroyView when its
 * view goes away.
 */
package com.milavan.knight.client.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.knight.client.GalleryViewerActivity;
import com.milavan.knight.client.R;
import com.milavan.knight.client.VideoPlayerActivity;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.models.GalleryMedia;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.gallery.GalleryActivity;
import com.milavan.knight.client.utils.FileUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/**
 * Grid of one device's photos or videos. A tap opens a photo in GalleryViewerActivity (swiping
 * through the list's photos from the tapped one) or plays a video in VideoPlayerActivity. A long
 * press starts selecting: the contextual action bar then shares or deletes the selected items, and
 * taps toggle items until the bar is closed. A video without a thumbnail gets one made from the
 * video and saved where FileUtils.getVideos expects it.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * Filled by AppComponent.inject in the constructor.
     */
    @Inject
    BaseSchedulerProvider schedulerProvider;
    @Inject
    RxBus eventBus;

    private final Context context;
    // The id of the device whose folder is shown.
    private final String deviceId;
    /**
     * Held as given, not copied, so deleteSelected removes items from the caller's list as well.
     */
    private final ArrayList<GalleryMedia> mediaList;
    private final GalleryActivity.ActionCallback callback;

    /**
     * Membership is tested with GalleryMedia.equals, both in contains and in remove.
     */
    private final List<GalleryMedia> selectedMedia = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Non-null only while the contextual bar is open; onDestroyActionMode resets it to null.
     */
    private ActionMode actionMode;

    /**
     * context must be the AppCompatActivity that hosts the list, since selecting starts its action
     * mode.
     */
    public GalleryAdapter(Context context, String deviceId, ArrayList<GalleryMedia> mediaList, GalleryActivity.ActionCallback callback) {
        this.context = context;
        this.deviceId = deviceId;
        this.mediaList = mediaList;
        // Injection happens here, so schedulerProvider is set before any bind can start thumbnail
        // work.
        this.callback = callback;
        ((KnightApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GalleryMedia media = mediaList.get(position);
        // The tag records which media this holder shows now; makeVideoThumbnail checks it after
        // recycling.
        holder.itemView.setTag(media);
        boolean isSelected = selectedMedia.contains(media);
        holder.ivSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.ivThumbnail.setAlpha(isSelected ? 0.6f : 1f);
        // Reads the position at tap time; it may be NO_POSITION, which onItemClicked ignores.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            toggleSelection(holder.getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });

        if (media.getGalleryType() == GalleryMedia.GalleryType.VIDEO) {
            holder.ivVideo.setVisibility(View.VISIBLE);
            File thumbnail = media.getThumbnailFile();
            if (thumbnail.exists()) {
                loadThumbnail(thumbnail, holder.ivThumbnail);
            } else {
                // Shows the placeholder until the thumbnail is made; every bind of a video without
                // a thumbnail file starts another job.
                holder.ivThumbnail.setImageResource(R.drawable.placeholder_image);
                makeVideoThumbnail(media, holder);
            }
        } else {
            holder.ivVideo.setVisibility(View.GONE);
            loadThumbnail(media.getFile(), holder.ivThumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    private void loadThumbnail(File file, ImageView imageView) {
        // Loads a 300x300 center-cropped image, with the placeholder shown until it arrives.
        Picasso.get()
                .load(file)
                .resize(300, 300)
                .centerCrop()
                .placeholder(R.drawable.placeholder_image)
                .into(imageView);
    }

    /**
     * Makes the thumbnail off the main thread and shows it if the holder still shows this video.
     * Nothing is saved when no frame and no placeholder could be had.
     */
    private void makeVideoThumbnail(GalleryMedia media, ViewHolder holder) {
        File thumbnail = media.getThumbnailFile();
        // When the callable returns null, Maybe completes empty, so the success callback does not
        // run and nothing is shown.
        compositeDisposable.add(Maybe.fromCallable(() -> {
            Bitmap placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder_image);
            Bitmap bitmap = FileUtils.createThumbnailForVideo(media.getFile(), placeholder);
            if (bitmap == null) {
                return null;
            }
            FileUtils.saveBitmap(bitmap, thumbnail);
            return thumbnail;
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(file -> {
                    // The holder may have been recycled for another item while the job ran; the
                    // tag check stops a stale thumbnail from landing on the wrong item.
                    if (media.equals(holder.itemView.getTag())) {
                        loadThumbnail(file, holder.ivThumbnail);
                    }
                }, throwable -> Timber.e(throwable, "Unable to make a thumbnail for %s", media.getFileName())));
    }

    private void onItemClicked(int position) {
        // A holder that is being removed, or that is still waiting for layout, has no position.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // While the bar is open, a tap changes the selection instead of opening the item.
        if (actionMode != null) {
            toggleSelection(position);
            return;
        }
        GalleryMedia media = mediaList.get(position);
        if (media.getGalleryType() == GalleryMedia.GalleryType.VIDEO) {
            VideoPlayerActivity.startActivity(context, media.getFile().getAbsolutePath());
        } else {
            ArrayList<String> photoPaths = new ArrayList<>();
            // Photos only are collected, and the tapped photo's index is counted among photos
            // alone. For example, in [photo A, video V, photo B, photo C], tapping C at list
            // position 3 gives paths [A, B, C] and photoPosition 2.
            int photoPosition = 0;
            for (GalleryMedia item : mediaList) {
                if (item.getGalleryType() == GalleryMedia.GalleryType.PHOTO) {
                    if (item.equals(media)) {
                        photoPosition = photoPaths.size();
                    }
                    photoPaths.add(item.getFile().getAbsolutePath());
                }
            }
            GalleryViewerActivity.startActivity(context, photoPaths, photoPosition);
        }
    }

    private void toggleSelection(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GalleryMedia media = mediaList.get(position);
        // remove returns false when the item was not selected, and in that case it is added.
        if (!selectedMedia.remove(media)) {
            selectedMedia.add(media);
        }
        // Rebinds the row so its check mark and dimming match the new state.
        notifyItemChanged(position);
        updateActionMode();
    }

    /**
     * Opens the action bar for a selection, updates its count, or closes it when nothing is
     * selected.
     */
    private void updateActionMode() {
        if (selectedMedia.isEmpty()) {
            if (actionMode != null) {
                // finish leads to onDestroyActionMode, which sets actionMode to null and clears
                // the selection.
                actionMode.finish();
            }
            return;
        }
        if (actionMode == null) {
            // startSupportActionMode may return null, which is why the next step checks for null.
            actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
        }
        if (actionMode != null) {
            actionMode.setTitle(context.getString(R.string.gallery_selected_count, selectedMedia.size()));
        }
    }

    private void shareSelected() {
        // Passes a copy, so clearing the selection afterwards does not empty the list handed to
        // FileUtils.
        FileUtils.shareMedia(context, new ArrayList<>(selectedMedia));
    }

    private void deleteSelected() {
        // The files are deleted first, then the items are dropped from the list, then the
        // selection is cleared. mode.finish() runs after this, so onDestroyActionMode then finds
        // nothing left to clear.
        FileUtils.deleteFiles(selectedMedia);
        mediaList.removeAll(selectedMedia);
        selectedMedia.clear();
        notifyDataSetChanged();
        // Lets the screen show its empty view if every item was deleted.
        callback.toggleEmptyListView();
    }

    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.gallery_selection_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the bar that nothing in its menu changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_share_media) {
                shareSelected();
                mode.finish();
                return true;
            } else if (item.getItemId() == R.id.action_delete_media) {
                deleteSelected();
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the bar closes, whether by a menu action, the back button or a finish
            // call, so the selection is always dropped with it.
            actionMode = null;
            selectedMedia.clear();
            notifyDataSetChanged();
        }
    };

    /**
     * The selection as positions in the list, for GalleryFragment to keep across a recreation.
     */
    public Parcelable onSaveInstanceState() {
        int[] positions = new int[selectedMedia.size()];
        for (int i = 0; i < positions.length; i++) {
            // indexOf gives -1 for a selected item that is no longer in the list;
            // onRestoreInstanceState skips such entries.
            positions[i] = mediaList.indexOf(selectedMedia.get(i));
        }
        Bundle state = new Bundle();
        state.putIntArray("selectedPositions", positions);
        return state;
    }

    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            return;
        }
        int[] positions = ((Bundle) state).getIntArray("selectedPositions");
        if (positions == null) {
            return;
        }
        selectedMedia.clear();
        for (int position : positions) {
            // Skips -1 and any index beyond a list that is now shorter. For example, positions [4,
            // -1] with 3 items restores nothing.
            if (position >= 0 && position < mediaList.size()) {
                selectedMedia.add(mediaList.get(position));
            }
        }
        notifyDataSetChanged();
        // Reopens the bar when the restored selection is not empty.
        updateActionMode();
    }

    /**
     * Closes the action bar and stops thumbnail work of this list.
     */
    public void onDestroyView() {
        if (actionMode != null) {
            actionMode.finish();
        }
        // clear disposes the pending thumbnail jobs but leaves the container usable for later
        // ones.
        compositeDisposable.clear();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final ImageView ivVideo;
        final ImageView ivSelected;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.gallery_item_thumbnail);
            ivVideo = itemView.findViewById(R.id.gallery_item_video_icon);
            ivSelected = itemView.findViewById(R.id.gallery_item_selected);
        }
    }
}
