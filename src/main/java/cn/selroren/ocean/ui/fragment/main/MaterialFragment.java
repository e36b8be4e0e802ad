/*
 * Shows the materials screen: a banner, a paged grid of material categories with page dots, and
 * three level tabs whose list pages react to the chosen category. initView starts two asynchronous
 * requests, for banners and categories, and builds the level tabs at once. When categories arrive,
 * initData puts them in the navigation pager. MaterialCategoryAdapter receives this fragment as a
 * click listener, and onClick handles the button ids btn_m1 to btn_m6. onClick keeps at most one
 * category selected in the shared categoryList, posts the chosen id on EventBus as
 * MATERIAL_SELECT_TYPE, and refreshes the adapter.
 */
package cn.selroren.ocean.ui.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.common.base.BaseFragmentAdapter;
import cn.selroren.common.utils.GlideImageLoader;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.MaterialCategoryAdapter;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.HomeCategory;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.SysBanner;
import cn.selroren.ocean.ui.activity.main.ContentWebViewActivity;
import cn.selroren.ocean.ui.activity.main.GoodsActivity;
import cn.selroren.ocean.ui.activity.material.SearchMaterialActivity;
import cn.selroren.ocean.ui.fragment.material.MaterialListFragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so the category adapter can send button taps back to onClick.
 */
