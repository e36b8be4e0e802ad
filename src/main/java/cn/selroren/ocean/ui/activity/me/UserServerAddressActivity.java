/*
 * Lists the user's service districts and hands the chosen one back over EventBus. initView reads
 * the city extra and shows it in tv_current_city. It then builds the list and requests the
 * districts, putting the returned list into the adapter. Tapping a row posts that district under
 * "SELECT_USER_DISTRICT" and finishes. The add button opens SelectDistrictActivity with the same
 * city, and the back button just finishes.
 */
package cn.selroren.ocean.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.UserDistrictAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.UserServerAddress;
import cn.selroren.ocean.ui.activity.main.SelectDistrictActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserServerAddressActivity extends BaseActivity {

    /**
     * city stays null until initView reads it. setAddClick forwards this field, so a click before
     * initView would pass null.
     */
    String city = null;
    @Bind(R.id.rv_district)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_current_city)
    TextView tv_current_city;

    private UserDistrictAdapter districtAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_server_address;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        city = getIntent().getStringExtra("city");
        tv_current_city.setText("当前城市："+city);
        // The adapter must exist before loadHttpData, because the success callback writes into
        // districtAdapter.
        initAdapter();
        loadHttpData();
    }


    private void initAdapter() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Created with no data, so the list stays empty until the response arrives.
        districtAdapter = new UserDistrictAdapter(null);
        districtAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        districtAdapter.isFirstOnly(false);

        mRecyclerView.setAdapter(districtAdapter);
        districtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserServerAddress district = (UserServerAddress) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Subscribers read the selected district back from the Bundle under the key
                // "district".
                bundle.putSerializable("district",district);
                EventBus.getDefault().post(new EventBusBundle("SELECT_USER_DISTRICT",bundle));
                UserServerAddressActivity.this.finish();
            }
        });

    }


    private void loadHttpData() {

        // The request sends no parameters. tag(this) ties it to this activity so it can be
        // cancelled by tag.
        OkGo.<OceanRequest<List<UserServerAddress>>>post("http://203.0.113.10:8989/api/user/findUserServerAddress/").tag(this)
                .execute(new DialogCallback<OceanRequest<List<UserServerAddress>>>(this,"加载中...") {

                    @Override
                    public void onSuccess(Response<OceanRequest<List<UserServerAddress>>> response) {
                        final List<UserServerAddress> result = response.body().getData();
                        // setNewData replaces the adapter's contents with the returned districts.
                        districtAdapter.setNewData(result);
                    }
                });

    }

    @OnClick(R.id.tv_add)
    public void setAddClick(){
        Intent intent = new Intent(this,SelectDistrictActivity.class);
        // The current city is passed on so SelectDistrictActivity works within the same city.
        intent.putExtra("city",city);
        startActivity(intent);
    }
    @OnClick(R.id.ib_back)
    public void setBackClick(){
        // Closes this screen without posting any event, so no district is selected.
        this.finish();
    }
}
