/*
 * Builds a three-tab coupon screen: a ViewPager of MeCouponFragment pages with matching titles,
 * linked to a TabLayout.
 */
package cn.selroren.ocean.ui.activity.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.base.BaseFragmentAdapter;
import cn.selroren.ocean.R;
import cn.selroren.ocean.ui.fragment.me.MeCouponFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的优惠券：未使用、已过期、已使用三个标签，依次对应MeCouponFragment的type 1、2、3。
 * flag取自启动参数（默认0），为1时点选未使用的优惠券会带回给调用方。
 */
public class CouponActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    /**
     * Left empty; this screen sets up everything in initView.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initTitle();
        setCenterTitle("我的优惠券");

        // The same flag value goes into every page's arguments, not just the first.
        int flag = getIntent().getIntExtra("flag", 0);
        List<String> mTitles = new ArrayList<>(Arrays.asList("未使用", "已过期", "已使用"));
        List<Fragment> fragments = new ArrayList<>();
        // type runs from 1 to the title count, so list position i gets type i + 1: position 0, the
        // first title, gets type 1, and position 2 gets type 3. Adding a title adds a page with
        // the next type.
        for (int type = 1; type <= mTitles.size(); type++) {
            MeCouponFragment fragment = new MeCouponFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putInt("flag", flag);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // 新写的页面没有ButterKnife生成的ViewBinder，控件用findViewById获取
        ViewPager viewPager = (ViewPager) findViewById(R.id.coupon_viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.coupon_tablayout);
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, mTitles));
        tabLayout.setupWithViewPager(viewPager);
    }
}
