/*
 * Connects the fragment's recyclerView field to the view with id rv_home_type on bind, and clears
 * it again on unbind.
 */
package cn.selroren.ocean.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class HomeTypeFragment$$ViewBinder<T extends HomeTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.rv_home_type, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_home_type, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
