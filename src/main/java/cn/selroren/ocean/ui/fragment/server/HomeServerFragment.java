/*
 * Shows a paged list of service goods for one category, under a header that holds a banner
 * carousel and, when the arguments set the children flag, a grid of subcategories. initView reads
 * the arguments and the stored location names, builds the list adapter, adds the header, then
 * starts the banner and subcategory requests and a first refresh. onRefresh fetches page one and
 * sets currentPage to 2, and onLoadMoreRequested fetches currentPage and advances it, so both
 * share the page counter, the chosen subcategory id and the location fields. Picking a subcategory
 * stores its id and reruns the refresh, which then queries that id instead of cid.
 */
package cn.selroren.ocean.ui.fragment.server;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.common.utils.GlideImageLoader;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.CategoryAdapter;
import cn.selroren.ocean.adapter.HomeServerAdapter;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.HomeCategory;
import cn.selroren.ocean.model.HomeServerGoods;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.SysBanner;
import cn.selroren.ocean.ui.activity.main.ContentWebViewActivity;
import cn.selroren.ocean.ui.activity.main.GoodsActivity;
import cn.selroren.ocean.ui.activity.order.ShoppingCartActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-服务
 */
public class HomeServerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_home_server)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    private Banner banner;

    private HomeServerAdapter homeServerAdapter;
    /**
     * Page length used to detect the end of the data: a list or a page shorter than this is
     * treated as the last one, both in the first check and in the per-page check of
     * onLoadMoreRequested.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Category id from the arguments; stays null when there are no arguments, and is the query id
     * until a subcategory is chosen.
     */
    private String cid = null;
    /**
     * Next page to request on load more; set to 2 after a non-empty first page and raised by one
     * after each non-empty further page.
     */
    private int currentPage = 1;
    /**
     * Zero hides the subcategory grid; any other value shows it and loads the children of cid.
     */
    private Integer isChildren = 0;
    private RecyclerView rv_server_children_type; // 服务类型-子目录
    private LinearLayout ll_server_children_type;
    private CategoryAdapter categoryAdapter;
    /**
     * Set after the first cached list has been shown, so cached data is applied at most once per
     * fragment instance; later refreshes, even under another cache key, skip their cache hit and
     * wait for the network.
     */
    private boolean isInitCache = false;
    LayoutInflater inflater = null;
    /**
     * Id of the chosen subcategory; when non-empty it replaces cid in both list queries.
     */
    private String childrenId = null;
    /**
     * Location names read from shared preferences in initView and sent with every list request;
     * estateName comes from the DISTRICT_NAME key and districtName from AREA_NAME.
     */
    private String estateName = null;
    String districtName=null, cityName=null,pName=null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_server;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
            isChildren = getArguments().getInt("isChildren", 0);
        }

        // addHeadView inflates with this, so it must be set before that call.
        inflater = LayoutInflater.from(rootView.getContext());

        // Order matters: the adapter must exist before addHeadView attaches the header to it, and
        // the header's views must be looked up before loadBanner and initServerChildren use them.
        initAdapter();
        addHeadView();
        loadBanner();
        initServerChildren(isChildren);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShoppingCartActivity.class);
            }
        });
        // The location values are read before onRefresh, which is the first request that sends
        // them.
        estateName = SPUtils.getValue(getActivity(), "DISTRICT_NAME", "");
         cityName = SPUtils.getValue(getActivity(), "CITY_NAME", "");
         districtName = SPUtils.getValue(getActivity(), "AREA_NAME", "");
         pName = SPUtils.getValue(getActivity(), "Province_NAME", "");


        // Shows the spinner through a posted call, then runs the refresh directly, since setting
        // the spinner on does not invoke the refresh listener.
        setRefreshing(true);
        onRefresh();

    }

    /**
     * Sets the swipe spinner colours and listener, and attaches a linear list adapter that starts
     * with no data and is filled by onRefresh.
     */
    protected void initAdapter() {
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        homeServerAdapter = new HomeServerAdapter(null);
        // A tap opens the goods screen with the item's id and type 1, the same type the banner
        // handler sends for its link type 2.
        homeServerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeServerGoods homeServerGoods = (HomeServerGoods) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", homeServerGoods.getId());
                bundle.putInt("type", 1);
                startActivity(GoodsActivity.class, bundle);
            }
        });
        homeServerAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With isFirstOnly false the scale-in animation plays each time a row scrolls into view,
        // not only the first time.
        homeServerAdapter.isFirstOnly(false);
        recyclerView.setAdapter(homeServerAdapter);

        // Registers this fragment as the load-more listener; the adapter calls onLoadMoreRequested
        // as the list nears its end while load more is enabled.
        homeServerAdapter.setOnLoadMoreListener(this, recyclerView);
    }


    //添加HeadView
    private void addHeadView() {
        //获取headView
        View headView = inflater.inflate(R.layout.layout_home_server_header, (ViewGroup) recyclerView.getParent(), false);
        // The banner and subcategory views live inside the header, so they are looked up in
        // headView rather than in the fragment's root.
        banner = (Banner) headView.findViewById(R.id.server_header_banner);
        rv_server_children_type = (RecyclerView) headView.findViewById(R.id.rv_server_children_type);
        ll_server_children_type = (LinearLayout) headView.findViewById(R.id.ll_server_children_type);
        homeServerAdapter.addHeaderView(headView);
    }


    /**
     * Fetches the banner list and passes its data to initBanner; the cache mode lets a copy stored
     * under this key be offered before the network reply.
     */
    private void loadBanner() {
        OkGo.<OceanResponse<List<SysBanner>>>get("http://203.0.113.10:8989/api/common/getHomeBanner/2")//
                .tag(this)//
                .cacheKey("BANNER_CACHE_KEYSERVER")//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                .execute(new JsonCallback<OceanResponse<List<SysBanner>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<SysBanner>>> response) {
                        List<SysBanner> list = response.body().data;
                        initBanner(list);
                    }
                });
    }


    /**
     * banners must be non-null; each entry adds one url in list order, so a click position indexes
     * the same entry in banners.
     */
    private void initBanner(final List<SysBanner> banners) {
        List<String> urls = new ArrayList<>();
        for (SysBanner bn : banners) {
            String url = bn.getPicUrl();
            urls.add(url);
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(urls);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Inside this handler the name banner refers to the clicked SysBanner, not to the
                // carousel field.
                SysBanner banner = banners.get(position);
                // Acts only on a set, non-zero link type with a non-empty link id: type 1 opens
                // the id in the web view, types 2 and 3 open the goods screen with type 1 and 2
                // respectively, and any other type does nothing.
                if (null != banner && null != banner.getLinkType() && banner.getLinkType() != 0 && !TextUtils.isEmpty(banner
                        .getLinkid())) {
                    if (banner.getLinkType() == 1) {
                        ContentWebViewActivity.startAction(getActivity(), banner.getLinkid(), "通知公告");
                        LogUtils.logd("================" + banner.getLinkid());
                    } else if (banner.getLinkType() == 2 || banner.getLinkType() == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", banner.getLinkid());
                        bundle.putInt("type", banner.getLinkType() == 2 ? 1 : 2);
                        startActivity(GoodsActivity.class, bundle);
                    }
                }
            }
        });
        // start applies the loader, images and style set above, so it comes last.
        banner.start();
    }

    /**
     * For a non-zero flag, shows the grid with three columns and a category adapter, then loads
     * the children of cid into it.
     */
    private void initServerChildren(Integer isChildren) {
        if (isChildren == 0) {
            // 无子节点
            ll_server_children_type.setVisibility(View.GONE);
        } else {
            ll_server_children_type.setVisibility(View.VISIBLE);
            // 有子节点，进行设置
            // 服务类型
            rv_server_children_type.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
            categoryAdapter = new CategoryAdapter(R.layout.layout_category_white, null);
            categoryAdapter.isFirstOnly(false);
            // A tap stores the child id, marks that cell selected and the others unselected, then
            // refreshes the list for the new id.
            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeCategory category = (HomeCategory) adapter.getItem(position);
                    childrenId = category.getId();
                    // 设置该子节点选择，其他节点为默认
                    LinearLayout linearLayout = (LinearLayout) adapter.getViewByPosition(rv_server_children_type, position, R.id
                            .ll_child_type);
                    TextView textView = (TextView) adapter.getViewByPosition(rv_server_children_type, position, R.id
                            .tv_type_name);
                    linearLayout.setBackgroundResource(R.drawable.ll_bg_selected);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    // getViewByPosition gives null for cells that are not laid out, so those are
                    // skipped and keep their current background.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (i != position) {
                            LinearLayout prelinearLayout = (LinearLayout) adapter.getViewByPosition(rv_server_children_type, i, R
                                    .id.ll_child_type);
                            TextView pretextView = (TextView) adapter.getViewByPosition(rv_server_children_type, i, R.id
                                    .tv_type_name);
                            if (prelinearLayout == null) {
                                continue;
                            }
                            prelinearLayout.setBackgroundResource(R.drawable.linearlayout_whitebg_boder);
                            pretextView.setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                    // Reloads page one with childrenId now in place of cid; the cache key includes
                    // that id, so each subcategory has its own cached list.
                    setRefreshing(true);
                    onRefresh();
                }
            });
            loadHomeCategory(cid);
        }
    }

    /**
     * Fetches the children of the given category and puts them in the grid adapter.
     */
    private void loadHomeCategory(String cid) {
        LogUtils.logd("类别Id：" + cid);
        OkGo.<OceanResponse<List<HomeCategory>>>get("http://203.0.113.10:8989/api/repair/getChildCategory/" + cid)
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<HomeCategory>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<HomeCategory>>> response) {
                        categoryAdapter.setNewData(response.body().data);
                    }
                });
        // The adapter is attached at once while the request is still pending; setNewData fills it
        // when the reply arrives.
        rv_server_children_type.setAdapter(categoryAdapter);
    }

    /**
     * Loads page one for the current query id, with load more turned off during the request so
     * that a further page cannot be requested alongside it.
     */
    @Override
    public void onRefresh() {
        String queryCid = cid;
        // A chosen subcategory takes priority over cid; for example, cid 5 with childrenId 12
        // queries 12.
        if (!TextUtils.isEmpty(childrenId)) queryCid = childrenId;
        homeServerAdapter.setEnableLoadMore(false);
        OkGo.<OceanResponse<List<HomeServerGoods>>>post("http://203.0.113.10:8989/api/server/getUserServerList/")//
                .tag(this)//
                .params("categoryId", queryCid)//
                .params("pageNo", 1)//
                .params("provinceName", pName)
                .params("cityName", cityName)//
                .params("countyName", districtName)//
                .params("estateName", estateName)//
                .cacheKey("ME_ORDER_CACHE_KEY" + queryCid)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                .execute(new JsonCallback<OceanResponse<List<HomeServerGoods>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<HomeServerGoods>>> response) {
                        List<HomeServerGoods> result = response.body().data;
                        // Only a non-empty page replaces the list and turns load more back on;
                        // setting currentPage to 2 makes the next load more fetch the second page.
                        if (result != null && result.size() > 0) {
                            currentPage = 2;
                            homeServerAdapter.setNewData(result);
                            refreshLayout.setRefreshing(false);
                            homeServerAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<OceanResponse<List<HomeServerGoods>>> response) {
                        // The first cache hit in this fragment's life is handled like a network
                        // result; isInitCache then makes every later cache hit do nothing.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The spinner is hidden here whether the request succeeded or not.
                        super.onFinish();
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        String queryCid = cid;
        if (!TextUtils.isEmpty(childrenId)) queryCid = childrenId;
        // Pull-to-refresh stays off while a further page loads, so a refresh cannot reset the list
        // during the request.
        refreshLayout.setEnabled(false);
        // Fewer rows than a page means the first page was the last; for example, 9 rows with
        // PAGE_SIZE 15 ends load more at once without a request.
        if (homeServerAdapter.getData().size() < PAGE_SIZE) {
            homeServerAdapter.loadMoreEnd(true);
            refreshLayout.setEnabled(true);
        } else {
            OkGo.<OceanResponse<List<HomeServerGoods>>>post("http://203.0.113.10:8989/api/server/getUserServerList/")//
                    .tag(this)//
                    .params("categoryId", queryCid)//
                    .params("pageNo", currentPage)//
                    .params("provinceName", pName)
                    .params("cityName", cityName)//
                    .params("countyName", districtName)//
                    .params("estateName", estateName)//
                    .cacheMode(CacheMode.NO_CACHE)//
                    .execute(new JsonCallback<OceanResponse<List<HomeServerGoods>>>(getActivity()) {
                        @Override
                        public void onSuccess(Response<OceanResponse<List<HomeServerGoods>>> response) {
                            List<HomeServerGoods> result = response.body().data;
                            if (result != null && result.size() > 0) {
                                // Example: after a refresh currentPage is 2; a full page of 15
                                // rows is appended, currentPage becomes 3 and load more completes,
                                // while a page of 7 rows is appended, sets 3 and ends load more.
                                currentPage++;
                                homeServerAdapter.addData(result);
                                if (result.size() < PAGE_SIZE) {
                                    homeServerAdapter.loadMoreEnd(true);
                                } else {
                                    homeServerAdapter.loadMoreComplete();
                                }
                            } else {
                                homeServerAdapter.loadMoreEnd(true);
                            }
                        }

                        @Override
                        public void onError(Response<OceanResponse<List<HomeServerGoods>>> response) {
                            // currentPage is left unchanged on failure, so a retry asks for the
                            // same page again.
                            homeServerAdapter.loadMoreFail();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Only once the page has answered, so no refresh runs under it.
                            refreshLayout.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Posts the change to the layout's queue so it takes effect once the view is attached, which
     * lets initView show the spinner before the first layout pass.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
