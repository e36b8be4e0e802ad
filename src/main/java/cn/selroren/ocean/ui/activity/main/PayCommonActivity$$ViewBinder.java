/*
 * Wires PayCommonActivity's price label, pay button and the two method icons to its layout, and
 * routes taps on the pay button and the two method rows to the activity's handlers.
 */
package cn.selroren.ocean.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class PayCommonActivity$$ViewBinder<T extends PayCommonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw during bind, and castView checks each view against
   * its field's type, so mismatches show up as soon as the page binds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wx_sel, "field 'iv_wx_sel'");
    target.iv_wx_sel = finder.castView(view, R.id.iv_wx_sel, "field 'iv_wx_sel'");
    view = finder.findRequiredView(source, R.id.iv_alipay_sel, "field 'iv_alipay_sel'");
    target.iv_alipay_sel = finder.castView(view, R.id.iv_alipay_sel, "field 'iv_alipay_sel'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'payClick'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    // The debouncing listener ignores a second tap arriving before the first is handled, which
    // keeps a double tap from starting two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx, "method 'selectWxClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectWxClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alipay, "method 'selectaliPayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectaliPayClick();
      }
    });
  }

  /**
   * Clears only the four field references; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.iv_wx_sel = null;
    target.iv_alipay_sel = null;
    target.tv_price = null;
    target.btn_pay = null;
  }
}
