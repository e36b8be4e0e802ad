/*
 * Lets the user change either their name or their phone number, chosen by the "type" intent extra
 * (1 for name, 2 for phone), by showing one of two input panels. initView picks the panel and
 * prefills it from stored values. The save click validates the input and posts it to the backend,
 * and on success writes the new value back under the stored USER_NAME or USER_PHONE key. In phone
 * mode the user first requests a verification code, which starts a countdown that blocks that
 * button until it ends. Leaving through the toolbar posts a USER_INFO2 event before finishing.
 */
package cn.selroren.ocean.ui.activity.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：修改用户姓名或者手机号码 <p>
 */

public class EditUserNameOrPhoneActivity extends BaseActivity {

    /**
     * Defaults to 1 when the extra is missing; a value other than 1 or 2 leaves both panels at
     * their layout visibility and makes save do nothing.
     */
    private int type=1;
    @Bind(R.id.ll_user_name)
    LinearLayout ll_user_name;
    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;

    //旧手机号
    @Bind(R.id.tv_old_phone)
    TextView tv_old_phone;
    @Bind(R.id.et_new_phone)
    EditText et_new_phone;
    @Bind(R.id.verCode_et)
    EditText verCode_et;
    @Bind(R.id.getVerification_btn)
    Button getVerificationBtn;
    @Bind(R.id.et_user_name)
    EditText et_user_name;
    /**获取验证码的倒计时*/
    private final CountDownTimer countDownTimer = new CountDownTimer(300000, 1000){

        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationBtn.setClickable(false);
            // Integer division truncates, so 299999 ms remaining shows as 299 seconds.
            getVerificationBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getVerificationBtn.setClickable(true);
            // Restores the button's clickability and original label once the five minutes have
            // elapsed.
            getVerificationBtn.setText("获取验证码");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_name_or_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        // Any type other than 1 gets the phone title, including values that show no panel.
        setCenterTitle(type == 1 ? "修改姓名" : "修改手机号");
        initTitle();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出前将用户信息传递
                Bundle bundle=new Bundle();
                // The bundle carries the literal string "user" under the key "user", and the event
                // is posted before finish() is called.
                bundle.putSerializable("user","user");
                EventBus.getDefault().post(new EventBusBundle("USER_INFO2",bundle));
                finish();
            }
        });
        if(type==1){
            ll_user_name.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.GONE);
            // Prefills the field with the name stored under USER_NAME, so the user edits it rather
            // than retyping it.
            et_user_name.setText(SPUtils.getValue(this,"USER_NAME"));
        }else if(type==2){
            ll_user_name.setVisibility(View.GONE);
            ll_phone.setVisibility(View.VISIBLE);
            // The old phone is only displayed here; the modify request reads it again from
            // storage, not from this view.
            tv_old_phone.setText(SPUtils.getValue(this,"USER_PHONE"));
        }
    }
    /**
     * Handles save for whichever mode type selects; name mode rejects only an empty field and does
     * no other checks on the text.
     */
    @OnClick(R.id.btn_save)
    public void setSaveClick(){
        //保存

        if(type==1){
            //修改姓名
            if(TextUtils.isEmpty(et_user_name.getText().toString())){
                MToast.makeTextShort(this,"请输入真实姓名").show();
            }else {
                //请求后台
                httpModifyUserName();
            }
        }else if (type==2){
            //修改手机号
            final String newPhone=et_new_phone.getText().toString();
            String verCode=verCode_et.getText().toString();
            if(TextUtils.isEmpty(newPhone)){
                MToast.makeTextShort(this,"请输入新手机号").show();
            }else if(!StringUtil.phoneNumVerification(newPhone)){
                MToast.makeTextShort(this,"手机号格式不正确").show();
            }else if(TextUtils.isEmpty(verCode)){
                MToast.makeTextShort(this,"请输入验证码").show();
            }else {
                //请求后台
                httpModifyUserPhone(newPhone,verCode);
            }
        }
    }

    /**
     * 请求后台修改手机号
     */
    private void httpModifyUserPhone(final String newPhone,String verCode) {
        // Sends the stored old phone together with the new phone and the code.
        String oldPhone= SPUtils.getValue(this,"USER_PHONE");
        OkGo.<OceanRequest<String>>post("http://203.0.113.1:8989/api/user/modifyPhone")
                .tag(this)
                .params("oldPhone", oldPhone)
                .params("newPhone", newPhone)
                .params("verificationCode", verCode)
                .execute(new DialogCallback<OceanRequest<String>>(EditUserNameOrPhoneActivity.this,"处理中...") {
                    // USER_PHONE is overwritten only here, so the stored number changes only after
                    // the backend reports success.
                    @Override
                    public void onSuccess(Response<OceanRequest<String>> response) {
                        MToast.makeTextShort(EditUserNameOrPhoneActivity.this,"修改成功").show();
                        SPUtils.putValue(EditUserNameOrPhoneActivity.this,"USER_PHONE",newPhone);
                    }
                });
    }

    /**
     * 请求后台修改姓名
     */
    private void httpModifyUserName() {
        OkGo.<OceanRequest<String>>post("http://203.0.113.1:8989/api/user/modifyUserName")
                .tag(this)
                .params("userName", et_user_name.getText().toString())
                .execute(new DialogCallback<OceanRequest<String>>(EditUserNameOrPhoneActivity.this,"处理中...") {
                    @Override
                    public void onSuccess(Response<OceanRequest<String>> response) {
                        MToast.makeTextShort(EditUserNameOrPhoneActivity.this,"修改成功").show();
                        // Stores the field's text as it reads at success time, not the string
                        // captured when the request was built.
                        SPUtils.putValue(EditUserNameOrPhoneActivity.this,"USER_NAME",EditUserNameOrPhoneActivity.this.et_user_name.getText().toString());
                    }
                });
    }

    /**
     * Validates the new phone the same way save does, then sends the code and starts the countdown
     * at once, without waiting for the send request to succeed.
     */
    @OnClick(R.id.getVerification_btn)
    public void setGetVerificationBtn(Button bn){
        if(TextUtils.isEmpty(et_new_phone.getText().toString())){
            MToast.makeTextShort(mContext,"新手机号不能为空").show();
        }else if(!StringUtil.phoneNumVerification(et_new_phone.getText().toString())){
            MToast.makeTextShort(mContext,"新手机号格式不正确").show();
        }else {
            sendVerificationCode(et_new_phone.getText().toString());
            countDownTimer.start();
        }

    }

    /**
     *发送验证码
     */
    private void sendVerificationCode(String  phone){
        // The phone number is concatenated into the URL path; this uses JsonCallback rather than
        // DialogCallback, and only success produces a toast.
        OkGo.<OceanResponse<String>>get("http://203.0.113.1:8989/api/Account/getValidateCode/"+phone+"/2")
                .tag(this)
                .execute(new JsonCallback<OceanResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        MToast.makeTextShort(EditUserNameOrPhoneActivity.this.mContext,"验证码已发送").show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no further tick writes to the button after the activity is
        // destroyed.
        countDownTimer.cancel();
    }
}
