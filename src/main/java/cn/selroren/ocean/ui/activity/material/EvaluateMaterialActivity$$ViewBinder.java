/*
 * Wires EvaluateMaterialActivity to its inflated layout. bind finds the required text field and
 * stores it on the target, then gives the submit button a debounced click listener that calls
 * setOnClick. unbind clears the field again.
 */
package cn.selroren.ocean.ui.activity.material;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class EvaluateMaterialActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.material.EvaluateMaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_ad_desc, "field 'et_ad_desc'");
    target.et_ad_desc = finder.castView(view, R.id.et_ad_desc, "field 'et_ad_desc'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'setOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnClick();
      }
    });
  }

  /**
   * Only the field is nulled here; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.et_ad_desc = null;
  }
}
