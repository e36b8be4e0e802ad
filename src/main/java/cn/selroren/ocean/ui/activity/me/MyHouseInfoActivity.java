/*
 * Lists the user's saved houses in a swipe-to-refresh RecyclerView and lets the user add, edit,
 * delete or pick one. onRefresh fetches the whole list over HTTP and replaces the adapter's data.
 * It runs once from initAdapter, on every pull, after a delete succeeds, and when a started editor
 * returns result code 0. initView builds the shared dialog and the adapter, and it must run before
 * onRefresh because the request touches the adapter. Tapping a row posts that house on EventBus
 * under REPAIR_SELECT_HOURSE and closes the screen, so the screen also works as a house picker.
 */
package cn.selroren.ocean.ui.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.MeHourseAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.UserHourseinfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:   我的房屋信息Aty
 */
public class MyHouseInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_my_hourse)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * One confirmation dialog is built in initView and reused for every delete. Each delete tap
     * replaces its button listeners.
     */
    private NormalDialog dialog;
    //适配器
    private MeHourseAdapter meHourseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_house_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        dialog = new NormalDialog(this);
        dialog.title("温馨提示").titleTextSize(23).btnTextSize(16f, 16f);

        //初始化标题栏
        initTitle();
        setCenterTitle("我的房屋信息");

        //初期化适配器
        initAdapter();

    }

    /**
     * Must run after the views are bound. It sets up the list, its click handlers and the refresh
     * colours, then starts the first load with the spinner already shown.
     */
    private void initAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        meHourseAdapter = new MeHourseAdapter(null);
        //动画不只在首次加载时执行
        meHourseAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(meHourseAdapter);

        //删除、编辑按钮点击事件
        meHourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The house is read before the switch and captured as final, so the delete
                // callback below acts on the row that was tapped.
                final UserHourseinfo userHourseinfo = (UserHourseinfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_hourse_del:  //删除

                        dialog.content("确认要删除此房屋信息吗？").style(NormalDialog.STYLE_TWO).btnText("删除", "取消").show();
                        // The listeners match the button texts in order: the first runs the delete
                        // and the second only closes the dialog. The delete path leaves the dialog
                        // open until the success callback in delHourseInfo closes it.
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                //删除操作
                                delHourseInfo(userHourseinfo.getHouseId());
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.superDismiss();
                            }
                        });
                        break;
                    // Any child view id other than the delete one is treated as the edit button.
                    default://编辑
                        Bundle bundle = new Bundle();
                        //1为新增房屋，2为修改房屋
                        bundle.putInt("type",2);
                        bundle.putSerializable("userHourse",userHourseinfo);
                        startActivityForResult(EditMyHouseActivity.class,bundle,0);
                        break;
                }
            }
        });

        //选取房屋
        meHourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserHourseinfo userHourseinfo = (UserHourseinfo) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("house",userHourseinfo);
                // The picked house goes out under the bundle key house before finish closes this
                // screen, so a subscriber to this event key receives the selection.
                EventBus.getDefault().post(new EventBusBundle("REPAIR_SELECT_HOURSE",bundle));
                finish();
            }
        });

        //下拉刷新
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // The spinner is switched on by hand because calling onRefresh directly does not show it;
        // only a user pull does.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * 新增房屋按钮点击
     */
    @OnClick(R.id.btn_add_house)
    public void addAddressClick(){
        Bundle bundle = new Bundle();
        //1为新增房屋，2为修改房屋
        bundle.putInt("type",1);
        // type 1 opens the editor for a new house, and the result comes back through
        // onActivityResult.
        startActivityForResult(EditMyHouseActivity.class,bundle,0);
    }

    @Override
    public void onRefresh() {
        meHourseAdapter.setEnableLoadMore(false);
        OkGo.<OceanResponse<List<UserHourseinfo>>>get("http://203.0.113.1:8989/api/user/getAllUserHouseInfo/")     // 请求方式和请求
                .tag(this)                                                              // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("ME_HOURSE_CACHE_KEY")                                          // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<OceanResponse<List<UserHourseinfo>>>(this) {
                    // Hands the data list from the reply body straight to the adapter, replacing
                    // whatever rows were shown.
                    @Override
                    public void onSuccess(Response<OceanResponse<List<UserHourseinfo>>> response) {
                        List<UserHourseinfo> datas = response.body().data;

                        // A null or empty reply empties the list.
                        meHourseAdapter.setNewData(datas);

                    }

                    @Override
                    public void onCacheSuccess(Response<OceanResponse<List<UserHourseinfo>>> response) {
                        onSuccess(response);
                    }

                    // onFinish runs once the request ends, whether it succeeded or failed, so the
                    // spinner is turned off in both cases.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        //千万不要忘了关闭刷新
                        setRefreshing(false);
                    }
                });
    }


    /**
     * The change is posted to the layout's message queue instead of being set directly, so it
     * waits until the view is attached. That lets initAdapter show the spinner from initView.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {

            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. A result code of 0 reloads the list with the spinner
        // shown, and other codes leave the list as it is.
        if (resultCode == 0){
            setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * 删除房屋信息
     * @param houseId
     */
    private void delHourseInfo(String houseId) {
        // The id is appended to the path as is. On success the dialog is closed and the list is
        // fetched again, so the deleted row disappears only after the server reply arrives.
        OkGo.<OceanResponse<String >>get("http://203.0.113.1:8989/api/user/delUserHouseInfo/" + houseId)
        .tag(this)
                .execute(new DialogCallback<OceanResponse<String>>(MyHouseInfoActivity.this,"处理中...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        dialog.superDismiss();

                        setRefreshing(true);
                        onRefresh();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
