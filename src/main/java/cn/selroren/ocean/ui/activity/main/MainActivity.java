/*
 * Hosts the app's four-tab main screen. The presenter builds the fragments and the bottom bar
 * switches between them, while currentBar records which tab is showing so repeat taps are ignored.
 * On setup it also starts push, a background upload service, a version check that may start an
 * update prompt, and a request for a server-side pop-up message. That message is kept in
 * mainDialogModel and drives a non-cancelable dialog. The dialog offers either a button leading to
 * the full message or two answer choices, and either path reports back to the server and closes
 * the dialog on success. Two back presses within two seconds exit the app.
 */
package cn.selroren.ocean.ui.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.GlideImageLoader;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.DialogResult;
import cn.selroren.ocean.model.MainDialogModel;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.presenter.FourMainPresenter;
import cn.selroren.ocean.service.PushIntentService;
import cn.selroren.ocean.service.PushService;
import cn.selroren.ocean.service.UploadDataService;
import cn.selroren.ocean.ui.view.BottomBar;
import cn.selroren.ocean.utils.OkGoUpdateHttpUtil;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MToast;
import com.vector.update_app.UpdateAppManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initPresenter; every tab switch and the teardown in onDestroy go through it.
     */
    public FourMainPresenter fourMainPresenter;
    /**
     * Assigned only when the fetched dialog data has isNewDialog equal to 1. The cancel icon and
     * both successful server replies dismiss it.
     */
    private Dialog dialog;

    @Bind(R.id.main_bottombar)
    BottomBar main_bottombar;

    /**
     * Tab index from 1 to 4 for home, first, second and third. It starts at 1 because initView
     * shows the home fragment first.
     */
    public int currentBar = 1;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime;

    /**
     * Kept as fields because onClick swaps their selected and unselected icons after initDialog
     * has returned.
     */
    private ImageView iv_answer_one;
    private ImageView iv_answer_two;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        fourMainPresenter = new FourMainPresenter(this);
    }


    @Override
    public void initView() {

        // Push is initialized with the application context rather than the activity. The intent
        // service is registered right after so incoming push messages have a handler.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);

        // Runs asynchronously; the dialog appears whenever the response arrives, independent of
        // the fragment setup below.
        initDialogData();
        initBottomBarClick();
        // All fragments are built before the home one is shown. The bar's first button is selected
        // to match currentBar = 1.
        fourMainPresenter.iniAllFragment();
        main_bottombar.setFirstButton(0);
        fourMainPresenter.iniHomeFragment();

        getServerVersion();

        //数据上传服务
        Intent start_upload = new Intent(MainActivity.this, UploadDataService.class);
        this.startService(start_upload);

    }


    /**
     * Fetches the latest version name from the server and starts the update flow when it differs
     * from the installed version name. An empty result or "-1" skips the check. The comparison is
     * plain string equality, so any different version name, older or newer, triggers the update.
     */
    private void getServerVersion() {
        OkGo.<OceanResponse<String>>get("http://203.0.113.10:8989/api/common/getVersion/1/1")
                .tag(this)
                .execute(new JsonCallback<OceanResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        String serverVersion = response.body().data;
                        if (!TextUtils.isEmpty(serverVersion) && !serverVersion.equals("-1")) {
                            if (!StringUtil.getAppVersionName(MainActivity.this).equals(serverVersion)) {
                                new UpdateAppManager
                                        .Builder()
                                        //当前Activity
                                        .setActivity(MainActivity.this)
                                        //更新地址
                                        .setUpdateUrl("http://203.0.113.10:8989/ocean/audio/json.json")
                                        //实现httpManager接口的对象
                                        .setHttpManager(new OkGoUpdateHttpUtil())
                                        .build()
                                        .update();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the pop-up from fetched message data and shows it only when isNewDialog is 1; with
     * null data nothing happens. msgType 2 shows the two-answer pane and msgType 1 shows the
     * single-button pane. Any other type leaves both panes as the layout defines them.
     */
    private void initDialog(MainDialogModel dialogData) {
        if (dialogData == null) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.activity_main_dialog, null);
            /*获取控件*/
        ImageView main_dialog_cancle = ButterKnife.findById(view, R.id.main_dialog_cancle);
        main_dialog_cancle.setOnClickListener(this);

        TextView main_dialog_tv = ButterKnife.findById(view, R.id.main_dialog_tv);
        ImageView main_dialog_iv = ButterKnife.findById(view, R.id.main_dialog_iv);

        LinearLayout main_dialog_ll = ButterKnife.findById(view, R.id.main_dialog_ll);

        LinearLayout ll_radio = ButterKnife.findById(view, R.id.ll_radio);

        Button main_ll_bt = ButterKnife.findById(view, R.id.main_ll_bt);

        LinearLayout ll_ra_one = ButterKnife.findById(view, R.id.ll_ra_one);
        LinearLayout ll_ra_two = ButterKnife.findById(view, R.id.ll_ra_two);

        iv_answer_one = ButterKnife.findById(view, R.id.iv_answer_one);
        iv_answer_two = ButterKnife.findById(view, R.id.iv_answer_two);

        TextView tv_answer_one = ButterKnife.findById(view, R.id.tv_answer_one);
        TextView tv_answer_two = ButterKnife.findById(view, R.id.tv_answer_two);

        new GlideImageLoader().displayImage(this, dialogData.getPic(), main_dialog_iv);
        main_dialog_tv.setText(dialogData.getMsgTitle());

        if (dialogData.getMsgType() == 2) {
            main_dialog_ll.setVisibility(View.GONE);
            ll_radio.setVisibility(View.VISIBLE);

            // Answer text comes from indexes 0 and 1, so a type 2 message needs at least two
            // answers or get throws IndexOutOfBoundsException.
            tv_answer_one.setText(dialogData.getAnswers().get(0).getAnswerStr());
            tv_answer_two.setText(dialogData.getAnswers().get(1).getAnswerStr());
            ll_ra_one.setOnClickListener(this);
            ll_ra_two.setOnClickListener(this);

        } else if (dialogData.getMsgType() == 1) {
            main_dialog_ll.setVisibility(View.VISIBLE);
            ll_radio.setVisibility(View.GONE);

            main_ll_bt.setOnClickListener(this);

        }

        if (dialogData.getIsNewDialog() == 1) {

            Display display = getWindowManager().getDefaultDisplay();

            int width = display.getWidth();
            int height = display.getHeight();
            // Dialog size in pixels comes from the display. On a 1080 by 1920 screen this gives
            // 980 wide and 1110 high (1920 / 2 + 150).
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width - 100, height / 2 + 150);

            dialog = new Dialog(MainActivity.this, R.style.main_dialog);
                    /*将自定义View和Dialog组合起来*/
            dialog.setContentView(view, layoutParams);
            // Not cancelable, so back presses and outside taps leave it open; only the cancel icon
            // or a successful server reply closes it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Reused across answer taps: each tap overwrites a1, a2 and md and refills list, so only the
     * latest choice is sent.
     */
    MainDialogModel.AnswersBean a1 = new MainDialogModel.AnswersBean();
    MainDialogModel.AnswersBean a2 = new MainDialogModel.AnswersBean();
    List<MainDialogModel.AnswersBean> list = new ArrayList<>();
    DialogResult md = new DialogResult();

    private void submitRadioGroupResult(MainDialogModel dialogData) {

    }

    /**
     * Requests the pending pop-up message and stores it in mainDialogModel before building the
     * dialog. The click handlers read this stored copy rather than the dialog views.
     */
    private void initDialogData() {

        OkGo.<OceanResponse<MainDialogModel>>get("http://203.0.113.10:8989/api/common/getNewDialogInfo")
                .execute(new JsonCallback<OceanResponse<MainDialogModel>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<MainDialogModel>> response) {
                        mainDialogModel = response.body().data;
                        initDialog(response.body().data);
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内再次按返回键才退出
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10,000 ms stores 10,000 and shows the hint. A second press at
            // 11,500 is only 1,500 ms later, so the app exits. A press at 12,500 is 2,500 ms later
            // and just shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUitl.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // Calls the application's exitApp, then ends the whole process with System.exit.
                AppApplication.getInstance().exitApp();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default finish is skipped in both
            // branches.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released here, before the base class teardown runs.
        fourMainPresenter.unRegister();
        super.onDestroy();
    }

    /**
     * Each callback ignores a tap on the tab already showing. Otherwise it asks the presenter for
     * that tab's fragment and then records the new index in currentBar.
     */
    public void initBottomBarClick() {
        main_bottombar.setOnBottomButtonClickListener(new BottomBar.OnBottomButtonClickListener() {
            @Override
            public void homeClick() {
                if (currentBar == 1) {
                    return;
                } else {
                    fourMainPresenter.iniHomeFragment();
                    currentBar = 1;
                }
            }

            @Override
            public void firstClick() {

                if (currentBar == 2) {
                    return;
                } else {
                    fourMainPresenter.iniFirstFragment();
                    currentBar = 2;
                }
            }

            @Override
            public void secondClick() {
                if (currentBar == 3) {
                    return;
                } else {
                    fourMainPresenter.iniSecondFragment();
                    currentBar = 3;
                }
            }

            @Override
            public void thirdClick() {
                if (currentBar == 4) {
                    return;
                } else {
                    fourMainPresenter.iniThirdFragment();
                    currentBar = 4;
                }
            }
        });
    }

    /**
     * Last fetched pop-up message; onClick and setDialogMsgReaded read its id, title, answers and
     * content.
     */
    private MainDialogModel mainDialogModel;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_dialog_cancle:
                dialog.dismiss();
                break;
            case R.id.main_ll_bt:
                // The button path marks the message read by id. Only after the server answers does
                // setDialogMsgReaded open the content page.
                if(mainDialogModel !=null){
                    setDialogMsgReaded(mainDialogModel.getMsgId());
                }
                break;
            // Choosing the first answer shows its icon as selected and the other as unselected.
            // Both answers are sent, with isSelected 1 for the chosen one and 0 for the other.
            case R.id.ll_ra_one:
                iv_answer_one.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
                iv_answer_two.setBackground(getResources().getDrawable(R.drawable.icon_radio));

                a1.setIsSelected(1);
                a1.setAnswerStr(mainDialogModel.getAnswers().get(0).getAnswerStr());


                a2.setIsSelected(0);
                a2.setAnswerStr(mainDialogModel.getAnswers().get(1).getAnswerStr());

                // Cleared first so the list holds exactly these two answers even after earlier
                // taps.
                list.clear();
                list.add(a1);
                list.add(a2);

                md.setMsgId(mainDialogModel.getMsgId());
                md.setMsgTitle(mainDialogModel.getMsgTitle());
                md.setAnswers(list);

                // Wrapped in OceanRequest and serialized with fastjson, giving the JSON body
                // posted by setAnsDialogMsgReaded.
                OceanRequest<DialogResult> omad = new OceanRequest<DialogResult>(md);
                String json = JSON.toJSONString(omad);

                setAnsDialogMsgReaded(json);

                break;
            // Mirror of the first-answer case with the selection flags swapped: a1 gets 0 and a2
            // gets 1.
            case R.id.ll_ra_two:
                iv_answer_two.setBackground(getResources().getDrawable(R.drawable.icon_pay_sel));
                iv_answer_one.setBackground(getResources().getDrawable(R.drawable.icon_radio));

                a1.setIsSelected(0);
                a1.setAnswerStr(mainDialogModel.getAnswers().get(0).getAnswerStr());


                a2.setIsSelected(1);
                a2.setAnswerStr(mainDialogModel.getAnswers().get(1).getAnswerStr());

                list.clear();
                list.add(a1);
                list.add(a2);

                md.setMsgId(mainDialogModel.getMsgId());
                md.setMsgTitle(mainDialogModel.getMsgTitle());
                md.setAnswers(list);

                OceanRequest<DialogResult> omad2 = new OceanRequest<DialogResult>(md);
                String json2 = JSON.toJSONString(omad2);

                setAnsDialogMsgReaded(json2);

                break;
            default:
                break;

        }
    }

    /**
     * Logs the answer JSON and posts it as the request body. DialogCallback shows a
     * "Processing..." progress message while the request runs. On success a short "Submitted"
     * toast appears and the pop-up is dismissed.
     */
    private void setAnsDialogMsgReaded(String json) {
        LogUtils.logd("提交的json：：：：：" + json);
        PostRequest request = OkGo.<OceanResponse<String>>post("http://203.0.113.10:8989/api/common/setDialogMsgReaded").tag(this).upJson(json);
                request.execute(new DialogCallback<OceanResponse<String>>(MainActivity.this,"正在处理...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        MToast.makeTextShort(MainActivity.this, "已提交").show();
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Marks a message read by appending msgId to the request path. On success it opens
     * ContentWebViewActivity with the message content and closes the pop-up.
     */
    private void setDialogMsgReaded(String msgId) {
        OkGo.<OceanResponse<String>>get("http://203.0.113.10:8989/api/common/setMsgReaded/"+msgId)
                .tag(this)
                .execute(new DialogCallback<OceanResponse<String>>(MainActivity.this,"正在处理...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {

                        Bundle bundle = new Bundle();
                        bundle.putString("contents",mainDialogModel.getMsgContent());
                        // Passes the content text itself with type 2 as an int, unlike the message
                        // list, which passes an id, a title and type "1" as a string.
                        bundle.putInt("type",2);
                        startActivity(ContentWebViewActivity.class,bundle);
                        dialog.dismiss();
                    }
                });
    }






}
