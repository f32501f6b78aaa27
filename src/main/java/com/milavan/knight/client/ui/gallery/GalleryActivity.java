/*
 * Hosts the gallery screen for one device folder. The folder File travels in the launching Intent
 * under "deviceFolder", becomes the toolbar title, and is copied into the arguments of two
 * GalleryFragment pages shown in a tabbed ViewPager. Page 0 is titled photos and page 1 videos,
 * and the same index is passed as each fragment's "type", so tab order and type values must stay
 * in step.
 */
package com.milavan.knight.client.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.GalleryTabAdapter;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.ui.BaseActivity;

import java.io.File;

import javax.inject.Inject;

public class GalleryActivity extends BaseActivity {

    @Inject
    DeviceConnector deviceConnector;

    @BindView(R.id.gallery_toolbar)
    Toolbar toolbar;

    @BindView(R.id.gallery_tabs)
    TabLayout tabLayout;

    @BindView(R.id.gallery_viewpager)
    ViewPager viewPager;


    public static void startActivity(Context context, File deviceGalleryFolder) {
        Intent starterIntent = new Intent(context, GalleryActivity.class);
        // The File is stored as a Serializable extra and read back under the same key in onCreate
        // and newInstance, so a renamed key must change in all three places.
        starterIntent.putExtra("deviceFolder", deviceGalleryFolder);
        context.startActivity(starterIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the folder's last path segment is shown; for example, a folder /x/abc gives
        // "Gallery: abc". Launching without the extra fails here with a NullPointerException.
        getSupportActionBar().setTitle(String.format("Gallery: %s", ((File) getIntent().getExtras().get("deviceFolder")).getName()));
        setupViewPager();
    }

    private void setupViewPager() {
        Fragment[] fragments = {newInstance(0), newInstance(1)};
        String[] titles = {getString(R.string.photos), getString(R.string.videos)};
        GalleryTabAdapter adapter = new GalleryTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Each call builds a fresh fragment with its own Bundle. GalleryPresenter maps type 0 to
     * photos and 1 to videos, and any other value gives an empty list.
     */
    public Fragment newInstance(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("deviceFolder", (File) getIntent().getExtras().get("deviceFolder"));

        GalleryFragment f = new GalleryFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * GalleryFragment implements this interface and passes itself to GalleryAdapter as the
     * callback.
     */
    public interface ActionCallback {

        void toggleEmptyListView();
    }
}
