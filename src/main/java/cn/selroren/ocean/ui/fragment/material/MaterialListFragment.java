/*
 * Shows a paged list of material items fetched with OkGo: pull-to-refresh reloads page one, and
 * load-more appends later pages. initView reads the level argument and four saved location names,
 * then initAdapter wires the adapter and listeners and starts the first refresh. onRefresh and
 * onLoadMoreRequested share currentPage, cid, type and the location fields as request parameters,
 * and each turns off the other gesture while it runs. An EventBus event carrying a category id
 * replaces cid and restarts from page one, and tapping an item opens GoodsActivity with that
 * item's id.
 */
package cn.selroren.ocean.ui.fragment.material;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.MaterialAdapter;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.ui.activity.main.GoodsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaterialListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private MaterialAdapter materialAdapter;
    @Bind(R.id.rv_material)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Cut-off for deciding that no pages remain: a list or page shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Request level; stays null when the fragment has no arguments, and is 1 when the arguments
     * lack "type".
     */
    private Integer type = null;
    /**
     * Next page to request; onRefresh sets it to 2 once page 1 arrives, and each non-empty
     * load-more adds one.
     */
    private int currentPage = 1;
    /**
     * Category id filter; empty until a MATERIAL_SELECT_TYPE event sets it.
     */
    private String cid = "";
    /**
     * Set after the first cached response is shown, so later cache hits never replace the list.
     */
    private boolean isInitCache = false;
    LayoutInflater inflater = null;
    private String estateName = null;
    String districtName = null;
    String cityName = null;
    String pName = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_material_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so showType receives events only while the
        // view exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }

        // The saved values feed the request's location parameters, each defaulting to an empty
        // string; estateName is read from DISTRICT_NAME and districtName from AREA_NAME.
        estateName = SPUtils.getValue(getActivity(), "DISTRICT_NAME", "");
        cityName = SPUtils.getValue(getActivity(), "CITY_NAME", "");
        districtName = SPUtils.getValue(getActivity(), "AREA_NAME", "");
        pName = SPUtils.getValue(getActivity(), "Province_NAME", "");
        inflater = LayoutInflater.from(rootView.getContext());
        initAdapter();
    }


    protected void initAdapter() {

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        // Starts with no items; the first cached or network response fills it.
        materialAdapter = new MaterialAdapter(null);
        materialAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With isFirstOnly(false), the scale-in animation plays every time an item scrolls into
        // view, not just the first time.
        materialAdapter.isFirstOnly(false);
        recyclerView.setAdapter(materialAdapter);

        materialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item's id and a fixed type of 2 are passed on in the bundle.
                MaterialCommodity materialCommodity = (MaterialCommodity) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", materialCommodity.getId());
                bundle.putInt("type", 2);
                startActivity(GoodsActivity.class, bundle);
            }
        });

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        materialAdapter.setOnLoadMoreListener(this, recyclerView);
        //调用 refreshListener 方法
        setRefreshing(true);
        // Called directly because setting the spinner in code does not fire the refresh listener.
        onRefresh();

    }

    //SwipeRefreshLayout监听接口
    @Override
    public void onRefresh() {
        materialAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Always asks for page 1. The cache key includes type, so each level keeps its own cached
        // first page. FIRST_CACHE_THEN_REQUEST hands any cached copy to onCacheSuccess before the
        // network reply reaches onSuccess.
        OkGo.<OceanResponse<List<MaterialCommodity>>>post("http://203.0.113.10:8989/api/material/getUserMaterialList")
                .tag(this)
                .cacheKey("MATERIAL_LIST_CACHE_KEY" + type)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("pageNo", 1)
                .params("cid", cid)
                .params("level", type)
                .params("provinceName", pName)//省
                .params("cityName", cityName)//地级
                .params("countyName", districtName)//县 级市
                .params("estateName", estateName)//住宅小区
                .execute(new JsonCallback<OceanResponse<List<MaterialCommodity>>>(getActivity()) {

                    @Override
                    public void onSuccess(Response<OceanResponse<List<MaterialCommodity>>> response) {
                        // A null data list leaves the old items, currentPage and the disabled
                        // load-more unchanged; onFinish still stops the spinner.
                        List<MaterialCommodity> result = response.body().data;
                        if (result != null) {
                            // Page 1 is now shown, so the next load-more asks for page 2.
                            currentPage = 2;
                            // setNewData replaces the whole list, which is why cached data is
                            // applied only once.
                            materialAdapter.setNewData(result);
                            refreshLayout.setRefreshing(false);
                            materialAdapter.setEnableLoadMore(true);
                        }
                    }

                    //请求缓存成功的回调,一个请求可能回回调多次该方法,如果你没有缓存,该方法不会执行
                    @Override
                    public void onCacheSuccess(Response<OceanResponse<List<MaterialCommodity>>> response) {
                        //只在首次使用缓存数据，避免materialAdapter.setNewData清空页面
                        if (!isInitCache) {
                            // Sends the cached copy down the same path as a network reply, and the
                            // later network reply replaces it. isInitCache is never cleared, so
                            // every refresh after the first, including category changes, skips the
                            // cache and waits for the network.
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure, so the spinner stops even when the
                        // request fails or returns no data.
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is switched off while a page loads, so a refresh cannot reset
        // currentPage in the middle of a load.
        refreshLayout.setEnabled(false);
        // Fewer items than one page means page 1 was already the last. For example, 9 items is
        // below 15, so loading ends without a request.
        if (materialAdapter.getData().size() < PAGE_SIZE) {
            materialAdapter.loadMoreEnd(true);
            refreshLayout.setEnabled(true);
        } else {
            // No cache here; each later page is fetched fresh using currentPage.
            OkGo.<OceanResponse<List<MaterialCommodity>>>post("http://203.0.113.10:8989/api/material/getUserMaterialList")
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("pageNo", currentPage)
                    .params("cid", cid)
                    .params("level", type)
                    .params("provinceName", pName)//省
                    .params("cityName", cityName)//地级
                    .params("countyName", districtName)//县 级市
                    .params("estateName", estateName)//住宅小区
                    .execute(new JsonCallback<OceanResponse<List<MaterialCommodity>>>(getActivity()) {

                        @Override
                        public void onSuccess(Response<OceanResponse<List<MaterialCommodity>>> response) {
                            List<MaterialCommodity> result = response.body().data;
                            // For example, with currentPage 2, a 15-item reply is appended, moves
                            // currentPage to 3 and allows another load. A 7-item reply is appended
                            // and ends loading.
                            if (result != null && result.size() > 0) {
                                currentPage++;
                                materialAdapter.addData(result);
                                if (result.size() < PAGE_SIZE) {
                                    materialAdapter.loadMoreEnd(true);
                                } else {
                                    materialAdapter.loadMoreComplete();
                                }
                            } else {
                                // A null or empty page is treated as the end of the data.
                                materialAdapter.loadMoreEnd(true);
                            }
                        }

                        @Override
                        public void onError(Response<OceanResponse<List<MaterialCommodity>>> response) {
                            // currentPage is not advanced on failure, so a retry asks for the same
                            // page again.
                            materialAdapter.loadMoreFail();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The page has answered, or failed, so pull-to-refresh is back on.
                            refreshLayout.setEnabled(true);
                        }
                    });
        }

    }

    /**
     * Posted to the view's message queue rather than applied at once, so the change runs after
     * pending view work, such as the first layout during setup.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Subscribe
    public void showType(EventBusBundle eventBusBundle) {
        // Events with other keys are ignored. The new category id replaces cid, and the list
        // restarts at page 1 with the spinner shown.
        if (eventBusBundle.getKey().equals("MATERIAL_SELECT_TYPE")) {
            cid = eventBusBundle.getBundle().getString("typeId");
            setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters as the view goes away, matching the register in initView.
        EventBus.getDefault().unregister(this);
    }

}
