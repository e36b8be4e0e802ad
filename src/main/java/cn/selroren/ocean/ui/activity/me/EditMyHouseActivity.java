/*
 * Lets the user add a house address (type 1) or edit one passed in the intent (type 2). A
 * province/city/county picker sets the location. Tapping the estate field opens a district search
 * screen, whose result returns as an EventBus event handled by showDistrict. Floor, unit and room
 * are typed in. All choices collect in one shared userHourseinfo object, and a change at a higher
 * level clears the levels below it. Save checks the fields in order, posts the object as JSON with
 * a request code chosen by type, and on success returns to the caller and finishes.
 */
package cn.selroren.ocean.ui.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.selroren.ocean.model.FloorInfo;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.UserHourseinfo;
import cn.selroren.ocean.model.area.Record;
import cn.selroren.ocean.ui.activity.main.UserSelectDistrictActivity;
import cn.selroren.ocean.ui.view.RegionDialog;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑个人房屋地址
 */

public class EditMyHouseActivity extends BaseActivity {
    @Bind(R.id.et_city)
    EditText et_city;
    @Bind(R.id.et_xiaoqu)
    EditText et_xiaoqu;
    @Bind(R.id.et_room)
    EditText et_room;
    @Bind(R.id.et_floor)
    EditText et_floor;
    @Bind(R.id.et_unit)
    EditText et_unit;
    @Bind(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Selected province, city and county names. The estate field refuses to open until all three
     * are set, and they are passed to the district search screen.
     */
    private String pName;//省Name
    private String cName;//市name
    private String nName;//区name
    /**
     * Estates returned by loadAreaInfoFromNet, replaced on each successful response.
     */
    private List<AreaInfo> areaInfoList = null;
    /**
     * Buildings with their units and rooms from loadRoomInfo. options2Items and options3Items are
     * built from it in the same order, so index i in each refers to the same building.
     */
    private List<FloorInfo> options1Items = new ArrayList<FloorInfo>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();    //单元
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();    //房间
    /**
     * Collects every choice made on this screen and is the body sent on save. In edit mode it is
     * replaced by the object from the intent.
     */
    private UserHourseinfo userHourseinfo = new UserHourseinfo();
    private int type = 1;    //1表示添加 2表示编辑


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_my_house;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Registered so showDistrict receives the district search result. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        // Falls back to 1, add mode, when the extra is absent.
        type = getIntent().getIntExtra("type", 1);

        if (type == 2) {
            // Edit mode expects a serializable "userHourse" extra. Copying its names into
            // pName/cName/nName lets the estate field open without choosing the location again.
            userHourseinfo = (UserHourseinfo) getIntent().getSerializableExtra("userHourse");
            pName = userHourseinfo.getProvinceName();
            cName = userHourseinfo.getCityName();
            nName = userHourseinfo.getCountyName();

            et_city.setText(userHourseinfo.getProvinceName() + "" + userHourseinfo.getCityName() + userHourseinfo.getCountyName());
            et_xiaoqu.setText(userHourseinfo.getEstateName());
            et_room.setText(userHourseinfo.getRoomNum());
            et_unit.setText(userHourseinfo.getEstateUnit());
            et_floor.setText(userHourseinfo.getFloor());

            // Moves the cursor to the end of the existing room number before focusing the field.
            if(userHourseinfo!=null&&!TextUtils.isEmpty(userHourseinfo.getRoomNum())){
                et_room.setSelection(userHourseinfo.getRoomNum().length());
            }
            et_room.requestFocus();
        }

        initTitle();
        setCenterTitle(type == 1 ? "添加房屋" : "编辑房屋");

        getTip();
    }

