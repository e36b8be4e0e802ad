/*
 * Login screen that signs the user in with a phone number and an SMS verification code. Tapping
 * the code button validates the number, requests a code and starts a five-minute lockout countdown
 * on that button. Tapping login validates both inputs and posts them with the push client id. On
 * success it saves user details and the token with `SPUtils`, fetches the avatar into `ACache`,
 * then replaces itself with `MainActivity`. A second back press within two seconds exits the whole
 * app, and a location callback fills in the city label.
 */
package cn.selroren.ocean.ui.activity.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ACache;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.LoginResult;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.UserInfo;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.utils.takeRoundPhotoSDK.utils.LocationHelper;

import com.flyco.dialog.widget.NormalDialog;
import com.igexin.sdk.GTServiceManager;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements LocationHelper.LocationCallBack{
    private static final int REQUEST_CONTACTS = 1000;
    private static final String[] PERMISSIONS_CONTACT = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"};

    @Bind(R.id.getVerification_btn)
    Button getVerificationBtn;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.register_now)
    TextView registerTv;
    @Bind(R.id.phone_et)
    EditText phone_et;
    @Bind(R.id.verCode_et)
    EditText verCode_et;
    @Bind(R.id.iv_msg_home)
    ImageView ivMsgHome;
    @Bind(R.id.tv_weather)
    TextView tv_weather;
    @Bind(R.id.tv_postion)
    TextView tv_postion;
    @Bind(R.id.weather)
    TextView weather;

    private NormalDialog dialog;

    //获取验证码倒计时
    private final CountDownTimer countDownTimer = new CountDownTimer(1000 * 60 * 5, 1000) {
        // The timer runs 1000 * 60 * 5 = 300000 ms and ticks every 1000 ms, so the button stays
        // locked for five minutes after a request.
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, and the label shows whole seconds left. For
            // example, 299500 ms left gives 299500 / 1000 = 299, shown as "299秒后重发".
            getVerificationBtn.setClickable(false);
            getVerificationBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Only when the full countdown ends does the button accept taps again and show its
            // original label.
            getVerificationBtn.setClickable(true);
            getVerificationBtn.setText("获取验证码");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //定位
        tv_postion.setVisibility(View.INVISIBLE);
        // The weather text view is reused to show the current date from `StringUtil`.
        tv_weather.setText(StringUtil.getNowDate());
        ivMsgHome.setVisibility(View.INVISIBLE);

        // Asks for external-storage read and write access each time the view is set up.
        AndPermission.with(this).permission(
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
            }
        }).rationale(new Rationale() {
            @Override
            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {

            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(GTServiceManager.context, permissions)) {
                }
            }
        }).start();
    }

    @OnClick(R.id.getVerification_btn)
    public void setGetVerificationBtn(Button button) {
        //发送获取验证码网络请求
        if (TextUtils.isEmpty(phone_et.getText().toString())) {
            MToast.makeTextShort(mContext, "手机号不能为空").show();
            return;
        } else if (!StringUtil.phoneNumVerification(phone_et.getText().toString())) {
            MToast.makeTextShort(mContext, "手机号格式不正确").show();
            return;
        } else {
            sendVerificationCode(phone_et.getText().toString());
            // The countdown starts as soon as the request is queued, not when the server confirms
            // it. The button is therefore locked even if sending fails.
            countDownTimer.start();
        }
    }

    @OnClick(R.id.login_btn)
    public void setLoginBtn(Button button) {
        //发送登录请求
        String phone = phone_et.getText().toString();
        String verCode = verCode_et.getText().toString();
        // The push client id is read before validation and sent with the login, tying this
        // device's push channel to the account.
        String clientId = PushManager.getInstance().getClientid(this);
        // Inputs are checked as phone empty, phone format, then code empty. Only the first failing
        // check shows its message.
        if (TextUtils.isEmpty(phone)) {
            MToast.makeTextShort(this, "请输入手机号").show();
            return;
        } else if (!StringUtil.phoneNumVerification(phone)) {
            MToast.makeTextShort(this, "手机号格式不正确").show();
            return;
        } else if (TextUtils.isEmpty(verCode)) {
            MToast.makeTextShort(this, "请输入验证码").show();
            return;
        }
        // Sent as form parameters, with the request tagged by this activity. `DialogCallback`
        // receives a loading message to show while the call runs.
        OkGo.<OceanResponse<LoginResult>>post("http://203.0.113.10:8989/api/Account/userLogin")
                .tag(this)
                .params("mobilePhone", phone)
                .params("verificationCode", verCode)
                .params("clientId", clientId)
                .params("clientType", 1)
                .execute(new DialogCallback<OceanResponse<LoginResult>>(this, "正在登录...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<LoginResult>> response) {
                        // The user's name, phone and address are stored under fixed `SPUtils`
                        // keys, followed by the token and its expiry time.
                        LoginResult loginResult = response.body().data;
                        LogUtils.logd("用户信息" + loginResult.getUser().toString());
                        UserInfo userInfo = loginResult.getUser();
                        SPUtils.putValue(LoginActivity.this, "USER_NAME", userInfo.getUsername());
                        SPUtils.putValue(LoginActivity.this, "USER_PHONE", userInfo.getMobilephone());
                        //用户收货地址
                        SPUtils.putValue(LoginActivity.this, "USER_ADDRESS", userInfo.getAddress());
                        //请求用户头像
                        if (!TextUtils.isEmpty(userInfo.getHeadimage())) {
                            // The avatar is only requested when the server returns a non-empty
                            // URL. The fetch runs on its own and may finish after this activity is
                            // gone.
                            loadHeadToBitMap(userInfo.getHeadimage());
                        }
                        //用户TOKEN
                        SPUtils.putValue(LoginActivity.this, "USER_TOKEN", loginResult.getToken());
                        //token过期时间
                        SPUtils.putValue(LoginActivity.this, "tokenExpiryTime", loginResult.getTokenExpiryTime());
                        // `finish` is called before starting `MainActivity`, so back from the main
                        // screen does not return to login.
                        finish();
                        startActivity(MainActivity.class);
                    }
                });
    }

    /**
     * 加载用户头像
     * @param url
     */
    public void loadHeadToBitMap(String url) {
        // The decoded bitmap is stored under "USER_HEADPIC" in an `ACache` obtained from the
        // application context. The cached image therefore stays available after this activity
        // closes.
        OkGo.<Bitmap>get(url)
                .tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        ACache.get(AppApplication.getContext())
                                .put("USER_HEADPIC", response.body());
                    }
                });
    }

    @OnClick(R.id.register_now)
    public void setRegisterTv(TextView textView) {
        //开启注册页面
        startActivity(RegisterActivity.class);
    }


    /**
     * 发送获取验证码网络请求
     */
    private void sendVerificationCode(String phone) {
        // The phone number and a fixed "/2" segment are built into the URL path rather than sent
        // as parameters.
        OkGo.<OceanResponse<String>>get("http://203.0.113.10:8989/api/Account/getValidateCode/" + phone + "/2")
                .tag(this)
                .execute(new JsonCallback<OceanResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        // Only success gets a toast here; failures are left to `JsonCallback`.
                        MToast.makeTextShort(mContext, "验证码已发送").show();
                    }
                });
    }


    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // For example, a press at time t shows the hint and sets `exitTime` to t. A press at
            // t+1500 gives 1500, which is not above 2000, so the app exits. A press at t+2500
            // instead shows the hint again and resets the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {   //System.currentTimeMillis()无论何时调用，肯定大于2000
                ToastUitl.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // The app's own exit routine runs first, then the process is terminated.
                AppApplication.getInstance().exitApp();
                System.exit(0);     //退出整个应用程序
            }
            // Returning true consumes back, so the default behaviour of closing only this activity
            // never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 开始定位
    private void startLocation() {
        // The callback must be registered before `start` so the first result reaches this
        // activity.
        helper = LocationHelper.getInstance();
        helper.setCallBack(this);
        helper.start();
    }

    LocationHelper helper;



    @Override
    public void callBack(String addr, String streetnumber, double latitude, double longitude, String district, String street, String city, String province) {
        // An empty city name falls back to the label "北京".
        if (TextUtils.isEmpty(city)) {
            tv_postion.setText("北京");
        } else {
            tv_postion.setText(city);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is destroyed.
        countDownTimer.cancel();
    }
}
