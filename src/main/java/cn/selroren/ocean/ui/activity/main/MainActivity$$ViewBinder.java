/*
 * On bind, copies the required view main_bottombar out of the source into the activity's
 * main_bottombar field, failing if that view is absent. Unbind clears the field.
 */
package cn.selroren.ocean.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class MainActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_bottombar, "field 'main_bottombar'");
    target.main_bottombar = finder.castView(view, R.id.main_bottombar, "field 'main_bottombar'");
  }

  @Override public void unbind(T target) {
    target.main_bottombar = null;
  }
}
