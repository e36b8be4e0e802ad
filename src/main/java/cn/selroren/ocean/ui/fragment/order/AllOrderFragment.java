/*
 * Shows the user's orders of one type in a pull-to-refresh list, fetched page by page as JSON and
 * extended by further pages as the user scrolls. initView reads the type and calls initAdapter,
 * which wires the adapter and its listeners and then starts the first refresh. onRefresh always
 * fetches page 1 and resets currentPage; onLoadMoreRequested fetches currentPage and advances it
 * only when that page returns rows. The two requests keep out of each other's way: a refresh
 * disables load-more, and a load-more disables the swipe gesture until its request finishes.
 * Tapping a row or its op button opens a detail screen chosen by the order's type value.
 */
package cn.selroren.ocean.ui.fragment.order;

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
import cn.selroren.common.utils.LogUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.OrderAdapter;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.MyOrder;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.ui.activity.material.Material_OrderDetailActivity;
import cn.selroren.ocean.ui.activity.order.ShoppingCartActivity;
import cn.selroren.ocean.ui.activity.repair.HomeRepairDetailActivityHome;
import cn.selroren.ocean.ui.activity.server.HomeServerOrderDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AllOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.rv_order_list)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    private OrderAdapter mOrderAdapter;
    /**
     * Full page length: a page with fewer rows than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Sent as the first path segment of every request; if the arguments lack "type", getInt yields
     * 0 rather than keeping 1.
     */
    private Integer orderType = 1;
    /**
     * Next page that load-more asks for. Page 1 always comes from onRefresh, so this starts at 2;
     * a load-more that returns 15 rows on page 2 moves it to 3.
     */
    private int currentPage = 2;
    private int pageSize = 0;

    LayoutInflater inflater = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        if (getArguments() != null) {
            orderType = getArguments().getInt("type");
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShoppingCartActivity.class);
            }
        });

        inflater = LayoutInflater.from(rootView.getContext());
        initAdapter();

    }

    protected void initAdapter() {
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Starts empty; onRefresh fills it with setNewData.
        mOrderAdapter = new OrderAdapter(null);
        recyclerView.setAdapter(mOrderAdapter);

        // Only the btn_op child is handled. Its type value picks the screen: 1 repair, 2 service,
        // 3 material, any other value opens nothing. The order number is passed under the key
        // "orderNum".
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrder myOrder = (MyOrder) adapter.getItem(position);
                int odertypevalue = myOrder.getOrdertypevalue();
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", myOrder.getOrdernum());
                switch (view.getId()) {
                    case R.id.btn_op:
                        if (myOrder.getOrdertypevalue() == 1) {
                            startActivity(HomeRepairDetailActivityHome.class, bundle);
                        } else if (myOrder.getOrdertypevalue() == 2){
                            startActivity(HomeServerOrderDetailActivity.class, bundle);
                        } else if (myOrder.getOrdertypevalue() == 3) {
                            startActivity(Material_OrderDetailActivity.class, bundle);
                        }
                        break;
                }
            }
        });

        // Same type-to-screen mapping as the op button, but for a tap anywhere on the row.
        mOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrder myOrder = (MyOrder) adapter.getItem(position);
                int odertype = myOrder.getOrdertypevalue();

                Bundle bundle = new Bundle();
                bundle.putString("orderNum", myOrder.getOrdernum());
                if (odertype == 1) {
                    startActivity(HomeRepairDetailActivityHome.class, bundle);
                }
                if (odertype == 2) {
                    startActivity(HomeServerOrderDetailActivity.class, bundle);
                }
                if (odertype == 3) {
                    startActivity(Material_OrderDetailActivity.class, bundle);
                }
            }
        });

        mOrderAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With false, the scale-in animation plays each time a row is bound, not only on its first
        // appearance.
        mOrderAdapter.isFirstOnly(false);
        mOrderAdapter.setOnLoadMoreListener(this, recyclerView);
        // Setting the spinner by code does not call the refresh listener, so onRefresh is called
        // directly to load the first page.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Stops a scroll to the bottom from requesting a further page while page 1 is being
        // reloaded.
        mOrderAdapter.setEnableLoadMore(false);

        // The final path segment is the page number, fixed at 1 for a refresh.
        String url = "http://203.0.113.1:8989/api/order/getMyOrder/" + orderType + "/" + 1;

        // Tagging with this fragment lets OkGo cancel the request together with the fragment's
        // other requests.
        OkGo.<OceanResponse<List<MyOrder>>>get(url)
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<MyOrder>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<MyOrder>>> response) {
                        List<MyOrder> result = response.body().data;

                        // Null data leaves the list as it was; onFinish still stops the spinner.
                        if (result != null) {
                            LogUtils.logd("我的订单数量："+result.size());

                            pageSize = result.size();

                            // The reloaded list holds page 1, so the next load-more must ask for
                            // page 2.
                            currentPage = 2;

                            mOrderAdapter.setNewData(result);
                            refreshLayout.setRefreshing(false);
                            mOrderAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the spinner stops either
                        // way.
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Blocks a swipe refresh from replacing the list while a further page is still pending.
        refreshLayout.setEnabled(false);

        // A list shorter than PAGE_SIZE means page 1 was already the last one: with 9 rows,
        // load-more ends without any request.
        if (mOrderAdapter.getData().size() < PAGE_SIZE) {
            mOrderAdapter.loadMoreEnd(true);
            refreshLayout.setEnabled(true);
        } else {
            String url = "http://203.0.113.1:8989/api/order/getMyOrder/" + orderType + "/" + currentPage;

            OkGo.<OceanResponse<List<MyOrder>>>get(url)
                    .tag(this)
                    .execute(new JsonCallback<OceanResponse<List<MyOrder>>>(getActivity()) {
                        @Override
                        public void onSuccess(Response<OceanResponse<List<MyOrder>>> response) {
                            List<MyOrder> result = response.body().data;
                            if (result != null && result.size() > 0) {
                                // Advancing only on a non-empty page means an empty reply leaves
                                // currentPage pointing at the same page.
                                currentPage++;

                                mOrderAdapter.addData(result);
                                // A short page is the last one: 6 rows ends load-more, while 15
                                // rows keeps it open for the next page.
                                if (result.size() < PAGE_SIZE) {
                                    mOrderAdapter.loadMoreEnd(true);
                                } else {
                                    mOrderAdapter.loadMoreComplete();
                                }

                            } else {
                                mOrderAdapter.loadMoreEnd(true);
                            }
                        }

                        @Override
                        public void onError(Response<OceanResponse<List<MyOrder>>> response) {
                            // Shows the retry footer; since currentPage is unchanged, a retry asks
                            // for the same page.
                            mOrderAdapter.loadMoreFail();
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
     * Posts the change to the layout's message queue, so it runs on the UI thread after any
     * pending layout pass; initAdapter and onRefresh's onFinish both go through here.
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
