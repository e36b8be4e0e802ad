/*
 * Binds the user's district-search screen. The search field and the list go into et_search and
 * mRecyclerView, and debounced clicks on back and search call setBackClick and setSeachClick.
 * unbind nulls the two view fields and leaves the listeners attached.
 */
package cn.selroren.ocean.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class UserSelectDistrictActivity$$ViewBinder<T extends UserSelectDistrictActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the member the view is for, and it appears in the error raised when
    // the id is missing.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.rv_district, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_district, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ib_back, "method 'setBackClick'");
    // Repeated clicks arriving together run setBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'setSeachClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeachClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_search = null;
    target.mRecyclerView = null;
  }
}
