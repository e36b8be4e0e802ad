/*
 * Runs a keyword search for materials against a paged server endpoint and shows the results in a
 * list with pull-to-refresh and load-more. onRefresh always requests page 1, replaces the list and
 * sets currentPage to 2. onLoadMoreRequested requests currentPage, appends the results and
 * advances the page. Both requests reuse keyWord, which holds the text last submitted with the
 * search button, so pulling to refresh repeats the last search.
 */
package cn.selroren.ocean.ui.activity.material;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.MaterialAdapter;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.model.OceanResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.maning.mndialoglibrary.MToast;

import java.util.List;

public class SearchMaterialActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.rv_material)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private MaterialAdapter materialAdapter;
    private String keyWord = null;
    private Integer type = null;

    /**
     * Next page to request; it is set back to 2 after each refresh because page 1 is already
     * shown.
     */
    private int currentPage = 1;
    /**
     * A page with fewer items than this is taken as the last one. For example, a load-more that
     * returns 9 items appends them and ends loading.
     */
    private static final int PAGE_SIZE = 15;
    private String cid = null;
    private boolean isInitCache = false;
    LayoutInflater inflater = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_material;
    }

    @Override
    public void initPresenter() {}

    @Override
    public void initView() {
        initAdapter();
    }

    @OnClick(R.id.ib_back)
    public void setBackClick() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void setSeachClick() {
        // The keyword is captured only here, so editing the box without pressing search does not
        // change later refresh or load-more queries.
        keyWord = et_search.getText().toString();
        if(TextUtils.isEmpty(keyWord)) {
            MToast.makeTextShort(this, "请输入要查询的关键字").show();
        }else{
            //关键字搜索
            setRefreshing(true);
            // Calling setRefreshing(true) on a SwipeRefreshLayout does not invoke its listener, so
            // onRefresh is called directly after the spinner is shown.
            onRefresh();
        }
    }

    /**
     * 初始化Adapter
     */
    protected void initAdapter() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first refresh fills it.
        materialAdapter = new MaterialAdapter(null);
        materialAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // 是否只在第一次显示时执行动画
        materialAdapter.isFirstOnly(false);
        // 给recyclerView设置adapter
        recyclerView.setAdapter(materialAdapter);
        // 设置刷新时旋转的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(this);
        // 上拉加载
        materialAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onRefresh() {
        // 关闭上拉加载功能
        materialAdapter.setEnableLoadMore(false);
        OkGo.<OceanResponse<List<MaterialCommodity>>>get("http://203.0.113.10:8989/api/material/searchMaterialList/")
                .tag(this)
                .params("keyword", keyWord)
                .params("pageNo", 1)
                .execute(new JsonCallback<OceanResponse<List<MaterialCommodity>>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<MaterialCommodity>>> response) {
                        List<MaterialCommodity> result = response.body().data;
                        //先判断是否有数据
                        if (result != null) {
                            currentPage = 2;
                            materialAdapter.setNewData(result);
                            refreshLayout.setRefreshing(false);
                            // 打开上拉加载功能
                            materialAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        setRefreshing(false);
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // 不让刷新数据
        refreshLayout.setEnabled(false);
        // 判断之前的数据是否满足一页数据
        if (materialAdapter.getData().size() < PAGE_SIZE) {
            // 关闭上拉加载
            materialAdapter.loadMoreEnd(true);
        } else {
            OkGo.<OceanResponse<List<MaterialCommodity>>>get("http://203.0.113.10:8989/api/material/searchMaterialList/")
                    .tag(this)
                    .params("keyword", keyWord)
                    .params("pageNo", currentPage)
                    .execute(new JsonCallback<OceanResponse<List<MaterialCommodity>>>(this) {
                        @Override
                        public void onSuccess(Response<OceanResponse<List<MaterialCommodity>>> response) {
                            List<MaterialCommodity> result = response.body().data;
                            //先判断是否有数据
                            if (result != null && result.size() > 0) {
                                //继续加载
                                currentPage++;
                                // Example: after a full page 2, currentPage becomes 3 and the next
                                // scroll requests page 3. A page of 8 items is appended and then
                                // ends loading.
                                materialAdapter.addData(result);
                                if (result.size() < PAGE_SIZE) {
                                    materialAdapter.loadMoreEnd(true);
                                } else {
                                    materialAdapter.loadMoreComplete();
                                }
                            } else {
                                materialAdapter.loadMoreEnd(true);
                            }
                        }

                        @Override
                        public void onError(Response<OceanResponse<List<MaterialCommodity>>> response) {
                            // currentPage is advanced only on success, so a retry after a failure
                            // asks for the same page again.
                            materialAdapter.loadMoreFail();
                        }
                    });
        }
        // This runs as soon as the request is sent, not when it returns, so pull-to-refresh is
        // disabled only while this method runs.
        refreshLayout.setEnabled(true);
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the view's message queue, so it runs after any work already
        // queued there.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
