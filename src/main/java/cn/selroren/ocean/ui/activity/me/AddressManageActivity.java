/*
 * Lists the user's shipping addresses in a pull-to-refresh RecyclerView, in one of two modes
 * chosen by the intent's flag extra: managing them (0) or picking one for an order (1). Every
 * reload goes through onRefresh, which fetches the list over HTTP, also accepts a cached copy, and
 * hands it to the adapter, while setRefreshing drives the spinner around it. Deleting goes through
 * a shared confirm dialog and deleteAddress, and adding or editing opens EditAddressActivity. A
 * returned result or a MY_ADDRESS event triggers a reload, and the activity stays on the default
 * EventBus from initView until onDestroy.
 */
package cn.selroren.ocean.ui.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.MeAddressAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.UserAddressInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收货地址管理
 */
public class AddressManageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Single confirm dialog reused for every delete; its content, style and button listeners are
     * set again on each delete tap.
     */
    private NormalDialog dialog;
    @Bind(R.id.rv_my_address)
    RecyclerView mRecyclerView;
    private MeAddressAdapter meAddressAdapter;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Screen mode from the intent: 0 manages addresses, 1 picks one; it is read in initView before
     * the adapter's listeners use it.
     */
    private int flag = 0;

    /**
     * @return 视图的布局 ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    /**
     * 绑定View的Presenter
     */
    @Override
    public void initPresenter() {

    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so showAdddress receives events for as
        // long as the screen exists.
        EventBus.getDefault().register(this);
        dialog = new NormalDialog(this);
        dialog.title("温馨提示").titleTextSize(23)
                .btnTextSize(16, 16);
        flag = getIntent().getIntExtra("flag", 0);
        initTitle();
        // Any flag other than 0 or 1 leaves the centre title unset.
        if (flag == 0) {
            setCenterTitle("收货地址管理");
        } else if (flag == 1) {
            setCenterTitle("选择收货地址");
        }
        initAdapter();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        meAddressAdapter = new MeAddressAdapter(null);
        mRecyclerView.setAdapter(meAddressAdapter);

        meAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final UserAddressInfo userAddressInfo = (UserAddressInfo) adapter.getItem(position);
                // The delete child asks for confirmation first; any other clickable child of the
                // row opens the editor for that address.
                if (view.getId() == R.id.tv_address_del) {
                    dialog.content("确认要删除吗？").style(NormalDialog.STYLE_TWO).btnText("删除", "取消").show();
                    // Listeners follow the btnText order: the first deletes, the second only
                    // dismisses. During the request the dialog stays open, and deleteAddress
                    // closes it on success.
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            deleteAddress(userAddressInfo.getId());
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.superDismiss();
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    // Type 2 goes to the editor together with the address; the add button sends
                    // type 1 with no address.
                    bundle.putInt("type", 2);
                    bundle.putSerializable("userAddressInfo", userAddressInfo);
                    startActivity(EditAddressActivity.class, bundle);
                }
            }
        });

        meAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the choosing mode (flag 1) picks an address; in the manage mode a row tap
                // does nothing.
                if (flag != 1) {
                    return;
                }
              UserAddressInfo userAddressInfo = (UserAddressInfo) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", userAddressInfo);
                // The chosen address goes to subscribers of "ORDER_SELECT_ADDRESS", then this
                // screen closes.
                EventBus.getDefault().post(new EventBusBundle("ORDER_SELECT_ADDRESS", bundle));
                finish();
            }
        });

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Shows the spinner and loads the list once, as soon as the screen is built.
        setRefreshing(true);
        onRefresh();

    }

    @OnClick(R.id.btn_add_address)
    public void setIncomeAddressBtn(Button button) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startActivity(EditAddressActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logd("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy");
        LogUtils.logd("返回值是多少：：" + resultCode);
        LogUtils.logd("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy");
        // Reloads only when resultCode is 0, the value of RESULT_CANCELED; any other result leaves
        // the list as it is.
        if (resultCode == 0) {
            setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        // Fetches every address for the list; the request is tagged with this activity and its
        // reply is kept under ME_ADDRESS_CACHE_KEY.
        OkGo.<OceanResponse<List<UserAddressInfo>>>get("http://203.0.113.1:8989/api/user/getAllUserAddress/").tag(this).cacheKey("ME_ADDRESS_CACHE_KEY")
                .execute(new JsonCallback<OceanResponse<List<UserAddressInfo>>>(this) {

                    @Override
                    public void onStart(Request<OceanResponse<List<UserAddressInfo>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<OceanResponse<List<UserAddressInfo>>> response) {
                        meAddressAdapter.setNewData(response.body().data);
                    }

                    // A cached reply goes through onSuccess too, so it replaces the adapter's data
                    // exactly as a network reply does.
                    @Override
                    public void onCacheSuccess(Response<OceanResponse<List<UserAddressInfo>>> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<OceanResponse<List<UserAddressInfo>>> response) {
                        super.onError(response);
                    }

                    // Runs after both success and error, so the spinner stops either way.
                    @Override
                    public void onFinish() {
                        setRefreshing(false);
                    }
                });
    }

    /**
     * Posts the change to the layout's message queue, so it runs on the UI thread after the
     * current step. Calls from initView and from request callbacks both go through here.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * The id goes at the end of the URL path; on failure the confirm dialog stays open and the
     * list is not reloaded.
     */
    private void deleteAddress(String addressId) {
        OkGo.<OceanResponse<String>>get("http://203.0.113.1:8989/api/user/deleteUserAddress/" + addressId).tag(this)
                .execute(new DialogCallback<OceanResponse<String>>(this, "处理中..") {

                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        // Closes the confirm dialog, then reloads so that the removed row
                        // disappears.
                        dialog.superDismiss();
                        setRefreshing(true);
                        onRefresh();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Receives every EventBusBundle posted on the default bus. Only the MY_ADDRESS key causes a
     * reload; others, including this screen's own ORDER_SELECT_ADDRESS, are ignored.
     */
    @Subscribe
    public void showAdddress(EventBusBundle eventBusBundle) {
        String key = eventBusBundle.getKey();
        if (key.equals("MY_ADDRESS")){
            setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is destroyed, so the bus keeps no reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
