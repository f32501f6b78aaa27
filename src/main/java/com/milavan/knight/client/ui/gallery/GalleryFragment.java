/*
 * Shows one page of the gallery as a grid of media for a device folder. On every resume it
 * attaches itself to the injected presenter, passes in the type and folder from its arguments, and
 * rebuilds the grid. The presenter calls back setupAdapter with the media list, which creates the
 * GalleryAdapter and shows or hides the empty placeholder. The presenter is detached on pause, and
 * the adapter's checked-item state is saved and restored through the instance-state bundle.
 */
package com.milavan.knight.client.ui.gallery;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.GalleryAdapter;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.models.GalleryMedia;
import com.milavan.knight.client.ui.BaseFragment;
import com.milavan.knight.client.uicomponents.AutoFitGridLayoutManager;
import com.milavan.knight.client.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class GalleryFragment extends BaseFragment implements GalleryActivity.ActionCallback, GalleryContract.View {

    @Inject
    KnightModel knightModel;

    @Inject
    DeviceConnector deviceConnector;

    @Inject
    GalleryContract.Presenter presenter;

    @BindView(R.id.fragment_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    LinearLayout emptyView;

    private GalleryAdapter galleryAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_layout, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // takeView must come before setupRecyclerView, because initAdapter reaches setupAdapter
        // only while a view is attached. init must also come before it, because initAdapter reads
        // the type and folder name that init stores.
        presenter.takeView(this);

        int type = getArguments().getInt("type");
        File deviceFolder = (File) getArguments().getSerializable("deviceFolder");

        presenter.init(type, deviceFolder);
        setupRecyclerView();
    }

    @Override
    public void onPause() {
        presenter.dropView();
        super.onPause();
    }


    @Override
    public void toggleEmptyListView() {
        // galleryAdapter must already be set; setupAdapter sets it just before its own call here.
        // For an empty list, the recycled view pool is also cleared.
        boolean isListEmpty = galleryAdapter.getItemCount() == 0;
        emptyView.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        if (isListEmpty) {
            recyclerView.getRecycledViewPool().clear();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding reapplies the orientation-dependent grid size and asks the presenter for a
        // new adapter, which loads the file list again.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setLayoutManager(new AutoFitGridLayoutManager(getContext(),
                (AppUtils.isPortraitMode(getActivity()) ? 300 : 400)));
        presenter.initAdapter();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The selection is stored under "checkedItems", the key that onViewStateRestored reads
        // back.
        outState.putParcelable("checkedItems", galleryAdapter.onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // galleryAdapter is set only after onResume leads to setupAdapter. For a newly created
        // fragment, that comes after this callback in the lifecycle, so the check covers that
        // case.
        if (savedInstanceState != null && galleryAdapter != null) {
            Parcelable checkedItems = savedInstanceState.getParcelable("checkedItems");
            galleryAdapter.onRestoreInstanceState(checkedItems);
        }

    }

    @Override
    public void onDestroyView() {
        if (galleryAdapter != null) {
            galleryAdapter.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void setupAdapter(ArrayList<GalleryMedia> mediaArrayList) {
        // Each call replaces any earlier adapter and passes this fragment as its ActionCallback.
        // The device id comes from the injected KnightModel, not from the folder argument.
        galleryAdapter = new GalleryAdapter(getContext(), knightModel.getDeviceId(), mediaArrayList, GalleryFragment.this);
        recyclerView.setAdapter(galleryAdapter);
        toggleEmptyListView();
    }
}
