/*
 * Butter Knife binding that, when constructed, finds the view with id toolbar inside the source
 * view and assigns it to the activity's toolbar field. unbind clears that field and drops the
 * stored target.
 */
package com.milavan.knight.client.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  @UiThread
  public PreferencesActivity_ViewBinding(PreferencesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the toolbar view is missing, so the layout must contain it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferencesActivity target = this.target;
    // Because the target is nulled below, a second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
