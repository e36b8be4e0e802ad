/*
 * Runs the registration screen. The user enters a phone number, requests an SMS code and enters a
 * name. They pick a province, city and county from city.json, pick an estate on another screen
 * whose result returns through EventBus, and enter building, unit and room before submitting.
 * Every choice collects in one shared UserHourseinfo, and a change upstream clears the values that
 * depend on it: a new region clears the estate and room, and a new estate clears the room.
 * registerClick validates in a fixed order and posts the JSON request; on success it stores the
 * profile and token in preferences and replaces itself with the main screen. EventBus registration
 * happens in initView and is undone, with the resend countdown cancelled, in onDestroy.
 */
package cn.selroren.ocean.ui.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ACache;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.AreaInfo;
import cn.selroren.ocean.model.District;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.FloorInfo;
import cn.selroren.ocean.model.LoginResult;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.UserHourseinfo;
import cn.selroren.ocean.model.UserInfo;
import cn.selroren.ocean.model.UserInfoReg;
import cn.selroren.ocean.model.Weather;
import cn.selroren.ocean.model.area.Record;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.UserSelectDistrictActivity;
import cn.selroren.ocean.ui.view.RegionDialog;
import cn.selroren.ocean.utils.takeRoundPhotoSDK.utils.LocationHelper;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @des ${注册页面实现activity}
 */
public class RegisterActivity extends BaseActivity implements LocationHelper.LocationCallBack {

    /**
     * These fields are assigned by RegisterActivity$$ViewBinder.bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.iv_msg_home)
    ImageView ivMsgHome;
    @Bind(R.id.et_register_phone)
    EditText et_register_phone;
    @Bind(R.id.et_register_verCode)
    EditText et_register_verCode;
    @Bind(R.id.btn_register_getVerification)
    Button btn_register_getVerification;
    @Bind(R.id.et_username)
    EditText et_username;

    /**
     * Although named tv_, these three are EditTexts. tv_room shows the picked floor-unit-room
     * string, and registerClick reads its text back as the room number.
     */
    @Bind(R.id.et_city)
    EditText tv_city;
    @Bind(R.id.et_area)
    EditText tv_area;
    @Bind(R.id.et_room)
    EditText tv_room;

    //---weather
    @Bind(R.id.tv_weather)
    TextView tv_weather;
    @Bind(R.id.et_floor)
    EditText et_floor;
    @Bind(R.id.et_unit)
    EditText et_unit;
    @Bind(R.id.tv_postion)
    TextView tv_postion;
    @Bind(R.id.weather)
    TextView weather;
    @Bind(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Assigned only by startLocation, which also registers this activity as the location callback.
     */
    LocationHelper helper;
    //小区信息
    private List<AreaInfo> areaInfoList = null;
    /**
     * Three parallel picker levels. options1Items holds the floors from the server,
     * options2Items[i] holds the unit names of floor i, and options3Items[i][j] holds the room
     * numbers of unit j on floor i; initPickerView indexes all three with the same positions.
     */
    private List<FloorInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Holds every region, estate and room choice for the registration request. The address picker,
     * EventBus handler, region dialog and room picker write to it, and registerClick checks it and
     * sends it.
     */
    private UserHourseinfo userHourseinfo = new UserHourseinfo();

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Registering here lets showDistrict receive the estate chosen in UserSelectDistrictActivity.
     * The position, weather and home-message views are hidden, and the tip is requested at once.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        tv_postion.setVisibility(View.INVISIBLE);//定位不可用
        tv_weather.setVisibility(View.INVISIBLE);//定位不可用
        ivMsgHome.setVisibility(View.INVISIBLE);//定位不可用
        getTip();//获取提示
    }