    /**
     * Fetches a tip string and shows it in tv_tip. A null or empty data value leaves the label as
     * the layout defined it.
     */
    private void getTip () {
        OkGo.<OceanResponse<String>>get("http://203.0.113.10:8989/api/common/getTip/").tag(this).execute(new JsonCallback<OceanResponse<String>>(this) {

            @Override
            public void onSuccess(Response<OceanResponse<String>> response) {

                if (!TextUtils.isEmpty(response.body().data)) {
                    tv_tip.setText(response.body().data);
                }
            }
        });
    }

    @OnClick({R.id.et_city, R.id.et_xiaoqu})
    public void setOnClick(EditText view){
        // The city field always opens the address picker. The estate field opens the search screen
        // only when all three location names are non-empty; otherwise it shows a prompt.
        switch (view.getId()) {
            case R.id.et_city:
                this.setCityPicker();
                break;
            case R.id.et_xiaoqu:
                if (!TextUtils.isEmpty(pName) && !TextUtils.isEmpty(cName) && !TextUtils.isEmpty(nName)) {
                    Intent intent = new Intent(this, UserSelectDistrictActivity.class);
                    intent.putExtra("pName", pName);
                    intent.putExtra("cName", cName);
                    intent.putExtra("nName", nName);
                    startActivity(intent);
                }else{
                    MToast.makeTextShort(mContext, "请先选择省市区").show();
                }
                break;
        }
    }

    /**
     * Handles the district search result by key. "SELECT_USER_DISTRICT" carries a chosen district
     * whose county may differ from the stored one, so findDistinct realigns the county first;
     * autoStatus becomes 0. "SD_SELECT_USER_DISTRICT" carries a manually entered name, sets
     * autoStatus 1 and does no county check. Both keep the estate by name with an empty id, and
     * both wipe floor, unit and room if a floor is stored. Any other key is ignored.
     */
    @Subscribe
    public void showDistrict(EventBusBundle eventBusBundle){
        if(eventBusBundle.getKey().equals("SELECT_USER_DISTRICT")){
            District district = (District)eventBusBundle.getBundle().getSerializable("district");
            LogUtils.logd("=====================选择的小区=========================");
            //判断当前选择的nName和原来的是否一致
            this.findDistinct(nName, district.getDistrict());
            // The estate is kept by name only, so the id is emptied rather than left pointing at
            // an earlier estate.
            userHourseinfo.setEstateid("");
            userHourseinfo.setAutoStatus(0);
            userHourseinfo.setEstateName(district.getName());
            et_xiaoqu.setText(district.getName());

            //楼号，单元号和房间号都要清空
            if(!TextUtils.isEmpty(userHourseinfo.getFloor())){
                et_room.setText("");
                et_unit.setText("");
                et_floor.setText("");
                userHourseinfo.setFloor(null);
                userHourseinfo.setEstateUnit(null);
                userHourseinfo.setRoomNum(null);
            }
        }else if(eventBusBundle.getKey().equals("SD_SELECT_USER_DISTRICT")){
            LogUtils.logd("=====================手动的小区=========================");
            District district = (District)eventBusBundle.getBundle().getSerializable("district");
            userHourseinfo.setEstateid("");
            userHourseinfo.setAutoStatus(1);
            userHourseinfo.setEstateName(district.getName());
            et_xiaoqu.setText(district.getName());
            //楼号，单元号和房间号都要清空
            if(!TextUtils.isEmpty(userHourseinfo.getFloor())){
                et_room.setText("");
                et_unit.setText("");
                et_floor.setText("");
                userHourseinfo.setFloor(null);
                userHourseinfo.setEstateUnit(null);
                userHourseinfo.setRoomNum(null);
            }
        }
    }

