/*
 * Connects HomeFragment's views and click handler: bind finds each required view by id in the
 * source, casts it into the matching target field and sets a debouncing listener that calls
 * clickMgs. unbind clears the three view fields again.
 */
package cn.selroren.ocean.ui.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_home, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_home, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_postion, "field 'tv_postion'");
    target.tv_postion = finder.castView(view, R.id.tv_postion, "field 'tv_postion'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    // The message icon gets only a listener and no field, which is why unbind clears just three
    // fields.
    view = finder.findRequiredView(source, R.id.iv_msg_home, "method 'clickMgs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMgs();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tv_postion = null;
    target.tv_address = null;
  }
}
