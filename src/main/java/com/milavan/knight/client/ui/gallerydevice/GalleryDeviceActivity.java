/*
 * Shows the device folders stored on the phone as a list and lets the user sync the camera's
 * gallery, acting as the View for a presenter that drives the loading dialogs, download progress
 * and navigation. The presenter is attached in onResume and asked straight away to fill the list,
 * and it is detached in onPause. Tapping a row goes through the presenter and back to
 * openGalleryForDevice. The sync menu item appears only when a device model is available, and it
 * starts the presenter's photo-then-video fetch.
 */
package com.milavan.knight.client.ui.gallerydevice;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.DeviceFolderAdapter;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.ui.gallery.GalleryActivity;
import com.milavan.knight.client.uicomponents.Dialogs;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class GalleryDeviceActivity extends BaseActivity implements DeviceFolderAdapter.ClickListener, GalleryDeviceContract.View {

    private DeviceFolderAdapter deviceFolderAdapter;
    private Dialogs dialogs;

    @Inject
    GalleryDeviceContract.Presenter presenter;
    @BindView(R.id.gallery_toolbar) Toolbar toolbar;
    @BindView(R.id.gallery_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.empty_layout) LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery2);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gallery");

        dialogs = new Dialogs(this);

        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The presenter must hold this view before initDeviceFoldersAdapter runs, because that
        // call answers straight away through view.setupAdapter.
        presenter.takeView(this);
        presenter.initDeviceFoldersAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without a device model the sync menu is never inflated, so requestGalleryFromCamera
        // can't be reached from the toolbar.
        if (deviceConnector.isDeviceModelAvailable()) {
            getMenuInflater().inflate(R.menu.gallery_device_menu, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sync item only starts the request and still falls through to the base handler, which
        // also receives the home/up item.
        if (item.getItemId() == R.id.action_sync_gallery)
            presenter.requestGalleryFromCamera();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        presenter.dropView();
        super.onPause();
    }

    @Override
    public void setupAdapter(List<File> deviceFolders) {
        // A new adapter is built on each call, so a refresh after a download replaces the list
        // rather than updating it. The device name comes from getDeviceName and is empty when no
        // model is available.
        deviceFolderAdapter = new DeviceFolderAdapter(getDeviceName(), deviceFolders, this);
        recyclerView.setAdapter(deviceFolderAdapter);
        // The empty layout shows only when the folder list has zero items and is hidden otherwise.
        emptyView.setVisibility(deviceFolderAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private String getDeviceName() {
        if (deviceConnector.isDeviceModelAvailable())
            return deviceConnector.getDevice().getName();
        return "";
    }

    @Override
    public void showDialog(DialogTag type) {
        switch (type) {
            // Photo and video fetches share the one titled loading dialog and differ only in its
            // title.
            case FETCHING_PHOTOS:
                dialogs.showTitledLoadingDialog("Fetching Photos");
                break;
            case FETCHING_VIDEOS:
                dialogs.showTitledLoadingDialog("Fetching Videos");
                break;
            case DOWNLOAD:
                // The progress dialog's title starts as the tag name ("DOWNLOAD") until
                // setDialogTitle replaces it. Cancelling the dialog stops the download through the
                // presenter.
                dialogs.showProgressDialog(type.toString(), 0, true, dialog -> presenter.cancelRequestGalleryFromCamera());
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissDialog(DialogTag type) {
        switch (type) {
            // Both fetch tags close the same titled dialog.
            case FETCHING_PHOTOS:
            case FETCHING_VIDEOS:
                dialogs.dismissTitledDialog();
                break;
            case DOWNLOAD:
                dialogs.dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void setDialogProgress(int progress) {
        dialogs.setProgressDialogProgress(progress);
    }

    @Override
    public void setDialogTitle(DialogTag type, String title) {
        // Only the download dialog has a title that can be changed, and other tags are ignored.
        switch (type) {
            case DOWNLOAD:
                dialogs.setProgressDialogTitle(title);
                break;
            default:
                break;
        }
    }

    private void setupRecyclerView() {
        // Fixed size tells the list that its own bounds don't change with its contents. The cache
        // keeps up to 20 off-screen rows before they are recycled.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void openGalleryForDevice(File device) {
        GalleryActivity.startActivity(this, device);
    }

    @Override
    public void showErrorDownloadingFiles() {
        Snackbar.make(recyclerView, "Error downloading some files", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClicked(int position) {
        // Open the folder of this device
        presenter.requestLocalGalleryForDevice(deviceFolderAdapter.getItem(position));
    }
}
