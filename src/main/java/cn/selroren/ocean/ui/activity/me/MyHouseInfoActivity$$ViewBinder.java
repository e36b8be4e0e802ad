/*
 * Connects MyHouseInfoActivity's layout to the activity. bind finds the list and the refresh
 * layout by id, casts them into the activity's fields, and wires the add button to
 * addAddressClick. unbind clears the two fields so the activity no longer holds those views.
 */
package cn.selroren.ocean.ui.activity.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class MyHouseInfoActivity$$ViewBinder<T extends MyHouseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_my_hourse, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_my_hourse, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The add button only gets a listener and is not stored in a field. ButterKnife's debouncing
    // listener drops a second click that arrives in quick succession.
    view = finder.findRequiredView(source, R.id.btn_add_house, "method 'addAddressClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddressClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
