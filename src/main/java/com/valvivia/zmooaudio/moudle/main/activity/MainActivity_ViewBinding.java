/*
 * Looks up five views of the main screen by id and stores them in the activity's fields, then
 * clears those fields on unbind. The one-argument constructor searches from the window's decor
 * view, and unbind may run only once.
 */
package com.valvivia.zmooaudio.moudle.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.component.ClassicsHeader;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Searches from the decor view, so the activity's content view must already be set or the
   * lookups below throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into the message.
    target.tabHomeBottom = Utils.findRequiredViewAsType(source, R.id.tab_home_bottom, "field 'tabHomeBottom'", TabLayout.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'viewContent'", FrameLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The field is cleared before the views are released, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHomeBottom = null;
    target.viewContent = null;
    target.swipeLayout = null;
    target.parent = null;
    target.classicsHeader = null;
  }
}
