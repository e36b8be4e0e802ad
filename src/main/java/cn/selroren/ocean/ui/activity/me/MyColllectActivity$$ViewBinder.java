/*
 * Connects the favourites screen's tab bar, fragment container, select-all control, and delete and
 * edit buttons to MyColllectActivity's fields and handlers. Each required view is found by id and
 * cast to its field's type. The three clickable views get debounced listeners that call All,
 * Delete and Update, and unbind nulls the six fields again.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class MyColllectActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.me.MyColllectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.collect_tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.collect_fl, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.collect_fl, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.all, "field 'all' and method 'All'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All takes no arguments, so the clicked view is not passed through.
          target.All();
        }
      });
    // The submit button is wired to Delete, not to a handler named for submitting.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'Delete'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Delete();
        }
      });
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'Update'");
    target.update = finder.castView(view, R.id.update, "field 'update'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Update();
        }
      });
    // The bottom bar is bound as a field only; Update toggles its visibility.
    view = finder.findRequiredView(source, R.id.delete_bottmn, "field 'delete_bottmn'");
    target.delete_bottmn = finder.castView(view, R.id.delete_bottmn, "field 'delete_bottmn'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.frameLayout = null;
    target.all = null;
    target.submit = null;
    target.update = null;
    target.delete_bottmn = null;
  }
}
