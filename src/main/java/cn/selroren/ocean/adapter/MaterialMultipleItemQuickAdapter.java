/*
 * Renders MaterialItem rows in a RecyclerView through BaseMultiItemQuickAdapter, choosing a layout
 * by item type. Banner rows get an image carousel built from the item's SysBanner list. List rows
 * get a TabLayout over a ViewPager that holds three MaterialListFragment pages, managed with the
 * FragmentManager given at construction.
 */
package cn.selroren.ocean.adapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import cn.selroren.common.base.BaseFragmentAdapter;
import cn.selroren.common.utils.GlideImageLoader;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.MaterialItem;
import cn.selroren.ocean.model.SysBanner;
import cn.selroren.ocean.ui.fragment.material.MaterialCategoryFragment;
import cn.selroren.ocean.ui.fragment.material.MaterialListFragment;
import cn.selroren.ocean.ui.view.CustomViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MaterialItem, BaseViewHolder> {

    /**
     * Handed to every BaseFragmentAdapter created for the list rows' pagers.
     */
    private FragmentManager fragmentManager;

    public MaterialMultipleItemQuickAdapter(List<MaterialItem> data, FragmentManager fragmentManager) {
        super(data);
        this.fragmentManager =fragmentManager;
        // Each type constant maps to its own layout; convert switches on the same constants to
        // know which views the holder contains.
        addItemType(MaterialItem.BANNER, R.layout.item_material_banner);
        addItemType(MaterialItem.CATEGORY, R.layout.item_material_category);
        addItemType(MaterialItem.LIST, R.layout.item_material_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MaterialItem item) {
        // The holder's view type comes from the item's type through the base adapter, so it
        // matches the layout inflated for this row.
        switch (helper.getItemViewType()) {
            case MaterialItem.BANNER:
                // init Banner
                Banner banner = (Banner) helper.getView(R.id.banner);
                initBanner(item.getBanner(), banner);
                break;

            case MaterialItem.CATEGORY:
                // init Category
                CustomViewPager view = (CustomViewPager) helper.getView(R.id.vp_navigation);

                break;

            case MaterialItem.LIST:

                // init TabLayout
                TabLayout tabLayout = (TabLayout) helper.getView(R.id.tablayout_material);
                ViewPager viewPager = (ViewPager) helper.getView(R.id.vp_material_list);
                initTabLayout(viewPager, tabLayout);

                break;
        }
    }

    private void initBanner(List<SysBanner> banners, Banner banner) {
        List<String> urls = new ArrayList<>();
        // The URL list keeps the banners' order, so carousel position i shows banners[i].
        for (SysBanner bn : banners) {
            String url = bn.getPicUrl();
            // A picture on the loopback address is asked for at 10.0.2.2, where an emulator reaches
            // the machine it runs on, with its port and path kept. Any other URL is kept as it is.
            url = url.replace("http://127.0.0.1", "http://10.0.2.2");
            urls.add(url);
        }

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(urls);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Every click shows the same short toast, whatever the position.
                ToastUitl.showShort("开发中");
            }
        });

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Fragments are added one at a time, one per title. After each addition the adapter is either
     * created (first pass) or given the grown list, then set on the pager again, and the tabs are
     * rebuilt. After three passes the pager holds fragments of types 1, 2 and 3 under the three
     * titles in order.
     */
    public void initTabLayout(ViewPager viewPager, TabLayout tabLayout) {
        //加载ViewPager
        List<String> mTile = new ArrayList<>(Arrays.asList("高档", "中档", "低档"));
        BaseFragmentAdapter fragmentAdapter = null;
        List<Fragment> materialList = new ArrayList<>();
        for (int i = 1; i <= mTile.size(); i++) {
            // The loop index i, starting at 1, becomes the fragment's type argument.
            materialList.add(createListFragments(i));
            if (fragmentAdapter == null) {
                fragmentAdapter = new BaseFragmentAdapter(fragmentManager, materialList, mTile);
            } else {
                fragmentAdapter.setFragments(fragmentManager, materialList, mTile);
            }
            viewPager.setAdapter(fragmentAdapter);

            //TabLayout加载
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Stores type in the fragment's arguments Bundle under the key "type"; Android keeps arguments
     * across fragment recreation.
     */
    private MaterialListFragment createListFragments(Integer type) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Same Bundle layout as createListFragments, but for a MaterialCategoryFragment.
     */
    private MaterialCategoryFragment createCategoryFragments(Integer type) {
        MaterialCategoryFragment fragment = new MaterialCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

}
