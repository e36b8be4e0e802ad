/*
 * Connects the three widget fields of ServiceCompanyInfoActivity to views in its layout, and
 * clears them again on unbind. bind looks up each id through the ButterKnife finder, which fails
 * if a required view is absent, then casts the view to the field's type. unbind sets the same
 * three fields back to null.
 */
package cn.selroren.ocean.ui.activity.server;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class ServiceCompanyInfoActivity$$ViewBinder<T extends ServiceCompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted third argument names the field in the error raised when the id cannot be found.
    view = finder.findRequiredView(source, R.id.tv_sj_name, "field 'tv_sj_name'");
    target.tv_sj_name = finder.castView(view, R.id.tv_sj_name, "field 'tv_sj_name'");
    view = finder.findRequiredView(source, R.id.tv_sj_address, "field 'tv_sj_address'");
    target.tv_sj_address = finder.castView(view, R.id.tv_sj_address, "field 'tv_sj_address'");
    view = finder.findRequiredView(source, R.id.iv_sj_zj, "field 'iv_sj_zj'");
    target.iv_sj_zj = finder.castView(view, R.id.iv_sj_zj, "field 'iv_sj_zj'");
  }

  @Override public void unbind(T target) {
    target.tv_sj_name = null;
    target.tv_sj_address = null;
    target.iv_sj_zj = null;
  }
}
