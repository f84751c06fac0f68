/*
 * Connects BleAcWattVarFragment's view fields to views found by id under a given root, and routes
 * taps on the back icon to onBackClick. The constructor does every lookup and must run before the
 * fragment touches its fields. unbind reverses it by nulling each field the constructor set and
 * removing the click listener, and it may be called only once.
 */
package com.norverio.connection.ble.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norverio.connection.R;

public class BleAcWattVarFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which relies on it being null to detect a second call.
   */
  private BleAcWattVarFragment target;

  /**
   * Kept so unbind can remove the listener that refers to the fragment.
   */
  private View viewIvAction1;

  public BleAcWattVarFragment_ViewBinding(final BleAcWattVarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string if the id is absent
    // under source. Every id bound here must therefore exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.iv_action_1, "field 'ivAction1' and method 'onBackClick'");
    target.ivAction1 = Utils.castView(view, R.id.iv_action_1, "field 'ivAction1'", ImageView.class);
    viewIvAction1 = view;
    // Debounced, so a tap that comes right after another is dropped and onBackClick is not run
    // twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
    // Each remaining lookup also checks the view's class. It fails if the layout holds a view of
    // another type under that id.
    target.ivAction2 = Utils.findRequiredViewAsType(source, R.id.iv_action_2, "field 'ivAction2'", ImageView.class);
    target.tvTitleExit = Utils.findRequiredViewAsType(source, R.id.tv_title_exit, "field 'tvTitleExit'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
    target.ivAction3 = Utils.findRequiredViewAsType(source, R.id.iv_action_3, "field 'ivAction3'", ImageView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", TextView.class);
    target.viewTitleBar = Utils.findRequiredViewAsType(source, R.id.view_title_bar, "field 'viewTitleBar'", RelativeLayout.class);
    target.tvV1 = Utils.findRequiredViewAsType(source, R.id.tv_v1, "field 'tvV1'", TextView.class);
    target.tvV2 = Utils.findRequiredViewAsType(source, R.id.tv_v2, "field 'tvV2'", TextView.class);
    target.tvV3 = Utils.findRequiredViewAsType(source, R.id.tv_v3, "field 'tvV3'", TextView.class);
    target.tvV4 = Utils.findRequiredViewAsType(source, R.id.tv_v4, "field 'tvV4'", TextView.class);
    target.tvP1 = Utils.findRequiredViewAsType(source, R.id.tv_p1, "field 'tvP1'", TextView.class);
    target.tvP2 = Utils.findRequiredViewAsType(source, R.id.tv_p2, "field 'tvP2'", TextView.class);
    target.tvP3 = Utils.findRequiredViewAsType(source, R.id.tv_p3, "field 'tvP3'", TextView.class);
    target.tvP4 = Utils.findRequiredViewAsType(source, R.id.tv_p4, "field 'tvP4'", TextView.class);
    target.tvV1Var = Utils.findRequiredViewAsType(source, R.id.tv_v1_var, "field 'tvV1Var'", TextView.class);
    target.tvV2Var = Utils.findRequiredViewAsType(source, R.id.tv_v2_var, "field 'tvV2Var'", TextView.class);
    target.tvV3Var = Utils.findRequiredViewAsType(source, R.id.tv_v3_var, "field 'tvV3Var'", TextView.class);
    target.tvV4Var = Utils.findRequiredViewAsType(source, R.id.tv_v4_var, "field 'tvV4Var'", TextView.class);
    target.tvVar1 = Utils.findRequiredViewAsType(source, R.id.tv_var1, "field 'tvVar1'", TextView.class);
    target.tvVar2 = Utils.findRequiredViewAsType(source, R.id.tv_var2, "field 'tvVar2'", TextView.class);
    target.tvVar3 = Utils.findRequiredViewAsType(source, R.id.tv_var3, "field 'tvVar3'", TextView.class);
    target.tvVar4 = Utils.findRequiredViewAsType(source, R.id.tv_var4, "field 'tvVar4'", TextView.class);
    target.tvPf1 = Utils.findRequiredViewAsType(source, R.id.tv_pf1, "field 'tvPf1'", TextView.class);
    target.tvPf2 = Utils.findRequiredViewAsType(source, R.id.tv_pf2, "field 'tvPf2'", TextView.class);
    target.tvPf3 = Utils.findRequiredViewAsType(source, R.id.tv_pf3, "field 'tvPf3'", TextView.class);
    target.tvPf4 = Utils.findRequiredViewAsType(source, R.id.tv_pf4, "field 'tvPf4'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvVWattEnable = Utils.findRequiredViewAsType(source, R.id.tv_v_watt_enable, "field 'tvVWattEnable'", TextView.class);
    target.tvVVarEnable = Utils.findRequiredViewAsType(source, R.id.tv_v_var_enable, "field 'tvVVarEnable'", TextView.class);
  }

  @Override
  public void unbind() {
    BleAcWattVarFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the fragment, even while the
    // fields are still being nulled.
    this.target = null;

    target.ivAction1 = null;
    target.ivAction2 = null;
    target.tvTitleExit = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivAction3 = null;
    target.rightMenu = null;
    target.viewTitleBar = null;
    target.tvV1 = null;
    target.tvV2 = null;
    target.tvV3 = null;
    target.tvV4 = null;
    target.tvP1 = null;
    target.tvP2 = null;
    target.tvP3 = null;
    target.tvP4 = null;
    target.tvV1Var = null;
    target.tvV2Var = null;
    target.tvV3Var = null;
    target.tvV4Var = null;
    target.tvVar1 = null;
    target.tvVar2 = null;
    target.tvVar3 = null;
    target.tvVar4 = null;
    target.tvPf1 = null;
    target.tvPf2 = null;
    target.tvPf3 = null;
    target.tvPf4 = null;
    target.swipeRefreshLayout = null;
    target.tvVWattEnable = null;
    target.tvVVarEnable = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener held
    // through the view.
    viewIvAction1.setOnClickListener(null);
    viewIvAction1 = null;
  }
}
