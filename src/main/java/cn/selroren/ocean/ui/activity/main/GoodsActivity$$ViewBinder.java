/*
 * Connects the goods page's fields to its layout. bind finds each required view by id, casts it to
 * the field's type and assigns it, then wires the cart and buy areas to the activity's click
 * methods. unbind nulls the seven view fields and nothing else.
 */
package cn.selroren.ocean.ui.activity.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

import com.youth.banner.Banner;

public class GoodsActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.main.GoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes a layout that lacks one of these ids fail during bind instead of
    // leaving the field null; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.detail_banner, "field 'banner'");
    target.banner = (Banner) finder.castView(view, R.id.detail_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_server_name, "field 'tv_server_name'");
    target.tv_server_name = (TextView) finder.castView(view, R.id.tv_server_name, "field 'tv_server_name'");
    view = finder.findRequiredView(source, R.id.tv_server_price, "field 'tv_server_price'");
    target.tv_server_price = (TextView) finder.castView(view, R.id.tv_server_price, "field 'tv_server_price'");
    view = finder.findRequiredView(source, R.id.tv_server_unit, "field 'tv_server_unit'");
    target.tv_server_unit = (TextView) finder.castView(view, R.id.tv_server_unit, "field 'tv_server_unit'");
    view = finder.findRequiredView(source, R.id.tv_month_sales, "field 'tv_month_sales'");
    target.tv_month_sales = (TextView) finder.castView(view, R.id.tv_month_sales, "field 'tv_month_sales'");
    view = finder.findRequiredView(source, R.id.tablayout_detail, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tablayout_detail, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.vp_detail, "field 'viewPager'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // run the handler twice.
    view = finder.findRequiredView(source, R.id.ll_cart, "method 'cartOnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cartOnClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buy, "method 'buyOnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyOnClick(
        );
      }
    });
  }

  /**
   * The click listeners stay attached to their views; only the field references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.tv_server_name = null;
    target.tv_server_price = null;
    target.tv_server_unit = null;
    target.tv_month_sales = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
