/*
 * Connects UserMgmtActivity to its layout. The constructor finds the required views by id, casts
 * them and stores them in the activity's fields. It also sets a click listener on btnCheck that
 * calls onViewClicked. The btnCheck view serves twice, as the fab field and as the click source.
 * unbind may run once; it clears every field and removes the listener.
 */
package com.milavan.knight.client.ui.profile;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class UserMgmtActivity_ViewBinding implements Unbinder {
  private UserMgmtActivity target;

  /**
   * Held only so that unbind can clear the listener.
   */
  private View view2131361861;

  @UiThread
  public UserMgmtActivity_ViewBinding(final UserMgmtActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the fab field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'fab' and method 'onViewClicked'");
    // castView checks that the found view is a FloatingActionButton before it is stored.
    target.fab = Utils.castView(view, R.id.btnCheck, "field 'fab'", FloatingActionButton.class);
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserMgmtActivity target = this.target;
    // target is nulled just below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tvStatus = null;
    target.toolbar = null;
    target.fab = null;

    // Removing the listener drops its hold on the activity, which it reaches through target.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;

  }
}
