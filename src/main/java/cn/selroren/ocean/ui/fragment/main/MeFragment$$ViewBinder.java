/*
 * Connects MeFragment to its layout. bind stores the settings button, the avatar image and the
 * user-name text on the target. It also attaches debouncing click listeners that pass taps on nine
 * views to the fragment's handlers. unbind nulls only the three view fields, and the click
 * listeners stay on their views.
 */
package cn.selroren.ocean.ui.fragment.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.common.widget.CircleImageView;
import cn.selroren.ocean.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The settings button is both a field and a click source, so one lookup serves both. The
    // description names both for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.setting_ibtn, "field 'settingBtn' and method 'setSettingBtn'");
    target.settingBtn = finder.<ImageButton>castView(view, R.id.setting_ibtn, "field 'settingBtn'");
    // A debouncing listener ignores repeat taps that arrive before the first tap has been handled,
    // so a double tap opens one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // castParam casts the clicked View to ImageButton because setSettingBtn takes an
          // ImageButton. The extra arguments name the listener method and the parameter positions
          // for its error message if the cast fails.
          target.setSettingBtn(
            finder.<ImageButton>castParam(view, "doClick", 0, "setSettingBtn", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.iv_header_pic, "field 'iv_header_pic'");
    target.iv_header_pic = finder.<CircleImageView>castView(view, R.id.iv_header_pic, "field 'iv_header_pic'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.<TextView>castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    // From here on the views are only click sources. They get no field, so unbind leaves them
    // alone.
    view = finder.findRequiredView(source, R.id.personal_layout, "method 'setPersonalLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // These handlers take a View, so the clicked view is passed through unchanged.
          target.setPersonalLayout(view);
        }
      });
    view = finder.findRequiredView(source, R.id.my_house_info, "method 'setHouseInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setHouseInfo(view);
        }
      });
    view = finder.findRequiredView(source, R.id.adviceView, "method 'setAdviceView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setAdviceView(view);
        }
      });
    view = finder.findRequiredView(source, R.id.my_collect, "method 'setMyCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setMyCollect(view);
        }
      });
    view = finder.findRequiredView(source, R.id.address_manage, "method 'setAddressManage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setAddressManage(view);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon, "method 'setCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setCoupon(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rule_ll, "method 'setRule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setRule(view);
        }
      });
    view = finder.findRequiredView(source, R.id.call_phone, "method 'callPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // callPhone takes no parameter, so the clicked view is dropped here.
          target.callPhone();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the three bound fields are cleared, matching the three fields set in bind.
    target.settingBtn = null;
    target.iv_header_pic = null;
    target.tv_user_name = null;
  }
}
