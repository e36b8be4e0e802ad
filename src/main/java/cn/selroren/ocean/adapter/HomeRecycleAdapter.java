/*
 * Builds the home screen as a fixed six-row RecyclerView in which each position is one section:
 * banner, latest notice, category tabs, service shortcuts, a horizontal transform-case strip and a
 * room-case grid. getItemViewType turns a position into a section constant, and onCreateViewHolder
 * inflates the matching inner holder for that constant. onBindViewHolder then casts the holder
 * back and hands it its slice of the shared HomeResult. The holders open detail screens through
 * ContentWebViewActivity or GoodsActivity using the Context given at construction. The category
 * row also needs the FragmentManager for its ViewPager pages.
 */
package cn.selroren.ocean.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selroren.common.base.BaseFragmentAdapter;
import cn.selroren.common.utils.GlideImageLoader;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.HomeCategory;
import cn.selroren.ocean.model.HomeResult;
import cn.selroren.ocean.model.News;
import cn.selroren.ocean.model.SysBanner;
import cn.selroren.ocean.ui.activity.main.ContentWebViewActivity;
import cn.selroren.ocean.ui.activity.main.GoodsActivity;
import cn.selroren.ocean.ui.fragment.home.HomeTypeFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Written by every getItemViewType call and then returned from it, so it holds the last type
     * computed; onBindViewHolder reads types back through that method rather than from this field.
     */
    public int currentType = 0;
    /**
     * Single data snapshot behind all six rows; each bind reads its own section from it, and the
     * server and transform-case holders also receive this reference when they are created.
     */
    private HomeResult homeResult;
    private Context mContext;
    /**
     * Handed to the category row's fragment adapter, which manages the two tab pages through it.
     */
    private FragmentManager fragmentManager;
    /**
     * Created once from the constructor's context and reused to inflate every row layout.
     */
    private final LayoutInflater mLayoutInflater;
    /**
     * The section constants have the same values as the row positions 0 to 5 that getItemViewType
     * maps to them.
     */
    public static final int ITEM_TYPE_BANNER = 0x00;
    public static final int ITEM_TYPE_NOTICE = 0x01;
    public static final int ITEM_TYPE_CATEGORY = 0x02;
    public static final int ITEM_TYPE_SERVER = 0x03;
    public static final int ITEM_TYPE_transformCase = 0x04;
    public static final int ITEM_TYPE_roomCase = 0x05;

    /**
     * Only stores the context, data and fragment manager that onCreateViewHolder and the holders
     * use later; no row is built until the RecyclerView asks for it.
     */
    public HomeRecycleAdapter(Context mContext, HomeResult homeResult, FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.homeResult = homeResult;
        this.fragmentManager = fragmentManager;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // One-to-one mapping from position to section, e.g. position 3 yields ITEM_TYPE_SERVER (3)
        // and position 5 yields ITEM_TYPE_roomCase (5).
        switch (position) {
            case 0: {
                currentType = ITEM_TYPE_BANNER;
                break;
            }
            case 1: {
                currentType = ITEM_TYPE_NOTICE;
                break;
            }
            case 2: {
                currentType = ITEM_TYPE_CATEGORY;
                break;
            }
            case 3: {
                currentType = ITEM_TYPE_SERVER;
                break;
            }
            case 4: {
                currentType = ITEM_TYPE_transformCase;
                break;
            }
            case 5: {
                currentType = ITEM_TYPE_roomCase;
                break;
            }
        }
        return currentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Chooses the row layout and holder class for a section type. The server and
        // transform-case holders receive homeResult at creation, while the others get their data
        // only at bind time. Every layout is inflated without a parent view.
        return viewType == ITEM_TYPE_BANNER ? new BannerViewHolder(mLayoutInflater.inflate(R.layout.item_home_banner, null), mContext)
                : viewType == ITEM_TYPE_NOTICE ? new NoticeViewHolder(mLayoutInflater.inflate(R.layout.item_home_notice, null), mContext)
                : viewType == ITEM_TYPE_CATEGORY ? new CategoryViewHolder(mLayoutInflater.inflate(R.layout.item_home_type, null), mContext)
                : viewType == ITEM_TYPE_SERVER ? new ServerViewHolder(mLayoutInflater.inflate(R.layout.item_home_server, null), mContext, homeResult)
                : viewType == ITEM_TYPE_transformCase ? new TransformCaseViewHolder(mLayoutInflater.inflate(R.layout.item_home_trans_case, null), mContext, homeResult)
                : viewType == ITEM_TYPE_roomCase ? new RoomCaseViewHolder(mLayoutInflater.inflate(R.layout.item_home_rom_case, null), mContext)
                : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the section from the position and casts the holder to the class
        // onCreateViewHolder made for that section; the cast matches only because both methods use
        // the same position-to-type mapping. Each branch then passes its HomeResult slice, e.g.
        // position 2 gets the repair and the service category lists.
        if (getItemViewType(position) == ITEM_TYPE_BANNER) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.setData(homeResult.getBanner());
        } else if (getItemViewType(position) == ITEM_TYPE_NOTICE) {
            NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
            noticeViewHolder.setData(homeResult.getNewNotice());
        } else if (getItemViewType(position) == ITEM_TYPE_CATEGORY) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.setData(homeResult.getRepairCategory(), homeResult.getServerCategory());
        } else if (getItemViewType(position) == ITEM_TYPE_SERVER) {
            ServerViewHolder serverViewHolder = (ServerViewHolder) holder;
            serverViewHolder.setData();
        } else if (getItemViewType(position) == ITEM_TYPE_transformCase) {
            TransformCaseViewHolder transformCaseViewHolder = (TransformCaseViewHolder) holder;
            transformCaseViewHolder.setData(homeResult.getTransformCase());
        } else if (getItemViewType(position) == ITEM_TYPE_roomCase) {
            RoomCaseViewHolder roomCaseViewHolder = (RoomCaseViewHolder) holder;
            roomCaseViewHolder.setData(homeResult.getRoomCase());
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at six, one row per section, however many items homeResult's lists contain.
        return 6;
    }

    /**
     * Banner ViewHolder
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public Context mContext;

        public BannerViewHolder(View itemView, Context context) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            mContext = context;
        }

        /**
         * Runs on every bind, so the banner's images, style and click listener are set again and
         * the banner restarted each time the row is bound.
         */
        public void setData(List<SysBanner> banners) {
            initBanner(banners);
        }

        private void initBanner(final List<SysBanner> banners) {
            // Collects one picture URL per SysBanner in list order, so a position reported by the
            // banner indexes straight back into the same banners list.
            final List<String> urls = new ArrayList<>();
            for (SysBanner bn : banners) {
                String url = bn.getPicUrl();
                urls.add(url);
            }
            // Loader, images, indicator style and click listener are all configured before start()
            // at the end begins display.
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(urls);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // position is the index of the clicked image, which matches banners because
                    // urls was filled in that same order.
                    SysBanner banner = banners.get(position);
                    // A null banner or null link type ignores the click; so does a link type other
                    // than 1, 2 or 3, or an empty link id.
                    if (banner != null && banner.getLinkType() != null) {
                        // link type 1: news, 2: transform case goods, 3: room case goods
                        if (banner.getLinkType() == 1 && !TextUtils.isEmpty(banner.getLinkid())) {
                            ContentWebViewActivity.startAction(mContext, banner.getLinkid(), "通知公告");
                            LogUtils.logd("================" + banner.getLinkid());

                        } else if ((banner.getLinkType() == 2 && !TextUtils.isEmpty(banner.getLinkid())) || (
                                banner.getLinkType() == 3 && !TextUtils.isEmpty(banner.getLinkid()))) {
                            // Link type 2 is sent to GoodsActivity as type 1 and link type 3 as
                            // type 2, e.g. a banner with linkType 3 and linkid "42" starts
                            // GoodsActivity with id "42" and type 2.
                            Bundle bundle = new Bundle();
                            bundle.putString("id", banner.getLinkid());
                            bundle.putInt("type", banner.getLinkType() == 2 ? 1 : 2);
                            Intent intent = new Intent();
                            intent.setClass(mContext, GoodsActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                    }
                }
            });
            banner.start();
        }
    }

    /**
     * 通知公告ViewHolder
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNewTile;
        private Context mContext;

        public NoticeViewHolder(View itemView, Context context) {
            super(itemView);
            tvNewTile = itemView.findViewById(R.id.tvNewTile);
            mContext = context;
        }

        /**
         * A null notice shows empty text and makes taps do nothing; otherwise a tap opens the
         * notice's id in ContentWebViewActivity under the notice title. Each bind replaces the
         * listener with one that captures this bind's notice.
         */
        public void setData(final News notice) {
            tvNewTile.setText(notice != null ? notice.getTitle() : "");
            tvNewTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notice != null) {
                        ContentWebViewActivity.startAction(mContext, notice.getId(), "通知公告");
                    }
                }
            });
        }
    }

    /**
     * 类别ViewHolder
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TabLayout tabLayout;
        private ViewPager viewPager;
        private Context mContext;
        /**
         * Kept across binds, so a rebind hands new fragments to the existing adapter through
         * setFragments instead of creating another adapter.
         */
        private BaseFragmentAdapter fragmentAdapter;

        public CategoryViewHolder(View itemView, Context context) {
            super(itemView);
            tabLayout = itemView.findViewById(R.id.type_tablayout);
            viewPager = itemView.findViewById(R.id.vp_type);
            mContext = context;
        }

        public void setData(List<HomeCategory> rc, List<HomeCategory> sc) {
            initTabLayout(rc, sc);
        }

        private void initTabLayout(List<HomeCategory> rc, List<HomeCategory> sc) {
            // Two tab titles, so the loop below builds exactly two pages.
            List<String> mTile = new ArrayList<>(Arrays.asList("家维修", "家服务"));

            List<Fragment> homeTypeFragmentList = new ArrayList<>();

            // i runs from 1 to the number of titles, and each pass adds the fragment for type i,
            // giving pages with type 1 and type 2 in title order.
            for (int i = 1; i <= mTile.size(); i++) {
                if (i == 1) {
                    homeTypeFragmentList.add(createListFragments(i));
                } else {
                    homeTypeFragmentList.add(createListFragments(i));
                }
            }
            if (null == fragmentAdapter) {
                fragmentAdapter = new BaseFragmentAdapter(fragmentManager, homeTypeFragmentList, mTile);
            } else {
                fragmentAdapter.setFragments(fragmentManager, homeTypeFragmentList, mTile);
            }
            // The TabLayout's first child is its tab strip; dividers are drawn only between tabs,
            // inset by 10 pixels, using divider_vertical.
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerPadding(10);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_vertical));
            // The adapter is attached before setupWithViewPager, so the tabs are created from the
            // pager's pages.
            viewPager.setAdapter(fragmentAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }

        /**
         * Stores the tab number under the "type" argument so each HomeTypeFragment knows which
         * page it is.
         */
        private HomeTypeFragment createListFragments(Integer type) {
            HomeTypeFragment fragment = new HomeTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * 特别服务ViewHolder
     */
    class ServerViewHolder extends RecyclerView.ViewHolder {
        private HomeResult homeResult;
        public Context mContext;
        private LinearLayout ll_server_one, ll_server_two, ll_server_three, ll_server_for;

        public ServerViewHolder(View itemView, Context context, HomeResult homeResult) {
            super(itemView);
            ll_server_one = itemView.findViewById(R.id.ll_server_one);
            ll_server_two = itemView.findViewById(R.id.ll_server_two);
            ll_server_three = itemView.findViewById(R.id.ll_server_three);
            ll_server_for = itemView.findViewById(R.id.ll_server_for);
            mContext = context;
            this.homeResult = homeResult;
        }

        /**
         * Attaches one listener per service tile, in tile order from the first to the fourth
         * (ll_server_for). Each listener opens ContentWebViewActivity with a fixed identifier,
         * S001 to S004 in the same order, and the same service title.
         */
        public void setData() {
            ll_server_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentWebViewActivity.startAction(mContext, "S001", "服务");
                }
            });
            ll_server_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentWebViewActivity.startAction(mContext, "S002", "服务");
                }
            });
            ll_server_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentWebViewActivity.startAction(mContext, "S003", "服务");
                }
            });
            ll_server_for.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentWebViewActivity.startAction(mContext, "S004", "服务");
                }
            });
        }
    }

    /**
     * 改造案例ViewHolder
     */
    class TransformCaseViewHolder extends RecyclerView.ViewHolder {
        private MultiSnapRecyclerView caseRecyclerView;
        private HomeResult homeResult;
        public Context mContext;

        public TransformCaseViewHolder(View itemView, Context context, HomeResult homeResult) {
            super(itemView);
            caseRecyclerView = itemView.findViewById(R.id.multi_recycler_view);
            mContext = context;
            this.homeResult = homeResult;
        }

        public void setData(List<News> tlist) {
            // Each bind creates a fresh TransFormCaseAdapter over tlist and a horizontal,
            // non-reversed LinearLayoutManager, so the cases scroll sideways in one row.
            TransFormCaseAdapter caseAdapter = new TransFormCaseAdapter(R.layout.item_transform_case, tlist);
            caseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            caseRecyclerView.setAdapter(caseAdapter);
            caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read back from the adapter by the clicked position, and its id
                    // is opened in the web view under the transform-case title.
                    News news = (News) adapter.getItem(position);
                    ContentWebViewActivity.startAction(mContext, news.getId(), "改造案例");
                }
            });
        }
    }

    /**
     * 样板间案例ViewHolder
     */
    class RoomCaseViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private Button btnLoadMore;
        public Context mContext;

        public RoomCaseViewHolder(View itemView, Context context) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_room_case);
            btnLoadMore = itemView.findViewById(R.id.btnLoadMore);
            mContext = context;
        }

        public void setData(List<News> roomList) {
            // Ten spans per row; the lookup below decides how many spans each case takes.
            GridLayoutManager manager = new GridLayoutManager(mContext, 10);
            recyclerView.setLayoutManager(manager);
            // Tells RecyclerView that its own size does not change when the adapter content
            // changes.
            recyclerView.setHasFixedSize(true);
            final TransFormCaseAdapter caseAdapter = new TransFormCaseAdapter(R.layout.item_transform_case_case, roomList);
            recyclerView.setAdapter(caseAdapter);
            caseAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {

                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // Widths make the first rows fill all 10 spans exactly: positions 0 and 1
                    // (6+4) fill row one, and positions 2, 3 and 4 (4+3+3) fill row two. Every
                    // later item takes 5 spans, so those items pair up two per row.
                    int spanSize = 5;
                    if (position == 0) {
                        spanSize = 6;
                    } else if (position == 1 || position == 2) {
                        spanSize = 4;
                    } else if (position == 3) {
                        spanSize = 3;
                    } else if (position == 4) {
                        spanSize = 3;
                    }
                    return spanSize;
                }
            });
            caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same pattern as the transform-case strip, but the clicked case opens under
                    // the room-case title.
                    News news = (News) adapter.getItem(position);
                    ContentWebViewActivity.startAction(mContext, news.getId(), "样板间案例");
                }
            });
            // The load-more button only shows a short toast and loads nothing.
            btnLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUitl.showShort("没有更多数据了...");
                }
            });
        }
    }
}
