/*
 * Screen for adding or editing a delivery address. In edit mode the fields are filled from an
 * intent extra. The region comes from an AddressPicker loaded from city.json, and the estate comes
 * back by EventBus from UserSelectDistrictActivity. Every choice builds up in one UserAddressInfo,
 * which the save handler validates, wraps in an OceanRequest and posts as JSON; on success it
 * broadcasts a refresh event and closes. The region must be chosen before the estate, because
 * pName, cName and nName gate the estate chooser.
 */
package cn.selroren.ocean.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.AreaInfo;
import cn.selroren.ocean.model.District;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.UserAddressInfo;
import cn.selroren.ocean.model.UserHourseinfo;
import cn.selroren.ocean.ui.activity.main.UserSelectDistrictActivity;
import cn.selroren.ocean.ui.view.RegionDialog;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditAddressActivity extends BaseActivity {


    @Bind(R.id.et_person)
    EditText et_person;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_city)
    EditText et_city;
    @Bind(R.id.et_address)
    EditText et_address;
    @Bind(R.id.et_xiaoqu)
    EditText et_xiaoqu;

    /**
     * 用于保到服务器的数据
     */
    private UserAddressInfo userAddressInfo = new UserAddressInfo();
    /**
     * Region names are set by the edit-mode load or by the picker. All three must be non-empty
     * before the estate screen can open.
     */
    private String cName;
    private String nName;
    private String roomNum;
    private String estateName;
    private String pName;
    /**
     * Estate list from the last network load. It is reset to an empty list before each request and
     * replaced by the response data.
     */
    private List<AreaInfo> areaInfoList = null;
    /**
     * 1。新增， 2.编辑收获地址
     */
    private Integer type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_address;
    }

    @Override
    public void initView() {

        // Registration must happen before the estate screen is opened so that showDistrict
        // receives its result. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // A missing extra defaults to 1. The title treats only 1 as add, and save treats only 1 as
        // A0001, so a value of 3 gets the edit title and A0002 but no prefilled data.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            // In edit mode the intent must carry a UserAddressInfo under this key. It replaces the
            // blank instance, so its ids, names and estate are what save later validates and
            // resends.
            userAddressInfo = (UserAddressInfo) getIntent().getSerializableExtra("userAddressInfo");
            pName = userAddressInfo.getProvinceName();
            cName = userAddressInfo.getCityName();
            nName = userAddressInfo.getCountyName();
            // The three names are joined with no separator, so province P, city C and county N
            // show as "PCN".
            et_city.setText(userAddressInfo.getProvinceName() + userAddressInfo.getCityName() + userAddressInfo.getCountyName());
            et_address.setText(userAddressInfo.getAddress());
            et_person.setText(userAddressInfo.getContactUser());
            et_phone.setText(userAddressInfo.getContactPhone());
            et_xiaoqu.setText(userAddressInfo.getEstateName());
        }

        initTitle();
        setCenterTitle(type == 1 ? "新增地址" : "编辑地址");

    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.et_city, R.id.et_xiaoqu})
    public void setOnClick(EditText view) {
        // The region and estate fields act as buttons. The region field opens the picker, and the
        // estate field opens the district chooser.
        switch (view.getId()) {
            case R.id.et_city:
                setCityPicker();
                break;
            case R.id.et_xiaoqu:
                // The estate chooser stays closed until all three region names are known, because
                // they are passed on as extras.
                if (TextUtils.isEmpty(pName) || TextUtils.isEmpty(cName) || TextUtils.isEmpty(nName)) {
                    MToast.makeTextShort(mContext, "请先选择省市区").show();
                    return;
                }
                Intent intent = new Intent(this, UserSelectDistrictActivity.class);
                intent.putExtra("pName", pName);
                intent.putExtra("cName", cName);
                intent.putExtra("nName", nName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 用户选择的小区
     *
     * @param eventBusBundle
     */
    @Subscribe
    public void showDistrict(EventBusBundle eventBusBundle) {
        // Both keys carry a District under "district" and differ only in autoStatus: 0 for
        // SELECT_USER_DISTRICT, 1 for SD_SELECT_USER_DISTRICT. Both set the estate id to an empty
        // string, so only the name identifies the estate. Other keys are ignored.
        if (eventBusBundle.getKey().equals("SELECT_USER_DISTRICT")) {
            District district = (District) eventBusBundle.getBundle().getSerializable("district");
            userAddressInfo.setEstateId("");
            userAddressInfo.setAutoStatus(0);
            userAddressInfo.setEstateName(district.getName());
            et_xiaoqu.setText(district.getName());// 小区信息
        } else if (eventBusBundle.getKey().equals("SD_SELECT_USER_DISTRICT")) {
            District district = (District) eventBusBundle.getBundle().getSerializable("district");
            userAddressInfo.setEstateId("");
            userAddressInfo.setAutoStatus(1);
            userAddressInfo.setEstateName(district.getName());
            et_xiaoqu.setText(district.getName());// 小区信息
        }

    }

    @OnClick(R.id.btn_save)
    public void setDeleteBtn(Button btn_save) {
        // Checks run in form order and stop at the first failure with a single toast. Region is
        // judged by the ids stored on userAddressInfo rather than by the text field, and estate by
        // the stored name.
        if (TextUtils.isEmpty(et_person.getText().toString())) {
            ToastUitl.showShort("请填写收货人");
            return;
        }

        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUitl.showShort("请填写联系电话");
            return;
        }


        if (TextUtils.isEmpty(userAddressInfo.getProvinceid()) || TextUtils.isEmpty(userAddressInfo.getCityid()) || TextUtils.isEmpty(userAddressInfo.getCountyid())) {
            ToastUitl.showShort("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(userAddressInfo.getEstateName())) {
            ToastUitl.showShort("请选择小区");
            return;
        }

        if (TextUtils.isEmpty(et_address.getText().toString())) {
            ToastUitl.showShort("请填写具体地址");
            return;
        }

        // Only the three free-text fields are copied here, because the picker and showDistrict
        // have already written region and estate into userAddressInfo.
        userAddressInfo.setContactUser(et_person.getText().toString());
        userAddressInfo.setContactPhone(et_phone.getText().toString());
        userAddressInfo.setAddress(et_address.getText().toString());


        String urlApi = "";
        //新增
        String serviceCode = "";
        // Both modes post to the same endpoint; only the service code in the request envelope
        // differs.
        if (type == 1) {
            serviceCode = "A0001";
            urlApi = "http://203.0.113.10:8989/api/user/addOrModifyUserAddress";
        } else {
            serviceCode = "A0002";
            urlApi = "http://203.0.113.10:8989/api/user/addOrModifyUserAddress";
        }

        OceanRequest<UserAddressInfo> request = new OceanRequest<UserAddressInfo>(serviceCode, userAddressInfo);

        // fastjson serialises the whole envelope, which is sent as the JSON body. tag(this) groups
        // the request under this activity for cancellation.
        String requestParams = JSON.toJSONString(request);
        LogUtils.logd(requestParams);
        OkGo.<OceanResponse<UserHourseinfo>>post(urlApi)
                .tag(this)
                .upJson(requestParams)
                .execute(new DialogCallback<OceanResponse<UserHourseinfo>>(this,"处理中...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<UserHourseinfo>> response) {
                        // 通知刷新界面
                        Bundle bundle = new Bundle();
                        // An empty bundle under MY_ADDRESS tells subscribers to reload before this
                        // screen closes.
                        EventBus.getDefault().post(new EventBusBundle("MY_ADDRESS", bundle));
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<OceanResponse<UserHourseinfo>> response) {
                        // Shows the exception's message and leaves the form open, so the user can
                        // retry.
                        ToastUitl.showShort(response.getException().getMessage());
                    }
                });
    }



    /*=============================================以下为选择城市的列表====================================== */
    private void setCityPicker() {
        ArrayList<Province> data = new ArrayList<>();
        // The province tree is read and parsed again every time the picker opens.
        String json = StringUtil.readText(this, "city.json");
        data.addAll(JSON.parseArray(json, Province.class));

        AddressPicker picker = new AddressPicker(this, data);
        // The saved region is preselected only when all three names exist, for example after an
        // edit-mode load.
        if (!StringUtil.isEmpty(userAddressInfo.getProvinceName()) && !StringUtil.isEmpty(userAddressInfo.getCityName()) && !StringUtil.isEmpty(userAddressInfo.getCountyName())) {
            picker.setSelectedItem(userAddressInfo.getProvinceName(), userAddressInfo.getCityName(), userAddressInfo.getCountyName());
        }

        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // The display text uses getAreaName, while the stored names below come from
                // getName.
                et_city.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                userAddressInfo.setProvinceid(province.getAreaId());
                userAddressInfo.setCityid(city.getAreaId());
                userAddressInfo.setCountyid(county.getAreaId());
                pName = province.getName();
                cName = city.getName();
                nName = county.getName();
                userAddressInfo.setProvinceName(pName);
                userAddressInfo.setCityName(cName);
                userAddressInfo.setCountyName(nName);

                // A new region makes the old estate stale, so any stored estate id or name is
                // cleared along with its field. Save then refuses until an estate is chosen again.
                if (!TextUtils.isEmpty(userAddressInfo.getEstateId()) || !TextUtils.isEmpty(userAddressInfo.getEstateName())) {
                    et_xiaoqu.setText("");
                    userAddressInfo.setEstateId(null);
                    userAddressInfo.setEstateName(null);
                }
            }
        });
        picker.show();

    }


    /**
     * 从网络获取小区信息
     */
    private void selectAreaInfo() {
        // All three region ids are needed, and only the picker or edit-mode data set them.
        if (TextUtils.isEmpty(userAddressInfo.getProvinceid()) || TextUtils.isEmpty(userAddressInfo.getCityid()) || TextUtils.isEmpty(userAddressInfo.getCountyid())) {
            ToastUitl.showShort("请先选择省市区");
            return;

        }

        loadAreaInfoFromNet(userAddressInfo.getProvinceid(), userAddressInfo.getCityid(), userAddressInfo.getCountyid());

    }


    /**
     * 加载小区信息
     */
    private void loadAreaInfoFromNet(String provinceId, String cityId, String regionId) {

        areaInfoList = new ArrayList<AreaInfo>();
        // The ids go into the path in province, city, region order.
        OkGo.<OceanResponse<List<AreaInfo>>>get("http://203.0.113.10:8989/api/Account/getEstateInfo/" + provinceId + "/" + cityId + "/" + regionId)
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<AreaInfo>>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<AreaInfo>>> response) {
                        areaInfoList = response.body().data;
                        // Names are collected in the same order as areaInfoList, so a position in
                        // the dialog list maps back to the matching AreaInfo.
                        List<String> list = new ArrayList<String>();
                        for (AreaInfo areaInfo : areaInfoList) {
                            list.add(areaInfo.getAreaname());
                        }
                        initRegionDialog(list, areaInfoList);
                    }
                });
    }

    private void initRegionDialog(List<String> list, List<AreaInfo> areaInfoList) {
        // The dialog keeps the AreaInfo list and reports the chosen entry to regionCallBack.
        RegionDialog regionDialog = new RegionDialog(areaInfoList);
        regionDialog.showdialog(this, list, regionCallBack);
    }

    RegionDialog.ChooseRegionCallBack regionCallBack = new RegionDialog.ChooseRegionCallBack() {


        @Override
        public void onClick(AreaInfo region) {
            // Unlike showDistrict, this path sets the estate id but leaves the stored estate name
            // unchanged.
            userAddressInfo.setEstateId(region.getId());
            et_xiaoqu.setText(region.getAreaname());// 小区信息
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView, so EventBus no longer
        // delivers estate or other events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
