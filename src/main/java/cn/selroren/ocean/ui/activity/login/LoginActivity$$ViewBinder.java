/*
 * Butter Knife binder for `LoginActivity`, called with the activity as target. `bind` looks up
 * each view by id in `source`, casts it and stores it in the matching package-visible field. For
 * the verification, login and register views it also attaches a click listener that calls the
 * activity's handler with the clicked view. `unbind` clears those same nine fields. This means the
 * handlers and field users only work between the two calls.
 */
package cn.selroren.ocean.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error that `findRequiredView` raises when the id
    // is missing from the layout, so a missing view fails at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.getVerification_btn, "field 'getVerificationBtn' and method 'setGetVerificationBtn'");
    target.getVerificationBtn = finder.castView(view, R.id.getVerification_btn, "field 'getVerificationBtn'");
    // `DebouncingOnClickListener` drops clicks that arrive in quick succession, so a double tap
    // does not send two verification-code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // `castParam` casts the clicked view to the handler's declared parameter type. A mismatch
        // there is reported using the method names given here.
        target.setGetVerificationBtn(finder.<Button>castParam(p0, "doClick", 0, "setGetVerificationBtn", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'setLoginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setLoginBtn(finder.<Button>castParam(p0, "doClick", 0, "setLoginBtn", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.register_now, "field 'registerTv' and method 'setRegisterTv'");
    target.registerTv = finder.castView(view, R.id.register_now, "field 'registerTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRegisterTv(finder.<TextView>castParam(p0, "doClick", 0, "setRegisterTv", 0));
      }
    });
    // These views are bound as fields only; no click handling is attached to them.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phone_et'");
    target.phone_et = finder.castView(view, R.id.phone_et, "field 'phone_et'");
    view = finder.findRequiredView(source, R.id.verCode_et, "field 'verCode_et'");
    target.verCode_et = finder.castView(view, R.id.verCode_et, "field 'verCode_et'");
    view = finder.findRequiredView(source, R.id.iv_msg_home, "field 'ivMsgHome'");
    target.ivMsgHome = finder.castView(view, R.id.iv_msg_home, "field 'ivMsgHome'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tv_weather'");
    target.tv_weather = finder.castView(view, R.id.tv_weather, "field 'tv_weather'");
    view = finder.findRequiredView(source, R.id.tv_postion, "field 'tv_postion'");
    target.tv_postion = finder.castView(view, R.id.tv_postion, "field 'tv_postion'");
    view = finder.findRequiredView(source, R.id.weather, "field 'weather'");
    target.weather = finder.castView(view, R.id.weather, "field 'weather'");
  }

  /**
   * Releases the view references so the activity no longer holds views after unbinding. Any
   * handler running after this would find null fields.
   */
  @Override public void unbind(T target) {
    target.getVerificationBtn = null;
    target.loginBtn = null;
    target.registerTv = null;
    target.phone_et = null;
    target.verCode_et = null;
    target.ivMsgHome = null;
    target.tv_weather = null;
    target.tv_postion = null;
    target.weather = null;
  }
}
