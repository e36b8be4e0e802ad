/*
 * Runs the home screen. initView registers for EventBus events, requests location permission and
 * starts location once it is granted, wires the city and district labels, shows the district saved
 * in SPUtils and loads the home data. The home data fills the RecyclerView. After a live network
 * success, loadUserDefaultAddress asks the server for a default district. Location fixes, cities
 * returned through onActivityResult and district events from EventBus all write back into the same
 * SPUtils keys. addDistrict later reads those keys. The register call in initView is paired with
 * unregister in onDestroy.
 */
package cn.selroren.ocean.ui.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.HomeRecycleAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.District;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.HomeResult;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.UserHourseinfo;
import cn.selroren.ocean.model.UserServerAddress;
import cn.selroren.ocean.ui.activity.main.MsgActivity;
import cn.selroren.ocean.ui.activity.me.UserServerAddressActivity;
import cn.selroren.ocean.utils.takeRoundPhotoSDK.utils.LocationHelper;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.igexin.sdk.GTServiceManager;
import com.lljjcoder.style.citylist.CityListSelectActivity;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements LocationHelper.LocationCallBack {
    private String city;
    /**
     * Replaced with a new instance on every initAdapter call.
     */
    private HomeRecycleAdapter homeRecycleAdapter;
    LocationHelper helper;
    @Bind(R.id.rv_home)
    RecyclerView recyclerView;
    @Bind(R.id.tv_postion)
    TextView tv_postion;
    @Bind(R.id.tv_address)
    TextView tv_address;
    /**
     * One dialog serves both the permission rationale and the no-district prompt. Each use resets
     * its content, style and button listeners before showing.
     */
    private NormalDialog dialog;
    /**
     * District name read from SPUtils. An empty string means nothing was saved, and
     * loadUserDefaultAddress uses that to decide whether to query the server.
     */
    String address = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Must be matched by the unregister in onDestroy, since the default EventBus holds a
        // reference to each registered subscriber and would keep delivering showAddress calls to
        // it.
        EventBus.getDefault().register(this);

        CityListLoader.getInstance().loadCityData(getActivity());
        // Placeholder until callBack or the city picker sets a real city.
        tv_postion.setText("定位中...");
        dialog = new NormalDialog(getActivity());
        dialog.title("温馨提示").titleTextSize(23f);
        dialog.btnTextSize(16f, 16f);

        //APP的第一次定位
        AndPermission.with(this)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    // Location starts only on grant. Otherwise tv_postion keeps its placeholder
                    // unless a city is picked by hand.
                    @Override
                    public void onAction(List<String> permissions) {
                        startLocation();
                    }
                })
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        // Two-button style: the first button re-issues the permission request
                        // through the executor, and the second cancels it.
                        dialog.content("远洋维修需要定位权限").style(NormalDialog.STYLE_TWO).btnText("继续授权", "取消").show();
                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        //重新授权
                                        executor.execute();
                                        dialog.superDismiss();
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        executor.cancel();
                                        dialog.superDismiss();
                                    }
                                });
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 用户勾选了不再提示并拒绝了权限时，暂不处理
                        if (AndPermission.hasAlwaysDeniedPermission(GTServiceManager.context, permissions)) {
                        }
                    }
                }).start();

        //城市的选择
        tv_postion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CityListSelectActivity.class);
                // Request code 50 is the one onActivityResult checks to recognise the returned
                // city.
                startActivityForResult(intent, 50);
            }
        });
        /*前往小区维护管理页面*/
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever the label shows, which is still the placeholder if no city has
                // arrived yet.
                String city = tv_postion.getText().toString();
                Intent intent = new Intent(getActivity(), UserServerAddressActivity.class);
                intent.putExtra("city",city);
                startActivity(intent);
            }
        });
        /*先显示本地保存的小区*/
        address = SPUtils.getValue(getActivity(), "DISTRICT_NAME", "");
        if (!TextUtils.isEmpty(address)) {
            tv_address.setText(address);
        } else {
            tv_address.setText("正在加载小区...");
        }

        //网络的请求
        loadDataByNet();

    }

    //小区选择：加入公告栏小区
    @Subscribe
    public void showAddress(EventBusBundle eventBusBundle) {
        //公告栏小区选择
        if (eventBusBundle.getKey().equals("SELECT_DISTRICT")) {
            // A SELECT_DISTRICT event carries a District under "district". Its name is compared
            // with the saved name before being stored, so only a changed name is sent to
            // addDistrict and flagged with USER_IS_UPDATE "1".
            District district = (District) eventBusBundle.getBundle().getSerializable("district");
            tv_address.setText(district.getName());
            /*比较原来的名字*/
            address = SPUtils.getValue(getActivity(), "DISTRICT_NAME", "");
            // For example, with "A" saved and "B" picked, the flag becomes "1", addDistrict("B")
            // runs and DISTRICT_NAME becomes "B". Picking "B" again gives "0" and no request.
            if (address.equals(district.getName())) {
                SPUtils.putValue(getActivity(), "USER_IS_UPDATE", "0");
            } else {
                SPUtils.putValue(getActivity(), "USER_IS_UPDATE", "1");
                addDistrict(district.getName());
            }
            // Stored only after the comparison, since writing it first would make every pick look
            // unchanged.
            SPUtils.putValue(getActivity(), "DISTRICT_NAME", district.getName());
        }
       /*用户修改默认小区*/
        else if (eventBusBundle.getKey().equals("SELECT_USER_DISTRICT")) {
            // A SELECT_USER_DISTRICT event carries a UserServerAddress that already has a server
            // id. A changed name only calls updateDefault with that id, and the flag is set to "0"
            // either way.
            UserServerAddress district = (UserServerAddress) eventBusBundle.getBundle().getSerializable("district");
            tv_address.setText(district.getAreaname());
            /*比较原来的名字*/
            if (!SPUtils.getValue(getActivity(), "DISTRICT_NAME", "").equals(district.getAreaname())) {
                updateDefault(district.getId());
            }
            // Written after the comparison above, for the same reason as in the first branch.
            SPUtils.putValue(getActivity(), "DISTRICT_NAME", district.getAreaname());
            SPUtils.putValue(getActivity(), "USER_IS_UPDATE", "0");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so backing out of the city list changes
        // nothing.
        if (requestCode == 50 && resultCode == Activity.RESULT_OK) {//选择城市
            if (data != null) {
                CityInfoBean cityInfoBean = data.getExtras().getParcelable("cityinfo");
                if (cityInfoBean != null) {
                    tv_postion.setText(cityInfoBean.getName());
                    // The picked city also replaces CITY_NAME, which addDistrict sends as the city
                    // name.
                    SPUtils.putValue(getActivity(), "CITY_NAME", cityInfoBean.getName());
                }

            }

        }
    }

    //初始化RecycleView
    private void initAdapter(HomeResult result) {
        // A GridLayoutManager with one column lays the items out as a single vertical list.
        homeRecycleAdapter = new HomeRecycleAdapter(rootView.getContext(), result, getChildFragmentManager());
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
        recyclerView.setAdapter(homeRecycleAdapter);
    }

    // 加载首页数据，失败时读取缓存
    private void loadDataByNet() {
        // REQUEST_FAILED_READ_CACHE makes OkGo try the network first. It falls back to the
        // response cached under HOME_CACHE_KEY only when the request fails.
        OkGo.<OceanResponse<HomeResult>>get("http://203.0.113.10:8989/api/home/getHomeInfo")
                .cacheKey("HOME_CACHE_KEY")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new DialogCallback<OceanResponse<HomeResult>>(getActivity(), "正在初始化...") {

                    @Override
                    public void onSuccess(Response<OceanResponse<HomeResult>> response) {
                        // Only a live response goes on to the default-district lookup.
                        initAdapter(response.body().data);
                        loadUserDefaultAddress();
                    }

                    // The cached path fills the list but skips loadUserDefaultAddress.
                    @Override
                    public void onCacheSuccess(Response<OceanResponse<HomeResult>> response) {
                        initAdapter(response.body().data);
                    }
                });
    }

    @OnClick(R.id.iv_msg_home)
    public void clickMgs() {
        startActivity(MsgActivity.class);
    }

    @Override
    public void onDestroy() {
        // helper is assigned only in startLocation, which runs after permission is granted, so it
        // can still be null here.
        if (helper != null) {
            helper.stop();//关闭定位
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void startLocation() {
        helper = LocationHelper.getInstance();
        // The callback is set before start so that the first fix already reaches callBack.
        helper.setCallBack(this);
        helper.start();
    }

    @Override
    public void callBack(String addr, String streetnumber, double lat, double lng, String district, String street, String city, String province) {
        tv_postion.setVisibility(View.VISIBLE);
        // An empty city from the fix keeps the previously saved CITY_NAME. If nothing was saved, a
        // fixed default city is shown and stored, so the label never stays on the placeholder.
        if (TextUtils.isEmpty(city)) {
            String cityName = SPUtils.getValue(getActivity(), "CITY_NAME", "");
            if (!TextUtils.isEmpty(cityName)) {
                tv_postion.setText(cityName);
            } else {
                /*默认*/
                tv_postion.setText("北京市");
                SPUtils.putValue(getActivity(), "CITY_NAME", "北京市");
            }
        } else {
            // A fix with a city overwrites CITY_NAME and also stores the district and province.
            // addDistrict reads these as the county and province names. An empty fix leaves
            // AREA_NAME and Province_NAME untouched.
            tv_postion.setText(city);
            SPUtils.putValue(getActivity(), "CITY_NAME", city);
            SPUtils.putValue(getActivity(), "AREA_NAME", district);
            SPUtils.putValue(getActivity(), "Province_NAME", province);
        }

    }

    /*小区的增加与修改==================================================================================================================================================================*/
    /*将新增的小区传到后台服务器*/
    private void addDistrict(String areaName) {
        UserServerAddress data = new UserServerAddress();
        // Province, city and county come from whatever callBack or the city picker stored. Any key
        // never stored is sent as an empty string.
        data.setProvincename(SPUtils.getValue(getActivity(), "Province_NAME", ""));
        data.setCityname(SPUtils.getValue(getActivity(), "CITY_NAME", ""));
        data.setCountyname(SPUtils.getValue(getActivity(), "AREA_NAME", ""));
        data.setAreaname(areaName);

        // The address is wrapped in OceanRequest with an empty first argument, serialised by
        // fastjson and posted as a JSON body.
        OceanRequest<UserServerAddress> addRequest = new OceanRequest<UserServerAddress>("", data);
        String json = JSON.toJSONString(addRequest);
        // tag(this) files the request under this fragment, so OkGo can cancel it by that tag.
        OkGo.<OceanResponse<UserHourseinfo>>post("http://203.0.113.10:8989/api/user/addUserServerAddress/")
                .tag(this)
                .upJson(json)
                .execute(new JsonCallback<OceanResponse<UserHourseinfo>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<UserHourseinfo>> response) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /*将新设定的小区传到后台服务器*/
    private void updateDefault(final String id) {
        // The id goes as a form parameter rather than JSON, and the reply is read as a plain
        // String.
        OkGo.<String>post("http://203.0.113.10:8989/api/user/setAddressDefault/")
                .tag(this)
                .params("id", id)
                .execute(new JsonCallback<String>(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                });
    }
   /*查询后台的用户默认小区，填入空白字段=================================================================================================*/
    private void loadUserDefaultAddress() {
        // Only when no district is saved locally, so a saved one is kept.
        if (TextUtils.isEmpty(address)) {
            tv_address.setText("正在加载小区...");
            OkGo.<OceanResponse<UserServerAddress>>post("http://203.0.113.10:8989/api/user/findUserDefaultAddress/")
                    .tag(this)
                    .execute(new JsonCallback<OceanResponse<UserServerAddress>>(getActivity()) {
                        @Override
                        public void onSuccess(Response<OceanResponse<UserServerAddress>> response) {
                            // Null data means the server has no default district for the user.
                            UserServerAddress usa = response.body().data;
                            if (usa != null) {
                                tv_address.setText(usa.getAreaname());
                            } else {
                                tv_address.setText("暂无服务小区");

                                // Switches the shared dialog to a single button and stops touches
                                // outside it from closing it.
                                dialog.style(NormalDialog.STYLE_TWO).btnNum(1).btnText("去设置");
                                dialog.content("您未设置服务范围，立即去设置!");
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.dimEnabled(true);
                                // The single listener matches btnNum(1) and replaces any listeners
                                // set earlier on the same dialog by the permission rationale.
                                dialog.setOnBtnClickL(
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                // Same navigation as tapping tv_address, passing the
                                                // displayed city, before dismissing the dialog.
                                                String city = tv_postion.getText().toString();
                                                Intent intent = new Intent(getActivity(), UserServerAddressActivity.class);
                                                intent.putExtra("city",city);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                dialog.show();


                            }

                        }
                    });
        }

    }
}
