/*
 * Connects MaterialFragment to its layout. bind looks up five views by id, casts each one to its
 * field's type and stores it on the target. It then makes taps on the search box call
 * setSeachClick through a debouncing listener. unbind nulls the same five fields so the fragment
 * lets go of those views.
 */
package cn.selroren.ocean.ui.fragment.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

import com.youth.banner.Banner;

public class MaterialFragment$$ViewBinder<T extends MaterialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field or method. ButterKnife puts it in the
    // error it raises when the id is missing from the layout, and castView reports a view of the
    // wrong type the same way.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.<Banner>castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.vp_navigation, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.vp_navigation, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'llDots'");
    target.llDots = finder.<LinearLayout>castView(view, R.id.ll_dots, "field 'llDots'");
    view = finder.findRequiredView(source, R.id.tablayout_material, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.tablayout_material, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_material_list, "field 'vpMaterial'");
    target.vpMaterial = finder.<ViewPager>castView(view, R.id.vp_material_list, "field 'vpMaterial'");
    // The search box gets a click listener but no field, so unbind has nothing to clear for it and
    // its listener stays on the view.
    view = finder.findRequiredView(source, R.id.et_search, "method 'setSeachClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.setSeachClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.viewPager = null;
    target.llDots = null;
    target.tabLayout = null;
    target.vpMaterial = null;
  }
}
