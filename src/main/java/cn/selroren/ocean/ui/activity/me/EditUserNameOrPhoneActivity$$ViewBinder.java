/*
 * Connects the edit-name-or-phone screen's views to the activity's fields and click handlers. bind
 * must run against the inflated layout before the activity touches any of these fields, and unbind
 * clears them afterwards. Each view is looked up by id with findRequiredView, which fails with the
 * quoted description if the id is absent, and is then cast to the field's type.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class EditUserNameOrPhoneActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.me.EditUserNameOrPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_user_name, "field 'll_user_name'");
    target.ll_user_name = finder.castView(view, R.id.ll_user_name, "field 'll_user_name'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
    view = finder.findRequiredView(source, R.id.tv_old_phone, "field 'tv_old_phone'");
    target.tv_old_phone = finder.castView(view, R.id.tv_old_phone, "field 'tv_old_phone'");
    view = finder.findRequiredView(source, R.id.et_new_phone, "field 'et_new_phone'");
    target.et_new_phone = finder.castView(view, R.id.et_new_phone, "field 'et_new_phone'");
    view = finder.findRequiredView(source, R.id.verCode_et, "field 'verCode_et'");
    target.verCode_et = finder.castView(view, R.id.verCode_et, "field 'verCode_et'");
    // This view is both a field and a click source, so one lookup feeds the cast and the listener.
    view = finder.findRequiredView(source, R.id.getVerification_btn, "field 'getVerificationBtn' and method 'setGetVerificationBtn'");
    target.getVerificationBtn = finder.castView(view, R.id.getVerification_btn, "field 'getVerificationBtn'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap requests only one code.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // castParam converts the clicked View into the Button parameter that the handler
          // declares.
          target.setGetVerificationBtn(
            finder.<Button>castParam(p0, "doClick", 0, "setGetVerificationBtn", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'et_user_name'");
    target.et_user_name = finder.castView(view, R.id.et_user_name, "field 'et_user_name'");
    // The save button is only a click source with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'setSaveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setSaveClick();
        }
      });
  }

  /**
   * Nulls every bound field so the activity drops its view references; the listeners set in bind
   * are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.ll_user_name = null;
    target.ll_phone = null;
    target.tv_old_phone = null;
    target.et_new_phone = null;
    target.verCode_et = null;
    target.getVerificationBtn = null;
    target.et_user_name = null;
  }
}
