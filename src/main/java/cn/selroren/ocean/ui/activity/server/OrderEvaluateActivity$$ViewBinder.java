/*
 * Binds OrderEvaluateActivity's description field and item list to their layout views and makes
 * btn_submit call submitOnclick through a debouncing listener. btn_submit is looked up only to
 * attach the listener, so unbind clears just the two fields; a missing or wrongly typed view makes
 * bind fail with the description string.
 */
package cn.selroren.ocean.ui.activity.server;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class OrderEvaluateActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.server.OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_eval_desc, "field 'et_eval_desc'");
    target.et_eval_desc = finder.castView(view, R.id.et_eval_desc, "field 'et_eval_desc'");
    view = finder.findRequiredView(source, R.id.rv_eval_item, "field 'rv_eval_item'");
    target.rv_eval_item = finder.castView(view, R.id.rv_eval_item, "field 'rv_eval_item'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submitOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnclick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_eval_desc = null;
    target.rv_eval_item = null;
  }
}