    /**
     * Checks run in order: the three location ids, the estate name, then the floor, unit and room
     * text. The first failure shows its prompt and stops the save. Location is tested by ids,
     * which the address picker sets or the edit-mode object already carries.
     */
    @OnClick(R.id.btn_save)
    public void setSaveOnClick(){
        if(TextUtils.isEmpty(userHourseinfo.getProvinceid()) || TextUtils.isEmpty(userHourseinfo.getCityid()) || TextUtils.isEmpty(userHourseinfo.getCountyid())){
            MToast.makeTextShort(mContext, "请先选择省市区").show();
        }else if(TextUtils.isEmpty(userHourseinfo.getEstateName())) {
            MToast.makeTextShort(mContext, "请选择小区").show();
        }else if(TextUtils.isEmpty(et_floor.getText().toString())){
            MToast.makeTextShort(mContext, "请输入楼号").show();
        }else if(TextUtils.isEmpty(et_unit.getText().toString())){
            MToast.makeTextShort(mContext, "请输入单元号").show();
        }else if(TextUtils.isEmpty(et_room.getText().toString())){
            MToast.makeTextShort(mContext, "请输房间号").show();
        }else{
            // The typed text overwrites the stored floor, unit and room, so what is in the fields
            // is what gets saved.
            userHourseinfo.setFloor(et_floor.getText().toString());
            userHourseinfo.setEstateUnit(et_unit.getText().toString());
            userHourseinfo.setRoomNum(et_room.getText().toString());
            // The request code follows the mode: one value for type 1 (add), the other for any
            // other type.
            String cm = type == 1  ? "H0001" : "H0002";

            OceanRequest<UserHourseinfo> requestBody = new OceanRequest<UserHourseinfo>(cm, userHourseinfo);
            String info = JSON.toJSONString(requestBody);
            LogUtils.logd(info);

            // On success the caller receives result code 0 and the screen closes. On error the
            // exception message is shown and the form stays open for another try.
            OkGo.<OceanResponse<UserHourseinfo>>post("http://203.0.113.10:8989/api/user/addOrModifyHouse/").tag(this).upJson(info).execute(new DialogCallback<OceanResponse<UserHourseinfo>>(this, "处理中...") {
                @Override
                public void onSuccess(Response<OceanResponse<UserHourseinfo>> response) {

                    Intent intent = new Intent(EditMyHouseActivity.this, MyHouseInfoActivity.class);
                    setResult(0, intent);
                    finish();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(Response<OceanResponse<UserHourseinfo>> response) {
                    ToastUitl.showShort(response.getException().getMessage());
                }
            });

        }
    }




    /**
     * Runs only when the district's county name differs from the stored one. It then searches the
     * bundled area.json list by name and, on the first match, stores that county's id and name and
     * refreshes the location text. Province and city are not touched, and with no match the county
     * stays as it was. For example, stored "X" and district "Y" give countyid = Y's id and et_city
     * = pName + cName + "Y". orignAreaName must be non-null, since equals is called on it.
     */
    private void findDistinct(String orignAreaName, String cuurentName){
        LogUtils.logd("=====================源小区:" + orignAreaName);
        LogUtils.logd("=====================当前小区:" + cuurentName);

        if (!orignAreaName.equals(cuurentName)) {
            String json = StringUtil.readText(this, "area.json");
            List<Record> list = JSON.parseArray(json, Record.class);

            for (Record record : list) {
                if (record.getAreaName().equals(cuurentName)) {

                    userHourseinfo.setCountyid(record.getAreaID());
                    nName = record.getAreaName();
                    userHourseinfo.setCountyName(nName);
                    et_city.setText(pName + cName + nName);

                    userHourseinfo.setCountyid(record.getAreaID());
                    nName = record.getAreaName();
                    userHourseinfo.setCountyName(nName);
                    et_city.setText(pName + cName + nName);
                    break;
                }
            }
        }
    }


    /**
     * Builds the address picker from the bundled city.json and preselects the stored province,
     * city and county when all three names are present. A pick stores the new ids and names, then
     * drops whatever estate and room data belonged to the old location.
     */
    private void setCityPicker () {
        ArrayList<Province> data = new ArrayList<>();
        String json = StringUtil.readText(this, "city.json");
        data.addAll(JSON.parseArray(json, Province.class));

        AddressPicker picker = new AddressPicker(this, data);
        if (!StringUtil.isEmpty(userHourseinfo.getProvinceName()) && !StringUtil.isEmpty(userHourseinfo.getCityName()) && !StringUtil.isEmpty(userHourseinfo.getCountyName())) {
            picker.setSelectedItem(userHourseinfo.getProvinceName(), userHourseinfo.getCityName(), userHourseinfo.getCountyName());
        }
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {

                // The text shown uses getAreaName, while the stored names use getName. Only the
                // stored names feed preselection and the district search.
                et_city.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                userHourseinfo.setProvinceid(province.getAreaId());
                userHourseinfo.setCityid(city.getAreaId());
                userHourseinfo.setCountyid(county.getAreaId());
                pName = province.getName();
                cName = city.getName();
                nName = county.getName();
                userHourseinfo.setProvinceName(pName);
                userHourseinfo.setCityName(cName);
                userHourseinfo.setCountyName(nName);
                // A location change clears the estate, whether it has an id or was set by name
                // through showDistrict (estateid "").
                if (!TextUtils.isEmpty(userHourseinfo.getEstateid()) || !TextUtils.isEmpty(userHourseinfo.getEstateName())) {
                    et_xiaoqu.setText("");
                    userHourseinfo.setEstateid(null);
                    userHourseinfo.setEstateName(null);
                }
                // Floor, unit and room are cleared only when a floor is stored in the object. Text
                // typed in those fields but not yet saved stays otherwise.
                if (!TextUtils.isEmpty(userHourseinfo.getFloor())) {
                    et_room.setText("");
                    et_unit.setText("");
                    et_floor.setText("");
                    userHourseinfo.setFloor(null);
                    userHourseinfo.setEstateUnit(null);
                    userHourseinfo.setRoomNum(null);
                }

            }
        });
        picker.show();
    }

    /**
     * Requests estates for the county only when all three location ids are set; otherwise shows a
     * prompt.
     */
    private void selectAreaInfo () {
        if (!TextUtils.isEmpty(userHourseinfo.getProvinceid()) && !TextUtils.isEmpty(userHourseinfo.getCityid())&& !TextUtils.isEmpty(userHourseinfo.getCountyid())) {
            loadAreaInfoFromNet(userHourseinfo.getProvinceid(), userHourseinfo.getCityid(), userHourseinfo.getCountyid());
        }else {
            ToastUitl.showShort("请先选择省市区");
        }
    }

    /**
     * Rooms are loaded by estate id, so an estate kept by name only (empty id) gets a prompt
     * instead.
     */
    private void selectRoom () {
        if (TextUtils.isEmpty(userHourseinfo.getEstateid())) {
            ToastUitl.showShort("请先选择小区");
        }else {
            loadRoomInfo(userHourseinfo.getEstateid());
        }
    }

    /**
     * On success, shows the estate names in a RegionDialog. The name list is built in the same
     * order as areaInfoList, so positions in the two match.
     */
    private void loadAreaInfoFromNet(String provinceId, String cityId, String countyId) {
        areaInfoList = new ArrayList<>();
        OkGo.<OceanResponse<List<AreaInfo>>>get("http://203.0.113.10:8989/api/Account/getEstateInfo/" + provinceId + "/" + cityId + "/" + countyId).tag(this).execute(new JsonCallback<OceanResponse<List<AreaInfo>>>(this) {

            @Override
            public void onSuccess(Response<OceanResponse<List<AreaInfo>>> response) {
                areaInfoList = response.body().data;
                List<String> list = new ArrayList<>();
                for (AreaInfo areaInfo : areaInfoList) {
                    list.add(areaInfo.getAreaname());
                }
                initRegionDialog(list, areaInfoList);
            }
        });
    }

    /**
     * Picking an estate in the dialog stores its id and shows its name. When a floor is stored,
     * floor, unit and room are cleared in the object, but only the room field is cleared on
     * screen.
     */
    RegionDialog.ChooseRegionCallBack regionCallBack = new RegionDialog.ChooseRegionCallBack() {
        @Override
        public void onClick(AreaInfo region) {
            userHourseinfo.setEstateid(region.getId());
            et_xiaoqu.setText(region.getAreaname());
            if (!TextUtils.isEmpty(userHourseinfo.getFloor())) {
                et_room.setText("");
                userHourseinfo.setFloor(null);
                userHourseinfo.setEstateUnit(null);
                userHourseinfo.setRoomNum(null);
            }
        }
    };

    private void initRegionDialog(List<String> list, List<AreaInfo> areaInfos) {
        RegionDialog regionDialog = new RegionDialog(areaInfos);
        regionDialog.showdialog(this, list, regionCallBack);
    }

    /**
     * Fetches the buildings, with their units and rooms, for one estate, then builds and opens the
     * room picker.
     */
    private void loadRoomInfo(String regionId) {
        OkGo.<OceanResponse<List<FloorInfo>>>get("http://203.0.113.10:8989/api/Account/getRoomInfo/" + regionId).tag(this).execute(new JsonCallback<OceanResponse<List<FloorInfo>>>(this) {


            @Override
            public void onSuccess(Response<OceanResponse<List<FloorInfo>>> response) {
                options1Items = response.body().data;
                initPickerData();
            }
        });
    }

    /**
     * Flattens the buildings into the picker's three parallel lists. For building i, options2Items
     * gets its unit names and options3Items gets one room list per unit. A unit with no rooms gets
     * a single empty string, so its column still has an entry. Example: units A (rooms 101, 102)
     * and B (none) give [A, B] and [[101, 102], [""]]. New entries are appended to what the lists
     * already hold.
     */
    private void initPickerData () {
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> unitList = new ArrayList<>();    //该楼的所有单元号
            ArrayList<ArrayList<String>> roomList = new ArrayList<ArrayList<String>>();    //该楼各单元的门牌号

            for (int c = 0; c < options1Items.get(i).getUnits().size(); c++) {
                String unitName = options1Items.get(i).getUnits().get(c).getUnitname();
                unitList.add(unitName);

                ArrayList<String> unit_RoomList = new ArrayList<>();    //该单元的所有房间
                if (options1Items.get(i).getUnits().get(c).getRooms() == null || options1Items.get(i).getUnits().get(c).getRooms().size() == 0) {
                    unit_RoomList.add("");
                }else {
                    for (int d = 0; d < options1Items.get(i).getUnits().get(c).getRooms().size(); d++) {
                        String roomName = options1Items.get(i).getUnits().get(c).getRooms().get(d).getRoomNum();
                        unit_RoomList.add(roomName);
                    }
                }
                roomList.add(unit_RoomList);
            }
            options2Items.add(unitList);
            options3Items.add(roomList);
        }
        initPickerView();
    }

    private void initPickerView () {
        OptionsPickerView rmOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String floorNum = options1Items.get(options1).getFloorNum();
                String unitNum = options1Items.get(options1).getUnits().get(options2).getUnitname();
                String roomNum = options1Items.get(options1).getUnits().get(options2).getRooms().get(options3).getRoomNum();

                // Selected positions index back into options1Items. Building 3, unit 2, room 501
                // shows as "3-2-501", and the three parts are stored separately.
                et_room.setText(floorNum + "-" + unitNum + "-" + roomNum);
                userHourseinfo.setFloor(floorNum);
                userHourseinfo.setEstateUnit(unitNum);
                userHourseinfo.setRoomNum(roomNum);

            }
        }).setTitleText("房间号选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        // Columns are buildings, then the units of the selected building, then the rooms of the
        // selected unit.
        rmOption.setPicker(options1Items, options2Items, options3Items);
        rmOption.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further event reaches the finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
