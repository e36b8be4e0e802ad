/*
 * Shows a paged list of service goods for one category, under a header that holds a banner and an
 * optional grid of child categories. initView reads the category id and title from the launching
 * intent and the location names from stored preferences. It then builds the list, adds the header,
 * and starts the banner and child-category loads; the header must be in place before those loads
 * touch its views. Pull-to-refresh fetches page 1, and scrolling to the end asks for currentPage.
 * Refresh and load-more each turn the other off while their request runs, and tapping a list or
 * banner item opens a detail screen.
 */
package cn.selroren.ocean.ui.activity.server;

import android.content.Context;
import android.content.Intent;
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

import cn.selroren.common.base.BaseActivity;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeServerNoTypeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_home_server)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Page length the server is expected to return. A page shorter than this is taken as the last
     * one, so the list stops asking for more.
     */
    private static final int PAGE_SIZE = 15;

    private HomeServerAdapter homeServerAdapter;
    private CategoryAdapter categoryAdapter;

    @Bind(R.id.fab)
    FloatingActionButton fab;

    private String title;
    /**
     * Category id from the intent. It is sent as categoryId in each list request, forms part of
     * the list cache key, and selects the child categories to load.
     */
    private String cid = null;

    /**
     * Next page number to request. A successful refresh sets it to 2, and each non-empty extra
     * page raises it by one, so after pages 1 and 2 it is 3.
     */
    private int currentPage = 1;

    private Integer isChildren = 0;

    /**
     * Becomes true once a cached first page has been shown. Later refreshes then ignore the cache
     * and wait for the network answer.
     */
    private boolean isInitCache = false;
    LayoutInflater inflater = null;
    private String childrenId = null;

    private String estateName = null;
    private LinearLayout ll_server_children_type;
    private RecyclerView rv_server_children_type;
    String districtName = null;
    String cityName = null;
    String pName = null;
    private Banner banner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_server_no_type;
    }

    /**
     * Starts this screen with the category id, title and child flag as intent extras, which
     * initView reads back.
     */
    public static void startAction(Context mContext, String cid, String title, Integer isChildren) {
        Intent intent = new Intent(mContext, HomeServerNoTypeActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("title", title);
        intent.putExtra("isChildren", isChildren);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        cid = getIntent().getStringExtra("cid");
        // Falls back to 0 when the extra is absent.
        isChildren = getIntent().getIntExtra("isChildren", 0);

        setCenterTitle(title);
        initTitle();

        // The inflater and location names must be set before initAdapter, because it inflates the
        // header and its first refresh sends these names as parameters.
        inflater = LayoutInflater.from(this);
        estateName = SPUtils.getValue(this, "DISTRICT_NAME", "");
        cityName = SPUtils.getValue(this, "CITY_NAME", "");
        districtName = SPUtils.getValue(this, "AREA_NAME", "");
        pName = SPUtils.getValue(this, "Province_NAME", "");
        initAdapter();

        loadBanner();
        // Called with 0, which hides the child-category strip and loads no categories.
        initServerChildren(0);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShoppingCartActivity.class);
            }
        });
    }

    protected void initAdapter() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive from onRefresh and onLoadMoreRequested.
        homeServerAdapter = new HomeServerAdapter(null);
        homeServerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进入商品的详情
                HomeServerGoods homeServerGoods = (HomeServerGoods) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", homeServerGoods.getId());
                // Detail type 1 is the same value the banner uses for product links.
                bundle.putInt("type", 1);
                startActivity(GoodsActivity.class, bundle);
            }
        });
        homeServerAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        homeServerAdapter.isFirstOnly(false);
        recyclerView.setAdapter(homeServerAdapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested as the list
        // nears its end.
        homeServerAdapter.setOnLoadMoreListener(this, recyclerView); //设置加载更多监听

        // The header is added before the first load, and the spinner is shown before onRefresh so
        // the first page fetch appears as a refresh.
        addHeadView();
        setRefreshing(true);
        onRefresh();
    }

    private void addHeadView() {
        // The list's parent is used only for layout parameters; attachToRoot is false because the
        // adapter adds the view as a header row. The banner and child-category views are kept in
        // fields for loadBanner and initServerChildren, which is why this must run first.
        View headView = inflater.inflate(R.layout.layout_home_server_header, (ViewGroup) recyclerView.getParent(), false);
        banner = (Banner) headView.findViewById(R.id.server_header_banner);
        rv_server_children_type = (RecyclerView) headView.findViewById(R.id.rv_server_children_type);
        ll_server_children_type = (LinearLayout) headView.findViewById(R.id.ll_server_children_type); //服务品类标题栏
        homeServerAdapter.addHeaderView(headView);
    }

    private void loadBanner() {
        // The request is tagged with the activity, and the banner list is cached under its own
        // key, with the cache read first and the network asked afterwards.
        GetRequest<OceanResponse<List<SysBanner>>> request = OkGo.<OceanResponse<List<SysBanner>>>get("http://203.0.113.10:8989/api/common/getHomeBanner/2")
                .tag(this)
                .cacheKey("BANNER_CACHE_KEYSERVER")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new JsonCallback<OceanResponse<List<SysBanner>>>(this) {
            @Override
            public void onSuccess(Response<OceanResponse<List<SysBanner>>> response) {
                List<SysBanner> list = response.body().data;
                initBanner(list);
            }
        });
    }

    /**
     * Builds the image list in banner order, so a click position indexes the same SysBanner in
     * banners.
     */
    private void initBanner(final List<SysBanner> banners) {
        List<String> urls = new ArrayList<String>();
        for (SysBanner bn : banners) {
            String url = bn.getPicUrl();
            url.substring(16);
            urls.add(url);
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(urls);
        //设置指示器样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                SysBanner banner = banners.get(position);
                // A click does nothing when the banner has no link type, a type of 0, or an empty
                // link id; otherwise the type chooses the target screen.
                if (banner != null && banner.getLinkType() != null && banner.getLinkType() != 0 && !TextUtils.isEmpty(banner.getLinkid())) {
                    if (banner.getLinkType() == 1) { //内容
                        ContentWebViewActivity.startAction(HomeServerNoTypeActivity.this, banner.getLinkid(), "通知公告");
                        LogUtils.logd("================" + banner.getLinkid());
                    } else if (banner.getLinkType() == 2 || banner.getLinkType() == 3) { //产品 || 服务
                        Bundle bundle = new Bundle();
                        bundle.putString("id", banner.getLinkid());
                        // Link type 2 maps to detail type 1 and type 3 to detail type 2. For
                        // example, a service banner with type 3 opens GoodsActivity with type 2.
                        bundle.putInt("type", banner.getLinkType() == 2 ? 1 : 2);
                        startActivity(GoodsActivity.class, bundle);
                    }
                }
            }
        });

        banner.start();
    }

    private void initServerChildren(Integer isChildren) {
        // With 0 the header strip is hidden and categoryAdapter stays null; any other value shows
        // a three-column grid and loads its entries. Unboxing means a null argument would throw
        // here.
        if (isChildren == 0) {
            ll_server_children_type.setVisibility(View.GONE);
        } else {
            ll_server_children_type.setVisibility(View.VISIBLE);

            rv_server_children_type.setLayoutManager(new GridLayoutManager(this, 3));
            categoryAdapter = new CategoryAdapter(R.layout.layout_category_white, null);
            categoryAdapter.isFirstOnly(false);

            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeCategory category = (HomeCategory) adapter.getItem(position);
                    // The tapped category's id is kept in childrenId.
                    childrenId = category.getId();

                    LinearLayout linearLayout = (LinearLayout) adapter.getViewByPosition(rv_server_children_type, position, R.id.ll_child_type);
                    TextView textView = (TextView) adapter.getViewByPosition(rv_server_children_type, position, R.id.tv_type_name);
                    // Highlights the tapped cell and resets every other cell shown. Cells scrolled
                    // out of the list have no view to reset.
                    linearLayout.setBackgroundResource(R.drawable.ll_bg_selected);
                    textView.setTextColor(getResources().getColor(R.color.white));

                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (i != position) {

                            LinearLayout prelinearLayout = (LinearLayout) adapter.getViewByPosition(rv_server_children_type, i, R.id.ll_child_type);
                            TextView pretextView = (TextView) adapter.getViewByPosition(rv_server_children_type, i, R.id.tv_type_name);
                            if (prelinearLayout == null) {
                                continue;
                            }
                            prelinearLayout.setBackgroundResource(R.drawable.linearlayout_whitebg_boder);
                            pretextView.setTextColor(getResources().getColor(R.color.black));
                        }
                    }

                }
            });

            loadHomeCategory(cid);
        }
    }

    private void loadHomeCategory(String cid) {
        LogUtils.logd("类别Id：" + cid);
        // Fetches the children of the given category id, which is appended to the path; this
        // response is not cached.
        GetRequest<OceanResponse<List<HomeCategory>>> request = OkGo.<OceanResponse<List<HomeCategory>>>get("http://203.0.113.10:8989/api/repair/getChildCategory/" + cid)
                .tag(this);

        request.execute(new JsonCallback<OceanResponse<List<HomeCategory>>>(this) {
            @Override
            public void onSuccess(Response<OceanResponse<List<HomeCategory>>> response) {
                List<HomeCategory> datas = response.body().data;
                categoryAdapter.setNewData(datas);

            }
        });

        // The adapter is attached at once with no data, and setNewData fills it when the response
        // arrives.
        rv_server_children_type.setAdapter(categoryAdapter);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until a refresh returns a non-null list, so a scroll cannot request
        // page 2 while the list is being replaced.
        homeServerAdapter.setEnableLoadMore(false);

        // Always asks for page 1 with the category and the four stored location names. The cache
        // key includes cid, so each category keeps its own cached first page.
        PostRequest<OceanResponse<List<HomeServerGoods>>> request = OkGo.<OceanResponse<List<HomeServerGoods>>>post("http://203.0.113.10:8989/api/server/getUserServerList/")
                .tag(this)
                .params("categoryId", cid)
                .params("pageNo", 1)
                .params("provinceName", pName)
                .params("cityName", cityName)
                .params("countyName", districtName)
                .params("estateName", estateName)
                .cacheKey("ME_ORDER_CACHE_KEY" + cid)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new JsonCallback<OceanResponse<List<HomeServerGoods>>>(this) {
            @Override
            public void onSuccess(Response<OceanResponse<List<HomeServerGoods>>> response) {
                List<HomeServerGoods> result = response.body().data;
                // A null list leaves the current rows, currentPage and the disabled load-more as
                // they were; onFinish still hides the spinner.
                if (result != null) {
                    // Page 1 is now shown, so the next load-more asks for page 2.
                    currentPage = 2;
                    homeServerAdapter.setNewData(result);
                    refreshLayout.setRefreshing(false);
                    homeServerAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onCacheSuccess(Response<OceanResponse<List<HomeServerGoods>>> response) {
                // Only the first cached answer in this screen's life is shown, through the same
                // onSuccess path. Later cache hits are ignored, and the network answer replaces
                // the rows.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                // Clears the spinner whether or not data arrived.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        refreshLayout.setEnabled(false);

        // A list shorter than PAGE_SIZE means there is nothing more: with 10 rows, 10 < 15 ends
        // loading without a request. Pull-to-refresh is turned back on here because no request
        // will finish to do it.
        if (homeServerAdapter.getData().size() < PAGE_SIZE) {
            homeServerAdapter.loadMoreEnd(true);
            refreshLayout.setEnabled(true);
        } else {
            // Asks for currentPage with no cache, so extra pages always come from the server.
            PostRequest<OceanResponse<List<HomeServerGoods>>> request = OkGo.<OceanResponse<List<HomeServerGoods>>>post("http://203.0.113.10:8989/api/server/getUserServerList/")
                    .tag(this)
                    .params("categoryId", cid)
                    .params("pageNo", currentPage)
                    .params("provinceName", pName)
                    .params("cityName", cityName)
                    .params("countyName", districtName)
                    .params("estateName", estateName)
                    .cacheMode(CacheMode.NO_CACHE);

            request.execute(new JsonCallback<OceanResponse<List<HomeServerGoods>>>(this) {
                @Override
                public void onSuccess(Response<OceanResponse<List<HomeServerGoods>>> response) {
                    List<HomeServerGoods> result = response.body().data;
                    // A null or empty page ends loading without moving currentPage.
                    if (result == null || result.size() <= 0) {
                        homeServerAdapter.loadMoreEnd(true);
                    } else {
                        currentPage++;
                        homeServerAdapter.addData(result);

                        // A short page is the last one. With 15 rows, loadMoreComplete allows
                        // another request; with 7, the footer shows the end.
                        if (result.size() < PAGE_SIZE) {
                            homeServerAdapter.loadMoreEnd(true);
                        } else {
                            homeServerAdapter.loadMoreComplete();
                        }
                    }
                }

                @Override
                public void onError(Response<OceanResponse<List<HomeServerGoods>>> response) {
                    // On failure currentPage is kept, so a retry asks for the same page.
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

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's queue so the change runs on the UI thread after pending layout
        // work, which lets the spinner show when this is called during setup.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

}
