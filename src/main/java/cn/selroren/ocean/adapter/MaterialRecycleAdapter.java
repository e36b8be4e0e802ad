/*
 * Lays out a fixed three-row RecyclerView screen: a banner carousel, a category row and a tabbed
 * list of materials, each with its own ViewHolder. getItemViewType maps positions 0, 1 and 2 to
 * the three type constants. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the holder back and gives it data. Banner pictures come from the
 * MaterialResult given at construction. The list row builds three MaterialListFragment pages
 * through the stored FragmentManager.
 */
package cn.selroren.ocean.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selroren.common.base.BaseFragmentAdapter;
import cn.selroren.common.utils.GlideImageLoader;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.MaterialResult;
import cn.selroren.ocean.model.SysBanner;
import cn.selroren.ocean.ui.fragment.material.MaterialListFragment;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_MATERIAL_BANNER = 0;
    public static final int ITEM_MATERIAL_CATEGORY = 1;
    public static final int ITEM_MATERIAL_LIST = 2;
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Last type computed by getItemViewType; a position outside 0 to 2 would return the previous
     * value. It is public and written on each call.
     */
    public int currentType = ITEM_MATERIAL_BANNER;
    private MaterialResult materialResult;
    private FragmentManager fragmentManager;

    public MaterialRecycleAdapter(Context mContext, MaterialResult materialResult, FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.materialResult = materialResult;
        this.fragmentManager = fragmentManager;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0 to 2 occur, because getItemCount returns 3.
        switch (position) {
            case 0:
                currentType = ITEM_MATERIAL_BANNER;
                break;
            case 1:
                currentType = ITEM_MATERIAL_CATEGORY;
                break;
            case 2:
                currentType = ITEM_MATERIAL_LIST;
                break;
        }
        return currentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout and holder by type; an unknown type yields null.
        return viewType == ITEM_MATERIAL_BANNER ? new
                BannerViewHolder(mLayoutInflater.inflate(R.layout.item_material_banner, null), mContext)
                : viewType == ITEM_MATERIAL_CATEGORY ? new MaterialCategoryViewHolder(mLayoutInflater.inflate(R.layout.item_material_category, null), mContext)
                : viewType == ITEM_MATERIAL_LIST ? new MaterialViewHolder(mLayoutInflater.inflate(R.layout.item_material_list, null), mContext)
                : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on onCreateViewHolder having built the matching holder class for that type.
        if (getItemViewType(position) == ITEM_MATERIAL_BANNER) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // Banner data is read from materialResult at each bind, not cached in the holder.
            bannerViewHolder.setData(materialResult.getBanner());
        } else if (getItemViewType(position) == ITEM_MATERIAL_CATEGORY) {
            MaterialCategoryViewHolder categoryViewHolder = (MaterialCategoryViewHolder) holder;
            categoryViewHolder.setData();
        } else if (getItemViewType(position) == ITEM_MATERIAL_LIST) {
            MaterialViewHolder materialViewHolder = (MaterialViewHolder) holder;
            materialViewHolder.setData();
        }
    }


    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Always three rows, one per type, whatever materialResult contains.
        return 3;
    }

    /**
     * Holder for the list row: a TabLayout over a ViewPager whose fragments come from the outer
     * adapter's FragmentManager.
     */
    class MaterialViewHolder extends RecyclerView.ViewHolder {
        public Context mContext;

        private TabLayout tabLayout;
        private ViewPager viewPager;
        /**
         * Created on the first initTabLayout call and reused through setFragments on later binds.
         */
        private BaseFragmentAdapter fragmentAdapter;


        public MaterialViewHolder(View itemView, Context context) {
            super(itemView);
            tabLayout = (TabLayout) itemView.findViewById(R.id.tablayout_material);
            viewPager = (ViewPager) itemView.findViewById(R.id.vp_material_list);
            mContext = context;
        }

        public void setData() {
            initTabLayout();
        }



        public  void initTabLayout() {
            //加载ViewPager
            List<String> mTile = new ArrayList<>(Arrays.asList("高档", "中档", "低档"));
            List<Fragment> materialList = new ArrayList<>();
            // Each pass adds the next fragment (type 1, 2, then 3), updates or creates the
            // adapter, sets it on the pager and reruns setupWithViewPager so the tabs follow the
            // current fragment list. After the loop the pager holds all three under the titles in
            // order.
            for (int i = 1; i <= mTile.size(); i++) {
                materialList.add(createListFragments(i));
                // Because fragmentAdapter is a holder field, a rebind keeps the existing adapter
                // and hands it a fresh list of three new fragments.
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
     * Stores type in the fragment's arguments under the key "type"; arguments persist across
     * fragment recreation.
     */
    private MaterialListFragment createListFragments(Integer type) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

}

    /**
     * Holder for the category row, inflated from item_material_category; it stores only the
     * context.
     */
    class MaterialCategoryViewHolder extends RecyclerView.ViewHolder {
        public Context mContext;

        public MaterialCategoryViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
        }

        public void setData() {

        }
    }

    /**
     * Holder for the banner row; it finds the Banner view once, at construction.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public Context mContext;

        public BannerViewHolder(View itemView, Context context) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            mContext = context;
        }

        public void setData(List<SysBanner> banners) {
            initBanner(banners);
        }

        //banner
        private void initBanner(List<SysBanner> banners) {
            //图片加载地址
            //Banner图片数据
            List<String> urls = new ArrayList<>();
            // The URL list is rebuilt from scratch at each bind, in banner order, and then set on
            // the same Banner view.
            for (SysBanner bn : banners) {
                String url = bn.getPicUrl();
                // A picture on the loopback address is asked for at 10.0.2.2, where an emulator
                // reaches the machine it runs on, with its port and path kept. Any other URL is
                // kept as it is.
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
    }
}
