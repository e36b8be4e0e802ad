/*
 * On bind, looks up the required views tv_tip and recyclerview in the source and casts them into
 * the activity's textView and recyclerView fields. Unbind sets both fields back to null so the
 * views are no longer referenced.
 */
package cn.selroren.ocean.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class MsgActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.main.MsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_tip, "field 'textView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.recyclerView = null;
  }
}