    /**
     * Shows the returned tip only when its data is non-empty or non-null, so otherwise tv_tip
     * keeps whatever the layout gave it.
     */
    private void getTip(){
        String url = "http://203.0.113.10:8989/api/common/getTip/";
        OkGo.<OceanResponse<String>>get(url)
                .tag(this)
                .execute(new JsonCallback<OceanResponse<String>>(RegisterActivity.this){
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        if(!TextUtils.isEmpty(response.body().data)){
                            tv_tip.setText(response.body().data);
                        }
                    }
                });
    }

    //========各种点击事件========
    @OnClick(R.id.btn_register_getVerification)//获取验证码
    public void setGetVerificationBtn(Button button) {
        // The phone must be non-empty and pass StringUtil.phoneNumVerification. Only then is the
        // SMS requested and the countdown started, and the countdown keeps the button unclickable
        // until it ends.
        if (TextUtils.isEmpty(et_register_phone.getText().toString())) {
            MToast.makeTextShort(mContext, "手机号不能为空").show();
        } else if (!StringUtil.phoneNumVerification(et_register_phone.getText().toString())) {
            MToast.makeTextShort(mContext, "手机号格式不正确").show();
        } else {
            //发送短信
            sendVerificationCode(et_register_phone.getText().toString());
            //倒计时
            countDownTimer.start();
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported, with nothing sent. For
     * example, a valid phone with an empty code and an empty name stops at the code check.
     */
    @OnClick(R.id.btn_register)
    public void registerClick() {
        //验证校验
        String phone = et_register_phone.getText().toString();
        String verificationCode = et_register_verCode.getText().toString();
        String username = et_username.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            //手机号为空
            MToast.makeTextShort(mContext, "手机号不能为空").show();
        } else if (!StringUtil.phoneNumVerification(phone)) {
            //手机格式不正确
            MToast.makeTextShort(mContext, "手机号格式不正确").show();
        } else if (TextUtils.isEmpty(verificationCode)) {
            MToast.makeTextShort(mContext, "请先获取验证码").show();
        } else if (TextUtils.isEmpty(username)) {
            MToast.makeTextShort(mContext, "请输入姓名").show();
        } else if (TextUtils.isEmpty(userHourseinfo.getProvinceid()) || TextUtils.isEmpty(userHourseinfo.getCityid()) || TextUtils.isEmpty(userHourseinfo.getCountyid())) {
            MToast.makeTextShort(mContext, "请选择省市区").show();
        } else if (TextUtils.isEmpty(userHourseinfo.getEstateName())) {
            MToast.makeTextShort(mContext, "请选择小区").show();
        } else if (TextUtils.isEmpty(et_floor.getText().toString())) {
            MToast.makeTextShort(mContext, "请输入楼号").show();
        } else if (TextUtils.isEmpty(et_unit.getText().toString())) {
            MToast.makeTextShort(mContext, "请输入单元号").show();
        } else if (TextUtils.isEmpty(tv_room.getText().toString())) {
            MToast.makeTextShort(mContext, "请输房间号").show();
        } else {
            //提交数据
            userHourseinfo.setFloor(et_floor.getText().toString());
            // The typed building, unit and tv_room text overwrite whatever the room picker stored,
            // so the text fields decide what is sent.
            userHourseinfo.setEstateUnit(et_unit.getText().toString());
            userHourseinfo.setRoomNum(tv_room.getText().toString());


            // The request carries phone, code, name and the house record built up on this screen.
            UserInfoReg userInfo = new UserInfoReg();
            userInfo.setMobilephone(phone);
            userInfo.setVerificationCode(verificationCode);
            userInfo.setUsername(username);
            userInfo.setHouses(userHourseinfo);

            //封装请求体
            OceanRequest<UserInfoReg> oceanRequest = new OceanRequest<UserInfoReg>("U0002", userInfo);
            // fastjson turns the wrapper into a JSON string, which upJson sends as the POST body.
            String jsonStr = JSON.toJSONString(oceanRequest);
            //请求网络api接口
            String url = "http://203.0.113.10:8989/api/Account/register";
            // The request is tagged with this activity, and DialogCallback is given a progress
            // label for the duration of the call.
            OkGo.<OceanResponse<LoginResult>>post(url)//
                    .tag(this)//
                    .upJson(jsonStr)//
                    .execute(new DialogCallback<OceanResponse<LoginResult>>(RegisterActivity.this, "正在注册...") {
                        @Override
                        public void onSuccess(Response<OceanResponse<LoginResult>> response) {

                            MToast.makeTextShort(mContext, "注册成功").show();

                            // Registration returns a LoginResult holding the user and a token,
                            // which are stored below in the same way as after a login.
                            LoginResult loginResult = response.body().data;

                            UserInfo userInfo = loginResult.getUser();

                            //用户个人基本信息存储
                            SPUtils.putValue(RegisterActivity.this, "USER_NAME",userInfo.getUsername());
                            // Profile values go to SPUtils under fixed key strings; any code
                            // reading them must use the same keys.
                            SPUtils.putValue(RegisterActivity.this, "USER_PHONE",userInfo.getMobilephone());
                            SPUtils.putValue(RegisterActivity.this, "USER_ADDRESS",userInfo.getAddress());
                            //用户头像缓存
                            if(!TextUtils.isEmpty(userInfo.getHeadimage())){
                                // The head image is fetched only when a URL is present. The result
                                // goes to the application-wide ACache, not to this activity.
                                loadHeadToBitMap(userInfo.getHeadimage());
                            }
                            //用户令牌和令牌过期时间存储
                            SPUtils.putValue(RegisterActivity.this, "USER_TOKEN",loginResult.getToken());
                            // The token and its expiry are stored under USER_TOKEN and
                            // tokenExpiryTime.
                            SPUtils.putValue(RegisterActivity.this, "tokenExpiryTime",loginResult.getTokenExpiryTime());

                            // finish runs before the main screen starts, so going back from the
                            // main screen does not return to registration.
                            RegisterActivity.this.finish();//销毁此Activity
                            startActivity(MainActivity.class);
                        }

                        // A failure only toasts the exception message, when there is one; the
                        // entered form stays so the user can retry.
                        @Override
                        public void onError(Response<OceanResponse<LoginResult>> response) {
                            Throwable throwable = response.getException();
                            if (throwable != null) {
                                ToastUitl.showShort(throwable.getMessage());
                            }
                        }
                    });
        }

    }

    //加载用户头像并缓存
    public void loadHeadToBitMap(String url){
      // Downloads the image as a Bitmap and stores it in ACache under USER_HEADPIC. Only onSuccess
      // writes, so a failed download caches nothing.
      OkGo.<Bitmap>get(url)
              .tag(this)
              .execute(new BitmapCallback() {
                  @Override
                  public void onSuccess(Response<Bitmap> response) {
                      ACache mCache = ACache.get(AppApplication.getContext());
                      mCache.put("USER_HEADPIC",response.body());
                  }
              });
    }

    //城市及小区选择
    @OnClick({R.id.et_city, R.id.et_area})
    public void setOnClick(TextView textView) {

        // The region field opens the address picker. The estate field first requires province,
        // city and county names, then opens the estate selection screen.
        switch (textView.getId()) {
            case R.id.et_city:
                setCityPicker();
                break;
            case R.id.et_area:
                //选择小区
                if(TextUtils.isEmpty(pName)||TextUtils.isEmpty(cName)||TextUtils.isEmpty(nName)){
                    MToast.makeTextShort(mContext, "请先选择省市区").show();
                }else{
                    //跳转到区域小区选择界面
                    Intent intent = new Intent(this, UserSelectDistrictActivity.class);
                    // The three names set by the address picker go to the estate screen, whose
                    // choice comes back to showDistrict through EventBus rather than as an
                    // activity result.
                    intent.putExtra("pName",pName);
                    intent.putExtra("cName",cName);
                    intent.putExtra("nName",nName);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Names of the picked province, city and county. setCityPicker sets all three, findDistinct
     * may replace nName, and the estate field stays locked while any of them is empty.
     */
    private String pName;
    private String cName;
    private String nName;

    //接收小区选择结果
    @Subscribe
    public void showDistrict(EventBusBundle bundle) {
        // Two event keys carry a District. SELECT_USER_DISTRICT first lets findDistinct correct
        // the county and sets autoStatus 0; SD_SELECT_USER_DISTRICT keeps the county and sets
        // autoStatus 1. Both blank the estate id, store and show the estate name, and clear any
        // picked building, unit and room, since those belonged to the previous estate. Events with
        // other keys are ignored.
        if(bundle.getKey().equals("SELECT_USER_DISTRICT")){
            District district = (District) bundle.getBundle().getSerializable("district");
            findDistinct(nName,district.getDistrict());//纠正此小区所在县
            //更新头部信息
            //回显
            userHourseinfo.setEstateid("");
            userHourseinfo.setAutoStatus(0);
            userHourseinfo.setEstateName(district.getName());
            tv_area.setText(district.getName());
            //小区信息更新,重置房间号选择区域
            if (!TextUtils.isEmpty(userHourseinfo.getFloor())) {//已经进行房间号选择
                tv_room.setText("");
                userHourseinfo.setFloor(null);
                userHourseinfo.setEstateUnit(null);
                userHourseinfo.setRoomNum(null);
            }
        }else if(bundle.getKey().equals("SD_SELECT_USER_DISTRICT")){
            District district = (District) bundle.getBundle().getSerializable("district");
            //更新头部信息
            //回显
            userHourseinfo.setEstateid("");
            userHourseinfo.setAutoStatus(1);
            userHourseinfo.setEstateName(district.getName());
            tv_area.setText(district.getName());
            //小区信息更新,重置房间号选择区域
            if (!TextUtils.isEmpty(userHourseinfo.getFloor())) {//已经进行房间号选择
                tv_room.setText("");
                userHourseinfo.setFloor(null);
                userHourseinfo.setEstateUnit(null);
                userHourseinfo.setRoomNum(null);
            }
        }
    }

    //根据用户选择的小区信息,判定所在县
    private void findDistinct(String orignAreaName,String cuurentName){
        // Does nothing when the names match. Otherwise it scans area.json for the first record
        // with the new name and updates the county id, nName and the region text; if no record
        // matches, the county stays as picked. For example, picking county A and then an estate
        // whose district is B rewrites the text as province + city + B.
        if(!orignAreaName.equals(cuurentName)){
            String text = StringUtil.readText(this, "area.json");
            List<Record> recordList = JSON.parseArray(text, Record.class);
            for(Record r:recordList){
                if(r.getAreaName().equals(cuurentName)){
                    userHourseinfo.setCountyid(r.getAreaID());
                    nName = r.getAreaName();
                    userHourseinfo.setCountyName(nName);
                    tv_city.setText(pName+cName+nName);
                    break;
                }
            }
        }
    }

    //登录
    @OnClick({R.id.login_now})
    public void loginClick() {
        // The current screen finishes before LoginActivity starts, so the two screens replace each
        // other rather than stack.
        finish();
        startActivity(LoginActivity.class);
    }

    /**
     * 发送短信验证码
     */
    private void sendVerificationCode(String phone) {
        //请求网络api接口
        String url = "http://203.0.113.10:8989/api/Account/getValidateCode/"+ phone+"/1";
        // The phone number and a trailing 1 form the request path. Only success is acknowledged,
        // with a toast.
        OkGo.<OceanResponse<String>>get(url)//
                .tag(this)//
                .execute(new JsonCallback<OceanResponse<String>>(RegisterActivity.this){
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        MToast.makeTextShort(mContext, "验证码已发送").show();
                    }
                });
    }

    //设置验证码倒计时
    private final CountDownTimer countDownTimer = new CountDownTimer(5 * 60000, 1000) {
        // The timer runs 5 × 60000 ms, ticking once a second. Each tick keeps the button
        // unclickable and shows the whole seconds left; for example, 299000 ms shows 299. onFinish
        // makes the button clickable again with its original label.
        @Override
        public void onTick(long millisUntilFinished) {
            btn_register_getVerification.setClickable(false);
            btn_register_getVerification.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btn_register_getVerification.setClickable(true);
            btn_register_getVerification.setText("获取验证码");
        }
    };

    //设置选择省市区的城市
    private void setCityPicker() {

        // Parses the province tree from city.json on every call and shows an AddressPicker. A pick
        // updates the display, ids and names in one step.
        ArrayList<Province> province = new ArrayList<>();
        String text = StringUtil.readText(this, "city.json");
        province.addAll(JSON.parseArray(text, Province.class));
        AddressPicker picker = new AddressPicker(this, province);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // The display joins area names, the ids come from getAreaId, and pName, cName and
                // nName come from getName; the ids and names are stored on userHourseinfo.
                tv_city.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                //设置相关ID
                userHourseinfo.setProvinceid(province.getAreaId());
                userHourseinfo.setCityid(city.getAreaId());
                userHourseinfo.setCountyid(county.getAreaId());
                pName = province.getName();
                cName = city.getName();
                nName = county.getName();
                userHourseinfo.setProvinceName(pName);
                userHourseinfo.setCityName(cName);
                userHourseinfo.setCountyName(nName);
                //省市区变更,重置小区及房间号信息
                if (!TextUtils.isEmpty(userHourseinfo.getEstateid()) || !TextUtils.isEmpty(userHourseinfo.getEstateName())) {
                    // A new region invalidates the estate and room. Clearing the estate name makes
                    // registerClick demand a new estate, and clearing the floor clears the unit
                    // and room with it.
                    tv_area.setText("");
                    userHourseinfo.setEstateid(null);
                    userHourseinfo.setEstateName(null);
                }
                if (!TextUtils.isEmpty(userHourseinfo.getFloor())) {
                    tv_room.setText("");
                    userHourseinfo.setFloor(null);
                    userHourseinfo.setEstateUnit(null);
                    userHourseinfo.setRoomNum(null);
                }
            }
        });
        picker.show();
    }

    //小区信息加载与显示
    private void selectAreaInfo() {
        // All three region ids are required before estates for that region are requested.
        if (TextUtils.isEmpty(userHourseinfo.getProvinceid()) || TextUtils.isEmpty(userHourseinfo.getCityid()) || TextUtils.isEmpty(userHourseinfo.getCountyid())) {
            MToast.makeTextShort(mContext, "请先选择省市区").show();
        } else {
            loadAreaInfoFromNet(userHourseinfo.getProvinceid(), userHourseinfo.getCityid(), userHourseinfo.getCountyid());
        }
    }

    //加载小区信息
    private void loadAreaInfoFromNet(final String pid, final String cid, String xid) {
        // The list is replaced before the request is sent, so it stays empty until the response
        // arrives.
        areaInfoList = new ArrayList<>();
        //实现向网络请求信息
        //请求网络api接口
        String url = "http://203.0.113.10:8989/api/Account/getEstateInfo/"+pid+"/"+cid+"/"+xid;
        OkGo.<OceanResponse<List<AreaInfo>>>get(url)//
                .tag(this)//
                .execute(new JsonCallback<OceanResponse<List<AreaInfo>>>(RegisterActivity.this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<AreaInfo>>> response) {
                        // The estate names are built in the same order as areaInfoList, and both
                        // lists go to the dialog.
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
     * RegionDialog calls this with the chosen estate. It stores the estate id, shows the name, and
     * clears any picked room, because rooms are loaded per estate id.
     */
    RegionDialog.ChooseRegionCallBack regionCallBack = new RegionDialog.ChooseRegionCallBack() {
        @Override
        public void onClick(AreaInfo region) {
            userHourseinfo.setEstateid(region.getId());
            tv_area.setText(region.getAreaname());
            //小区信息更新,重置房间号选择区域
            if (!TextUtils.isEmpty(userHourseinfo.getFloor())) {//已经进行房间号选择
                tv_room.setText("");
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

    //========  房间号选择 ========
    private void selectRoom() {
        // Room data is requested by estate id, so an estate must be chosen first.
        if (TextUtils.isEmpty(userHourseinfo.getEstateid())) {
            ToastUitl.showShort("请先选择小区");
        } else {
            loadRoomInfo(userHourseinfo.getEstateid());
        }
    }

    private void loadRoomInfo(String areaid) {
        //请求网络api接口
        String url = "http://203.0.113.10:8989/api/Account/getRoomInfo/"+areaid;
        OkGo.<OceanResponse<List<FloorInfo>>>get(url)//
                .tag(this)//
                .execute(new DialogCallback<OceanResponse<List<FloorInfo>>>(RegisterActivity.this, "正在初始化...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<FloorInfo>>> response) {
                        // The server's floors replace options1Items; initPickerData then derives
                        // the unit and room levels from them.
                        options1Items = response.body().data;//楼层
                        initPickerData();
                    }
                });
    }

    private void initPickerData() {

        // For each floor, collects its unit names and, for each unit, its room numbers. A unit
        // with null or no rooms gets a single empty string, so every unit has at least one room
        // entry. Example: a floor with unit A (rooms 101, 102) and unit B (no rooms) adds [A, B]
        // to options2Items and [[101, 102], [""]] to options3Items.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items_tempA = new ArrayList<>();//对应 单元
            ArrayList<ArrayList<String>> options3Items_tempB = new ArrayList<>();//对应 房间
            for (int j = 0; j < options1Items.get(i).getUnits().size(); j++) {
                String temp1 = options1Items.get(i).getUnits().get(j).getUnitname();//===> 获取得到单元信息
                options2Items_tempA.add(temp1);
                //========= options2Items 数据构建完毕

                ArrayList<String> roomA = new ArrayList<>();//对应 房间

                if (options1Items.get(i).getUnits().get(j).getRooms() == null || options1Items.get(i).getUnits().get(j).getRooms().size() == 0) {
                    roomA.add("");
                } else {
                    for (int k = 0; k < options1Items.get(i).getUnits().get(j).getRooms().size(); k++) {
                        String temp2 = options1Items.get(i).getUnits().get(j).getRooms().get(k).getRoomNum();//===> 获取得到房间信息
                        roomA.add(temp2);
                    }
                }
                options3Items_tempB.add(roomA);
                //========= options3Items 数据构建完毕
            }

            options2Items.add(options2Items_tempA);
            options3Items.add(options3Items_tempB);
        }

        //数据构建完毕，初始化控件，展示数据
        initPickerView();
    }

    //选择器
    private void initPickerView() {

        // The three positions index the same floor, unit and room lists built by initPickerData.
        // The chosen values are shown joined with hyphens and stored separately on userHourseinfo.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(RegisterActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置,楼号
                String opt1tx = options1Items.get(options1).getFloorNum();
                String opt2tx = options1Items.get(options1).getUnits().get(options2).getUnitname();
                String opt3tx =
                        options1Items.get(options1).getUnits().get(options2).getRooms().get(options3).getRoomNum();
                // For example, floor 3, unit 2 and room 301 give 3-2-301.
                String tx = opt1tx + "-" + opt2tx + "-" + opt3tx;
                //选中的房间信息
                tv_room.setText(tx);
                //回显房间信息
                RegisterActivity.this.userHourseinfo.setFloor(opt1tx);
                userHourseinfo.setEstateUnit(opt2tx);
                userHourseinfo.setRoomNum(opt3tx);
            }
        })
                .setTitleText("房间号选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The three lists are passed together so the lower wheels follow the floor and unit
        // selected above them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Empties the text fields and blanks the room number and the three region ids, so
     * registerClick would again demand a region. The estate, floor and unit on userHourseinfo are
     * left as they are.
     */
    private void clear(){
        et_register_phone.setText("");
        et_register_verCode.setText("");
        et_username.setText("");
        tv_city.setText("");
        tv_area.setText("");
        tv_room.setText("");
        userHourseinfo.setRoomNum( "" );
        userHourseinfo.setProvinceid( "" );
        userHourseinfo.setCityid( "" );
        userHourseinfo.setCountyid( "" );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after destruction, and unregistering
        // stops showDistrict from receiving further events.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);//解注册
    }

    /**
     * Asks for the city's weather, and only a status of 200 updates the views. It shows today's
     * date plus the last three characters of the first forecast's date, and that forecast's type.
     * For example, a 10-character date yields substring(7, 10).
     */
    public void getWeather(String q) {
        OkGo.<Weather>get("http://www.sojson.com/open/api/weather/json.shtml?city=" + q)
                .tag(this)
                .execute(new JsonCallback<Weather>(RegisterActivity.this) {
                    @Override
                    public void onSuccess(Response<Weather> response) {
                        if(response.body().getStatus()==200){
                            String date = response.body().getData().getForecast().get(0).getDate();
                            String week = date.substring(date.length() - 3, date.length());
                            tv_weather.setText(StringUtil.getNowDate() + "    " + week);
                            weather.setText(response.body().getData().getForecast().get(0).getType());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    //百度地图定位
    private void startLocation() {
        // Takes the shared LocationHelper and sets this activity as its callback before starting
        // it, so location results reach callBack.
        helper = LocationHelper.getInstance();
        helper.setCallBack(this);
        helper.start();
    }

    @Override
    public void callBack(String addr, String streetnumber, double lat,
                         double lng, String district, String street, String city,
                         String province) {
        // Shows the located city and requests the weather for it.
        this.tv_postion.setText(city);
        getWeather(city);
    }

}
