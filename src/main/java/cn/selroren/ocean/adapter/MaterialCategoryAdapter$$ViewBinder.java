/*
 * Binds the six category button fields of a MaterialCategoryAdapter to views found in a source
 * view, and clears them again. bind looks up each id with findRequiredView, which fails with the
 * given field description when the view is missing. It then casts the view to the field's Button
 * type. unbind sets the same six fields to null.
 */
package cn.selroren.ocean.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class MaterialCategoryAdapter$$ViewBinder<T extends cn.selroren.ocean.adapter.MaterialCategoryAdapter> implements ButterKnife.ViewBinder<T> {
  /**
   * Each call overwrites all six fields, so a target bound to several pages in turn keeps only the
   * buttons of the last source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_m1, "field 'btn_m1'");
    target.btn_m1 = finder.castView(view, R.id.btn_m1, "field 'btn_m1'");
    view = finder.findRequiredView(source, R.id.btn_m2, "field 'btn_m2'");
    target.btn_m2 = finder.castView(view, R.id.btn_m2, "field 'btn_m2'");
    view = finder.findRequiredView(source, R.id.btn_m3, "field 'btn_m3'");
    target.btn_m3 = finder.castView(view, R.id.btn_m3, "field 'btn_m3'");
    view = finder.findRequiredView(source, R.id.btn_m4, "field 'btn_m4'");
    target.btn_m4 = finder.castView(view, R.id.btn_m4, "field 'btn_m4'");
    view = finder.findRequiredView(source, R.id.btn_m5, "field 'btn_m5'");
    target.btn_m5 = finder.castView(view, R.id.btn_m5, "field 'btn_m5'");
    view = finder.findRequiredView(source, R.id.btn_m6, "field 'btn_m6'");
    target.btn_m6 = finder.castView(view, R.id.btn_m6, "field 'btn_m6'");
  }

  @Override public void unbind(T target) {
    target.btn_m1 = null;
    target.btn_m2 = null;
    target.btn_m3 = null;
    target.btn_m4 = null;
    target.btn_m5 = null;
    target.btn_m6 = null;
  }
}
