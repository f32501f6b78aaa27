/*
 * A scrolling drawer that inflates the palette layout into the given root, lists thermal palettes
 * from the injected settings manager in a horizontal list, and forwards temperature bounds from a
 * range slider to the settings listener. The constructor runs initView, which inflates, binds
 * views and injects settingsManager before it reads the palettes, so that order must hold. show
 * slides the palette layout up and reveals the back button only when the animation ends.
 * backClicked reverses this and tells the listener that settings were closed.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.PalettesAdapter;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.interfaces.SettingsEventListener;
import com.milavan.knight.client.models.ThermalPalette;
import com.milavan.knight.client.settings.SettingsManager;
import com.milavan.knight.client.utils.Anim;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.util.List;

import javax.inject.Inject;

public class PaletteDrawerView extends ScrollView
{
    /**
     * Receives the close notification from backClicked and both temperature messages from the
     * slider. It is read when those events fire.
     */
    private SettingsEventListener listener;

    @BindView(R.id.palettesRootLayout) ViewGroup rlRootLayout;
    @BindView(R.id.range_slider) RangeSeekBar<Integer> minMaxSlider;
    @BindView(R.id.btnBackPalette) ImageView imgBack;
    @BindView(R.id.paletteRecyclerView) RecyclerView recyclerView;

    @Inject SettingsManager settingsManager;

    public PaletteDrawerView(Context context, ViewGroup root, SettingsEventListener listener, PalettesAdapter.PaletteSelectedListener paletteListener)
    {
        super(context);
        this.listener = listener;

        initView(context, root, paletteListener);
    }

    @OnClick(R.id.btnBackPalette)
    public void backClicked()
    {
        imgBack.setVisibility(GONE);
        Anim.slideDown(rlRootLayout);
        rlRootLayout.setVisibility(GONE);
        // Only the inner layout is hidden here, and this view's own visibility stays VISIBLE, so
        // isVisible keeps returning true after the drawer is closed.
        listener.settingsClosed();
    }

    private void initView(Context context, ViewGroup root, PalettesAdapter.PaletteSelectedListener paletteListener)
    {
        // Because root is passed, the layout is attached to root and the returned view is root
        // itself, so the bindings below are looked up inside root.
        View view = inflate(context, R.layout.component_palette_display_view, root);
        // Descendants cannot take focus, so touching the list or slider does not move keyboard
        // focus into the drawer.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Fills the bound fields and wires the back-button click. It must run before any of those
        // fields are used below.
        ButterKnife.bind(this, view);

        //Inject dependency
        ((KnightApplication) context.getApplicationContext()).getAppComponent().inject(this);

        //Recycler view
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen palette item views ready for reuse.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);

        // The list is horizontal and not reversed, so the first palette appears at the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //Get all palettes
        List<ThermalPalette> palettes = settingsManager.getPalettes();

        //Recycler view adapter
        PalettesAdapter adapter = new PalettesAdapter(context, palettes, paletteListener);
        // Palette selection goes to paletteListener through the adapter, while this view only
        // handles the back button and the slider.
        recyclerView.setAdapter(adapter);

        // The drawer slides in as soon as it is built, and the slider is set up after that.
        show();
        initMinMaxSlider();
    }

    public void show()
    {
        setVisibility(VISIBLE);

        rlRootLayout.setVisibility(VISIBLE);
        Anim.slideUp(rlRootLayout, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The back button stays hidden while the panel slides in, so it appears only once
                // the panel is in place.
                imgBack.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgBack.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    public boolean isVisible()
    {
        // Checks only this view's visibility, not the inner layout's.
        return getVisibility() ==  VISIBLE;
    }

    private void initMinMaxSlider()
    {
        // Both thumbs range from 0 to 255 inclusive.
        minMaxSlider.setRangeValues(0,255);
        RangeSeekBar.OnRangeSeekBarChangeListener<Integer> rangeChangeListener;
        // Both bounds are sent on every change, even when only one thumb moved. For example,
        // dragging the max thumb to 200 with min at 30 sends MIN_TEMPERATURE 30 and then
        // MAX_TEMPERATURE 200.
        rangeChangeListener  = (bar, minTemp, maxTemp) -> {
            listener.sendMessage(Id.Command.MIN_TEMPERATURE.getId(), minTemp);
            listener.sendMessage(Id.Command.MAX_TEMPERATURE.getId(), maxTemp);
        };

        minMaxSlider.setOnRangeSeekBarChangeListener(rangeChangeListener);
    }
}