public class MaterialFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.banner)
    Banner banner;

    /**
     * Pages the category grid. Its current item is the page number onClick uses to find the tapped
     * category.
     */
    @Bind(R.id.vp_navigation)
    ViewPager viewPager; //装载界面的viewpager

    /**
     * Holds the page dots built by initDot. It stays empty when there are six categories or fewer.
     */
    @Bind(R.id.ll_dots)
    LinearLayout llDots;

    @Bind(R.id.tablayout_material)
    TabLayout tabLayout;

    /**
     * Holds the three level list pages built by initTabLayout.
     */
    @Bind(R.id.vp_material_list)
    ViewPager vpMaterial;

    /**
     * Holds the same ImageViews that are added to llDots, in page order, so index i is the dot for
     * navigation page i.
     */
    private List<ImageView> dots = new ArrayList<>();
    /**
     * Null until the category request succeeds. onClick, initSelected and the adapter all work on
     * this list, and the selected flags on its items are the current selection.
     */
    private List<HomeCategory> categoryList;
    /**
     * Set in initData. onClick refreshes it after changing selection flags.
     */
    private MaterialCategoryAdapter materialCategoryAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_material;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The banner and category requests finish later on callbacks, while initTabLayout runs at
        // once, so the level pages exist before any category can be tapped.
        setCenterTitle("材料");
        loadBanner();
        //加载轮播图
        loadCategory(); //加载Category
        initTabLayout(vpMaterial, tabLayout); //添加Category
    }

    @OnClick(R.id.et_search)
    public void setSeachClick() {
      startActivity(SearchMaterialActivity.class);
    }

    /**
     * 初始化tablayout 和 材料列表
     */
    public void initTabLayout(ViewPager viewPager, TabLayout tabLayout) {

        // Tab titles in position order. Tab k (counting from 1) gets a list page created with type
        // k, so 高档 is type 1 and 低档 is type 3.
        List<String> mTile = new ArrayList<>(Arrays.asList("高档", "中档", "低档"));

        BaseFragmentAdapter fragmentAdapter = null;
        List<Fragment> materialList = new ArrayList<Fragment>();
        // Each pass adds one page. The first pass creates the adapter and later passes hand it the
        // grown list. The pager and tabs are attached again on every pass, so after the third pass
        // both show all three pages.
        for (int i = 1; i <= mTile.size(); i++) {
            materialList.add(createListFragments(i));
            if (fragmentAdapter == null) {
                fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), materialList, mTile);
            } else {
                fragmentAdapter.setFragments(getChildFragmentManager(), materialList, mTile);
            }

            viewPager.setAdapter(fragmentAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
        // Keeps every level page alive, so each one hears MATERIAL_SELECT_TYPE.
        viewPager.setOffscreenPageLimit(mTile.size() - 1);
    }

    private MaterialListFragment createListFragments(Integer type) {
        // Hands the level number to the page as its arguments, under key "type".
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载材料分类
     */
    private void loadCategory() {
        // Fetches the categories. tag(this) marks the request with this fragment so OkGo can
        // cancel it by that tag.
        OkGo.<OceanResponse<List<HomeCategory>>>get("http://203.0.113.10:8989/api/material/getMaterialCategory/")
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<HomeCategory>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<HomeCategory>>> response) {
                        // categoryList must be assigned before initData, because initData and
                        // every later click read it.
                        categoryList = response.body().data;
                        initData();
                    }
                });
    }

    /**
     * 初始化小圆点
     */
    private void initDot() {
        // One dot per page of six categories. For example, 13 categories gives (13 - 1) / 6 + 1 = 3
        // dots, and 12 give 2.
        for (int i = 0; i < (categoryList.size() - 1) / 6 + 1; i++) {
            // Each dot is 20 by 20 pixels, since LinearLayout.LayoutParams sizes are in pixels,
            // with 10-pixel side margins.
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.topMargin = 5;
            params.bottomMargin = 10;
            imageView.setLayoutParams(params);

            dots.add(imageView);

            // The first dot starts green because the pager opens on page 0. onPageSelected moves
            // the green mark after that.
            if (i == 0) {
                dots.get(i).setBackgroundResource(R.drawable.dot_green);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.dot_gray);

            }

            llDots.addView(imageView);
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        LogUtils.logd("===================" + categoryList.size() + "的大小");
        materialCategoryAdapter = new MaterialCategoryAdapter(getActivity(), categoryList, this);
        // onClick assumes six categories per page when it computes indexes, and the dot count
        // assumes the same.
        viewPager.setAdapter(materialCategoryAdapter);

        // With six or fewer categories there is one page and no dots. dots then stays empty and
        // onPageSelected loops zero times.
        if (categoryList.size() > 6) {
            initDot();
        }

        //设置viewpager的滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("Tag", "position=" + position);
                // Turns the dot whose index equals the selected page green and every other dot
                // gray. For example, selecting page 2 of 3 makes dot 2 green and dots 0 and 1
                // gray.
                for (int i = 0; i < dots.size(); i++) {
                    if (i == position) {
                        dots.get(i).setBackgroundResource(R.drawable.dot_green);
                    } else {
                        dots.get(i).setBackgroundResource(R.drawable.dot_gray);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays empty when the tap deselects the current category, or when the id matches no case
        // below. The event then carries an empty typeId.
        String cid = "";
        // With six buttons per page, the tapped category sits at pageNum * 6 + k, where k is 0 for
        // btn_m1 up to 5 for btn_m6. For example, btn_m3 on page 1 is category 8.
        int pageNum = viewPager.getCurrentItem();

        switch (v.getId()) {
            case R.id.btn_m1:
                // Tapping a selected category clears every selection, which toggles it off.
                // Tapping any other category clears every selection and then selects just that
                // one.
                if (categoryList.get(pageNum * 6 + 0).isSelected()) {
                    initSelected();
                    categoryList.get(pageNum * 6 + 0).setSelected(false);
                } else {
                    initSelected();
                    categoryList.get(pageNum * 6 + 0).setSelected(true);
                    cid = categoryList.get(pageNum * 6 + 0).getId();
                }
                break;
            case R.id.btn_m2:
                if (categoryList.get(pageNum * 6 + 1).isSelected()) {
                    initSelected();
                    categoryList.get(pageNum * 6 + 1).setSelected(false);
                } else {
                    initSelected();
                    categoryList.get(pageNum * 6 + 1).setSelected(true);
                    cid = categoryList.get(pageNum * 6 + 1).getId();
                }

                break;
            case R.id.btn_m3:
                if (categoryList.get(pageNum * 6 + 2).isSelected()) {
                    initSelected();
                    categoryList.get(pageNum * 6 + 2).setSelected(false);
                } else {
                    initSelected();
                    categoryList.get(pageNum * 6 + 2).setSelected(true);
                    cid = categoryList.get(pageNum * 6 + 2).getId();
                }

                break;
            case R.id.btn_m4:
                if (categoryList.get(pageNum * 6 + 3).isSelected()) {
                    initSelected();
                    categoryList.get(pageNum * 6 + 3).setSelected(false);
                } else {
                    initSelected();
                    categoryList.get(pageNum * 6 + 3).setSelected(true);
                    cid = categoryList.get(pageNum * 6 + 3).getId();
                }

                break;
            case R.id.btn_m5:
                if (categoryList.get(pageNum * 6 + 4).isSelected()) {
                    initSelected();
                    categoryList.get(pageNum * 6 + 4).setSelected(false);
                } else {
                    initSelected();
                    categoryList.get(pageNum * 6 + 4).setSelected(true);
                    cid = categoryList.get(pageNum * 6 + 4).getId();
                }

                break;
            case R.id.btn_m6:
                if (categoryList.get(pageNum * 6 + 5).isSelected()) {
                    initSelected();
                    categoryList.get(pageNum * 6 + 5).setSelected(false);
                } else {
                    initSelected();
                    categoryList.get(pageNum * 6 + 5).setSelected(true);
                    cid = categoryList.get(pageNum * 6 + 5).getId();
                }

                break;

        }

        // The event is posted on every tap, whether the tap selected or cleared a category. The id
        // goes under key typeId.
        Bundle bundle = new Bundle();
        bundle.putString("typeId", cid);
        EventBus.getDefault().post(new EventBusBundle("MATERIAL_SELECT_TYPE", bundle));

        //刷新
        materialCategoryAdapter.refresh(categoryList);


    }

    /**
     * 初始化选择选择状态全部为false
     */
    private void initSelected() {
        // Clears the flag on every category, not only those on the current page, so a choice made
        // on another page is dropped too.
        for (int i = 0; i < categoryList.size(); i++) {
            categoryList.get(i).setSelected(false);
        }
    }

    /**
     * 轮播图
     */
    private void loadBanner() {
        // CacheMode.NO_CACHE makes OkGo neither read nor store under the cache key set here, so
        // each load goes to the network.
        OkGo.<OceanResponse<List<SysBanner>>>get("http://203.0.113.10:8989/api/common/getHomeBanner/3")
                .tag(this)
                .cacheKey("BANNER_CACHE_KEYMATERIAL")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<OceanResponse<List<SysBanner>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<SysBanner>>> response) {
                        List<SysBanner> list = response.body().data;
                        initBanner(list);
                    }
                });
    }

    private void initBanner(final List<SysBanner> banners) {
        List<String> urls = new ArrayList<>();

        // The URLs keep the order of banners, so the position the banner reports on click is also
        // the index into banners.
        for (SysBanner bn : banners) {
            String url = bn.getPicUrl();
            urls.add(url);
            LogUtils.logd("xxy-yyq" + url);
        }

        // The loader, images, indicator style and click listener are all set before start, which
        // begins showing the images.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(urls);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                // This local banner hides the Banner field and refers to the SysBanner that was
                // clicked.
                SysBanner banner = banners.get(position);
                // A click acts only when the item has a non-null, non-zero link type and a
                // non-empty link id. Type 1 opens a web page for the link id titled 通知公告, types 2
                // and 3 open GoodsActivity, and any other type does nothing.
                if (banner != null && banner.getLinkType() != null && banner.getLinkType() != 0 && !TextUtils.isEmpty(banner.getLinkid())) {
                    if (banner.getLinkType() == 1) { // 显示文章 || 新闻页面
                        ContentWebViewActivity.startAction(getActivity(), banner.getLinkid(), "通知公告");
                        LogUtils.logd("================" + banner.getLinkid());
                    } else if (banner.getLinkType() == 2 || banner.getLinkType() == 3) { //跳转到 材料详情页 || 商品详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("id", banner.getLinkid());
                        // Link type 2 becomes GoodsActivity type 1, and link type 3 becomes type
                        // 2.
                        bundle.putInt("type", banner.getLinkType() == 2 ? 1 : 2);
                        startActivity(GoodsActivity.class, bundle);
                    }
                }
            }
        });

        banner.start();
    }

}
