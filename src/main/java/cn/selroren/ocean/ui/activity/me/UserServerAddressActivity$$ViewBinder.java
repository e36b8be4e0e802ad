/*
 * Binds tv_current_city and mRecyclerView to their views. It also wires taps on tv_add and ib_back
 * to setAddClick and setBackClick. unbind clears only the two fields, and the click listeners stay
 * on the views.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class UserServerAddressActivity$$ViewBinder<T extends UserServerAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tv_current_city'");
    target.tv_current_city = finder.castView(view, R.id.tv_current_city, "field 'tv_current_city'");
    view = finder.findRequiredView(source, R.id.rv_district, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_district, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_add, "method 'setAddClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread. A quick double tap therefore runs setAddClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_back, "method 'setBackClick'");
    // Uses the same debouncing, so a double tap on back calls setBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_current_city = null;
    target.mRecyclerView = null;
  }
}
