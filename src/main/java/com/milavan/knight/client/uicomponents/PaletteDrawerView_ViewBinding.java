/*
 * Looks up the slider, back button, palette root layout and list inside a given view, stores them
 * in a PaletteDrawerView, and routes back-button clicks to backClicked. unbind clears those fields
 * and the click listener, and it can run only once.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

public class PaletteDrawerView_ViewBinding implements Unbinder {
  private PaletteDrawerView target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backButtonView;

  @UiThread
  public PaletteDrawerView_ViewBinding(PaletteDrawerView target, View view) {
    this.target = target;

    // Throws if the id is absent or the view has another type, and the message names the field.
    target.minMaxSlider = Utils.findRequiredViewAsType(view, R.id.range_slider, "field 'minMaxSlider'", RangeSeekBar.class);
    View btnBackPalette = Utils.findRequiredView(view, R.id.btnBackPalette, "field 'imgBack' and method 'backClicked'");
    target.imgBack = Utils.castView(btnBackPalette, R.id.btnBackPalette, "field 'imgBack'", ImageView.class);
    backButtonView = btnBackPalette;
    // The debouncing listener drops rapid repeat clicks until the main thread next runs, so
    // backClicked is not run twice in a burst.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked();
      }
    });
    target.rlRootLayout = Utils.findRequiredViewAsType(view, R.id.palettesRootLayout, "field 'rlRootLayout'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.paletteRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaletteDrawerView target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minMaxSlider = null;
    target.imgBack = null;
    target.rlRootLayout = null;
    target.recyclerView = null;

    // Clearing the listener drops the button's hold on the anonymous listener, which captures
    // target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
