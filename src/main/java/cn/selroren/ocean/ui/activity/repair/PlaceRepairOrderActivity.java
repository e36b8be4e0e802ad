/*
 * Places a repair order. The caller passes a category id, title, child-category flag and visit fee
 * through startAction, and the screen collects a child category, a text description, photos, an
 * optional voice recording, contact details, a visit time and a house. Photos are shown as
 * thumbnails and uploaded as soon as they are taken or picked; the returned server paths are kept
 * in inverstOkImgUrlList, and a thumbnail's close button removes its path from that list. The
 * house arrives as an EventBus event, which can also change the fee on the submit label. On submit
 * the fields are checked in order and a RepairOrder is built with its fee; PayActivity then opens
 * with it, after the recording is uploaded first when there is one.
 */
package cn.selroren.ocean.ui.activity.repair;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selroren.common.app.AppManager;
import cn.selroren.common.utils.AudioRecoderUtils;
import cn.selroren.common.utils.DateUtils;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.common.widget.PopupWindowFactory;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.CategoryAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.HomeCategory;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.UserHourseinfo;
import cn.selroren.ocean.model.repair.RepairOrder;
import cn.selroren.ocean.ui.activity.main.PayActivity;
import cn.selroren.ocean.ui.activity.me.MyHouseInfoActivity;
import cn.selroren.ocean.ui.view.CustomTakePhotoActivity;
import cn.selroren.ocean.utils.AudioAnimation;
import cn.selroren.ocean.utils.PermissionSetting;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Relies on the TakePhoto support of CustomTakePhotoActivity: getTakePhoto drives capture and
 * picking, and the results come back through takeSuccess, takeFail and takeCancel.
 */
public class PlaceRepairOrderActivity extends CustomTakePhotoActivity {
    @Bind(R.id.rv_repair_type)
    RecyclerView recyclerView;
    @Bind(R.id.et_qes_desc)
    EditText et_qes_desc;
    @Bind(R.id.btn_imgplus)
    Button btnImgPlus;
    @Bind(R.id.ll_descimg_placeorder)
    LinearLayout ll_descimg_placeorder;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.ll_record_placeorder)
    LinearLayout ll_record_placeorder;
    @Bind(R.id.tv_voice_tip)
    TextView tv_voice_tip;
    @Bind(R.id.it_voice)
    ImageButton it_voice;
    @Bind(R.id.tv_recording_time)
    TextView tv_recording_time;
    @Bind(R.id.it_del_voice)
    ImageButton it_del_voice;
    @Bind(R.id.tv_play_placeorder)
    TextView tv_play_placeorder;
    @Bind(R.id.iv_playing_placeorder)
    ImageView iv_playing_placeorder;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.et_contact_name)
    EditText et_contact_name;
    @Bind(R.id.et_contact_phone)
    EditText et_contact_phone;
    @Bind(R.id.et_server_time)
    EditText et_server_time;
    @Bind(R.id.et_hourse)
    EditText et_hourse;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.ll_repair_type)
    LinearLayout ll_repair_type;


    private CategoryAdapter categoryAdapter;
    /**
     * Category id from the launching intent; it is compared with fixed ids through equals, so it
     * must be non-null by the time initView runs.
     */
    private String cid;
    /**
     * Set by onConfigurationChanged so that onDestroy can skip removing the activity from
     * AppManager in that case; reset on every onCreate.
     */
    private boolean isConfigChange = false;
    /**
     * 1 when the category has child categories to choose from, 0 otherwise; read from the intent,
     * with 0 when the extra is absent.
     */
    private Integer isChildren=0;
    /**
     * Id of the tapped child category; it stays null until a tap, and submit refuses to continue
     * while isChildren is 1 and this is still null.
     */
    private String childrenId=null;
    /**
     * Server paths of uploaded photos, in the order the uploads answered; submit needs at least
     * one and joins them with commas.
     */
    private List<String> inverstOkImgUrlList = new ArrayList<>();
    /**
     * Single player reused for every playback. It is reset after completion, after a stop or after
     * a failed start so that a new data source can be set, and it is released in onDestroy.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    protected Toolbar mToolbar;
    protected TextView mTvCenterTitle;
    private String title;
    private String voicePath;
    /**
     * Formatted length of the current recording, updated on each recorder update and copied to the
     * record row when recording stops.
     */
    private String mTime = "0";
    /**
     * Local file of the latest recording; empty means there is no recording, and then submit skips
     * the voice upload.
     */
    private String path = "";
    private String hourseId="";
    private double serverPrice=0;

    private AudioAnimation audioAnimation = new AudioAnimation();
    /**
     * House delivered by showMainPage; it stays null until then, which blocks submit.
     */
    private UserHourseinfo userHourseinfo;
    private PermissionSetting mSetting;

    /**
     * Extras are copied into the intent only when a bundle is given; this is how PayActivity
     * receives the order.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 在setContentView(R.layout.xxx)之前调用
     */
    private void doBeforeSetcontentView() {
        // 把activity放到application栈中管理
        AppManager.getAppManager().addActivity(this);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSetting = new PermissionSetting(this);
        isConfigChange = false;
        // Must come before setContentView, because requestWindowFeature is only accepted before
        // the content is set.
        doBeforeSetcontentView();
        setContentView(R.layout.activity_place_repair_order);
        // Fields must be bound before initTitle and initView, both of which use the bound views.
        ButterKnife.bind(this);

        // 初始化ToolBar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // 把toolbar设置到Activity中
            setSupportActionBar(mToolbar);
            // 自定义标题
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // initTitle runs here and again from initView, and the second call applies the same
            // title, icon and listener again.
            initTitle();
        }

        initView();
    }

    protected void initTitle() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.navigate_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mTvCenterTitle is only assigned here, so setCenterTitle works only after initTitle has
        // run.
        mTvCenterTitle = (TextView) findViewById(R.id.tv_centerTitle);
    }

    public void setCenterTitle(String string) {
        mTvCenterTitle.setText(string);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isConfigChange = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 非配置改变时管理Activity
        if (!isConfigChange) {
            AppManager.getAppManager().finishActivity(this);
        }
        // Clears the view fields bound in onCreate.
        ButterKnife.unbind(this);
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
        // After release this player cannot play again, so no playback is possible once the screen
        // is destroyed.
        mPlayer.release();
    }

    /**
     * The extra keys must match those read in initView.
     */
    public static void startAction(Context mContext, String cid, String title,Integer isChildren,double serverPrice) {
        Intent intent = new Intent(mContext, PlaceRepairOrderActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("title", title);
        intent.putExtra("isChildren", isChildren);
        intent.putExtra("serverPrice",serverPrice);
        mContext.startActivity(intent);
    }

    private void initView() {
        EventBus.getDefault().register(this);  //注册EvenBus
        title = getIntent().getStringExtra("title");
        cid = getIntent().getStringExtra("cid");
        // A missing extra reads as 0, which is the no-children case.
        isChildren=getIntent().getIntExtra("isChildren", 0);
        serverPrice=getIntent().getDoubleExtra("serverPrice",0);
        setCenterTitle(title);
        initTitle();

        String btnTitle="确认报修";
        // Two fixed category ids switch the label to the intent-submission text and hide the tips
        // text.
        if (cid.equals("11b4c7e77a7d4ff7ba75280d903af0b5") || cid.equals("de8c1dabea344b64b0be16e8bc4af422")){
            btnTitle="提交意向";
            tv_tips.setVisibility(View.GONE);
        }
        //设置报修按钮文字
        if(serverPrice==0){
            btn_submit.setText(btnTitle);
        }else{
            // Adds the fee to the label. For example, serverPrice 50 gives btnTitle followed by
            // '，上门服务费50.0', because a double is concatenated with its decimal part.
            btn_submit.setText(btnTitle+"，上门服务费"+serverPrice);
        }
        //根据分类是否有子分类来加载子分类
        loadRepairChildType(isChildren,cid);


        // 设置播放音频监听事件
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resetting returns the player to idle, so the next playVoiceClick can call
                // setDataSource again.
                mp.reset();
            }
        });
        // Wires the hold-to-record button; it uses bound views such as ll_record_placeorder and
        // it_voice.
        initRecord();
    }

    @OnClick(R.id.btn_submit)
    public void btnSubmitClick() {
        // The checks run in this order and only the first failure is shown. For example, an empty
        // description is reported even when the phone field is also empty.
        if (isChildren == 1 && childrenId == null) {
            ToastUitl.showShort("请选择维修类别");
        } else if (TextUtils.isEmpty(et_qes_desc.getText().toString())) {
            ToastUitl.showShort("请填写问题描述或语音");
        } else if (inverstOkImgUrlList == null || inverstOkImgUrlList.size() == 0) {
            ToastUitl.showShort("请选择图片");
        } else if (TextUtils.isEmpty(et_contact_name.getText().toString())) {
            ToastUitl.showShort("请填写联系人");
        } else if (TextUtils.isEmpty(et_contact_phone.getText().toString())) {
            ToastUitl.showShort("请填写联系电话");
        } else if (!StringUtil.phoneNumVerification(et_contact_phone.getText().toString())) {
            ToastUitl.showShort("手机号格式不正确");
        } else if (TextUtils.isEmpty(et_server_time.getText().toString())) {
            ToastUitl.showShort("请选择上门时间");
        } else if (userHourseinfo == null) {
            ToastUitl.showShort("请选择房屋");
        } else {
            RepairOrder repairOrder = new RepairOrder();
            //---------------设置维修类别---------------------
            if (isChildren == 1) {
                // With child categories, the tapped child id is sent in place of the parent cid.
                repairOrder.setCategoryid(childrenId);
            } else {
                repairOrder.setCategoryid(cid);
            }
            repairOrder.setQuestionDes(et_qes_desc.getText().toString());
            repairOrder.setContactUser(et_contact_name.getText().toString());
            repairOrder.setContactPhone(et_contact_phone.getText().toString());
            repairOrder.setServeTime(et_server_time.getText().toString());
            repairOrder.setHouseId(userHourseinfo.getHouseId());
            String imgs="";
            for(String imgUrl:inverstOkImgUrlList){
                imgs=imgs+imgUrl+",";
            }
            // Drops the trailing comma: paths 'a' and 'b' build 'a,b,' and then 'a,b'. The list
            // was checked non-empty above, so imgs is never empty here.
            imgs=imgs.substring(0,imgs.length()-1);
            repairOrder.setImgs(imgs);
            //-----------------处理费用问题------------------------
            final String movieCid = "47e5c371999f4678bc9f15cb6d10d1fd";
            // For this one category the fee is waived when the chosen house has isRepaire 1; every
            // other case charges serverPrice.
            if (cid.equals(movieCid)) {
                if (userHourseinfo.getIsRepaire() == 1) {
                    repairOrder.setServiceFee(0);
                } else {
                    repairOrder.setServiceFee(serverPrice);
                }
            } else {
                repairOrder.setServiceFee(serverPrice);
            }
            //---------------如果没有录制音频---------------------
            if (TextUtils.isEmpty(path)) {
                //无音频时直接到支付页面
                Bundle bundle = new Bundle();
                // Both the direct path and the upload path hand PayActivity orderType 1 together
                // with the serialized order.
                bundle.putInt("orderType", 1);
                bundle.putSerializable("repairOrder", repairOrder);
                startActivity(PayActivity.class, bundle);
                return;
            } else {
                //有音频文件时，先上传音频并返回音频路径
                httpUploadFile(path, repairOrder);
            }
        }
    }

    /**
     * Uploads the recording first so its server path can be set as voiceurl before payment.
     * PayActivity opens only when the response lists at least one path; else the upload is
     * reported as failed.
     */
    private void httpUploadFile(String filePath, final RepairOrder repairOrder) {
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(filePath));
        // The single recording file is sent under the field name uploadFile, and the request is
        // tagged with this activity.
        OkGo.<OceanResponse<List<String>>>post("http://203.0.113.10:8989/api/upload/uploadFile")
                .tag(this)
                .addFileParams("uploadFile", files)
                .execute(new DialogCallback<OceanResponse<List<String>>>(this, "正在处理...") {

                    @Override
                    public void onSuccess(Response<OceanResponse<List<String>>> response) {
                        List<String> picPaths = response.body().data;
                        if (picPaths != null && picPaths.size() > 0){
                            // Only the first returned path is used; it becomes the order's voice
                            // URL and is kept in voicePath.
                            voicePath = picPaths.get(0);
                            repairOrder.setVoiceurl(voicePath);
                            Bundle bundle = new Bundle();
                            bundle.putInt("orderType", 1);
                            bundle.putSerializable("repairOrder", repairOrder);
                            startActivity(PayActivity.class, bundle);
                        } else {
                            ToastUitl.showShort("录音上传失败");
                        }
                        // Logs voicePath after either branch, so on failure it shows whatever
                        // value voicePath held before.
                        LogUtils.logd("录音保存路径：" + voicePath);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @OnClick(R.id.et_hourse)
    public void selectHourseClick() {
        // No result is read here; userHourseinfo is filled when a REPAIR_SELECT_HOURSE event
        // reaches showMainPage.
        startActivity(MyHouseInfoActivity.class);
    }

    /**
     * Receives every EventBusBundle posted while the screen is registered, from initView until
     * onDestroy, and acts only on the REPAIR_SELECT_HOURSE key.
     */
    @Subscribe
    public void showMainPage(EventBusBundle eventBusBundle) {
        //从我的房屋Activity中绑定房屋信息跳转回来
        if (eventBusBundle.getKey().equals("REPAIR_SELECT_HOURSE")) {
            userHourseinfo = (UserHourseinfo) eventBusBundle.getBundle().getSerializable("house");
            // Runs province, city, county and estate together, then joins floor, unit and room
            // with '-'. For example, floor 5, unit 2, room 301 ends in '5-2-301'.
            et_hourse.setText(userHourseinfo.getProvinceName() + userHourseinfo.getCityName() + userHourseinfo.getCountyName() + userHourseinfo.getEstateName() + userHourseinfo.getFloor() + "-" + userHourseinfo.getEstateUnit() + "-" + userHourseinfo.getRoomNum());
            final String movieCid = "47e5c371999f4678bc9f15cb6d10d1fd";
            // The label follows the fee rule in btnSubmitClick: it shows a fee of 0 only for
            // movieCid houses with isRepaire 1, and serverPrice again for other movieCid houses.
            // In any other category the label is left as initView set it.
            if (userHourseinfo.getIsRepaire() == 1) {
                if (cid.equals(movieCid)) {
                    btn_submit.setText("确认报修，上门服务费0");
                }
            } else if (cid.equals(movieCid)) {
                btn_submit.setText("确认报修，上门服务费" + serverPrice);
            }
        }
    }

    /**
     * With isChildren 0 the child-category row is hidden. Otherwise it is shown as a three-column
     * grid and the children of cid are fetched.
     */
    private void loadRepairChildType(Integer isChildren,String cid){
        if (isChildren == 0) {
            ll_repair_type.setVisibility(View.GONE);
        } else {
            ll_repair_type.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // Starts with no data; loadHomeCategory fills it when its request answers.
            categoryAdapter = new CategoryAdapter(R.layout.layout_category_gray, null);
            categoryAdapter.isFirstOnly(false);
            // Highlights the tapped item and resets every other item shown to the gray border and
            // black text. Items scrolled out of the grid have no view to reset.
            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeCategory category = (HomeCategory) adapter.getItem(position);

                    // Only childrenId records the selection; the highlight exists only in the item
                    // views.
                    childrenId = category.getId();
                    LinearLayout linearLayout = (LinearLayout) adapter.getViewByPosition(recyclerView, position, R.id.ll_child_type);
                    TextView textView = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_type_name);
                    linearLayout.setBackgroundResource(R.drawable.linearlayout_activated_boder);
                    textView.setTextColor(getResources().getColor(R.color.repairtypeColor));
                    for(int i=0;i<adapter.getItemCount();i++){
                        if(i==position)
                            continue;
                        LinearLayout prelinearLayout = (LinearLayout) adapter.getViewByPosition(recyclerView, i, R.id.ll_child_type);
                        TextView pretextView = (TextView) adapter.getViewByPosition(recyclerView, i, R.id.tv_type_name);
                        if(prelinearLayout==null)
                            continue;
                        prelinearLayout.setBackgroundResource(R.drawable.linearlayout_graybg_boder);
                        pretextView.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            });

            loadHomeCategory(cid);
        }
    }

    private void loadHomeCategory(String cid) {
        LogUtils.logd("类别Id：" + cid);
        OkGo.<OceanResponse<List<HomeCategory>>>get("http://203.0.113.10:8989/api/repair/getChildCategory/" + cid)
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<HomeCategory>>>(this) {

                    @Override
                    public void onSuccess(Response<OceanResponse<List<HomeCategory>>> response) {
                        categoryAdapter.setNewData(response.body().data);
                    }
                });
        // The adapter is attached right away, before the request answers; setNewData later
        // replaces its empty data and refreshes the grid.
        recyclerView.setAdapter(categoryAdapter);
    }

    @OnClick(R.id.it_del_voice)
    public void delRecordClick() {
        path = ""; //---清除录音路径---
        // Hiding the row leaves only the record button; this method does not touch the file
        // itself.
        ll_record_placeorder.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_play_placeorder)
    public void playVoiceClick() {
        // A tap while playing stops and resets the player, so the next tap starts again from
        // setDataSource.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
        } else {
            //动画
            audioAnimation.playAudioAnimation(iv_playing_placeorder, mPlayer);
            //播放
            startPlay();
        }
    }

    /**
     * 开始播放音频
     */
    public boolean startPlay() {
        // setDataSource, prepare and start run in turn on the calling thread, and any exception
        // resets the player. The method always returns false.
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            mPlayer.reset();
        }
        return false;
    }

    /**
     * 停止播放音频
     */
    public boolean stopPlay() {
        // Stops the animation first, then stops and releases the shared mPlayer, after which that
        // player cannot be used again. Always returns false.
        audioAnimation.stopTimer(); //停止动画
        try {
            mPlayer.stop();
            mPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 录音按钮触摸事件的返回值
     */
    boolean res = false;

    /**
     * 初始化录音
     */
    private void initRecord() {
        // The microphone popup and its views are built once and reused for every press.
        View view = View.inflate(this, R.layout.layout_microphone, null);
        final PopupWindowFactory mPop = new PopupWindowFactory(this, view);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
        final TextView mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
        final AudioRecoderUtils mAudioRecoderUtils = new AudioRecoderUtils();

        //录音回调
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Maps the sound level to the icon's drawable level: db 0 gives 3000, db 50 gives
                // 6000 and db 100 gives 9000.
                mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                mTextView.setText(DateUtils.long2String(time));
                // Kept so that onStop can show the final length in the record row.
                mTime = DateUtils.long2String(time);
            }

            @Override
            public void onStop(String filePath) {
                // Replaces any earlier recording path, so only the latest recording is played or
                // uploaded.
                path = filePath;
                ll_record_placeorder.setVisibility(View.VISIBLE);
                //设置音频时间
                tv_recording_time.setText(mTime);
                //将计时器清零
                mTextView.setText(DateUtils.long2String(0));
            }
        });

        //录音权限加载。
        it_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // Each touch event starts its own permission request, and the DOWN and UP handling
                // runs inside onGranted. Recording therefore starts and stops only when the
                // permission is granted.
                AndPermission.with(PlaceRepairOrderActivity.this)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                try {
                                    // Only DOWN and UP do any work; other actions such as MOVE
                                    // just fall through and set res to true.
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            mPop.showAtLocation(ll_root, Gravity.CENTER, 0, 0);
                                            tv_voice_tip.setText("松开保存");
                                            mAudioRecoderUtils.startRecord();
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            mAudioRecoderUtils.stopRecord();
                                            mPop.dismiss();
                                            tv_voice_tip.setText("按住说话");
                                            break;
                                    }
                                    res = true;
                                } catch (Exception ex) {
                                    res = false;
                                    tv_voice_tip.setText("按住说话");
                                    //提示打开权限
                                    mSetting.showSetting("请在设置中打开录音权限");
                                }
                            }
                        })
                        .rationale(new Rationale() {
                            @Override
                            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                                res = false;
                                //提示打开权限
                                mSetting.showSetting("请在设置中打开录音权限");
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                //提示打开权限
                                res = false;
                                mSetting.showSetting("请在设置中打开录音权限");
                            }
                        })
                        .start();
                // Returns the value res holds at this point; the callbacks above set it to true
                // after handling an event and to false on an exception, a rationale or a denial.
                return res;
            }
        });

    }

    @OnClick(R.id.et_server_time)
    public void selctServerDateClick() {
        showTimeDialog(et_server_time);
    }

    private void showTimeDialog(final EditText editText) {
        OnDateSetListener dateSetListener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                // Formats the picked instant with the pattern yyyy-MM-dd HH:mm before writing it
                // into the field.
                editText.setText(DateUtils.timeStamp2Date(String.valueOf(millseconds), "yyyy-MM-dd HH:mm"));
            }
        };
        // The earliest selectable time is the moment the dialog opens, so past times cannot be
        // picked, and the wheels also start at that moment.
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setTitleStringId("")
                .setCallBack(dateSetListener)
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(4607294400000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setThemeColor(getResources().getColor(R.color.main_color))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.main_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "11");
    }

    @OnClick(R.id.btn_imgplus)
    public void setBtnImgPlusClick() {
        PromptDialog promptDialog = new PromptDialog(this);
        // Each press names a new file after the current milliseconds under oceanuser on external
        // storage, creating the folder when needed; a camera capture is written to that file.
        final File file = new File(Environment.getExternalStorageDirectory(), "/oceanuser/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        final Uri imageUri = Uri.fromFile(file);
        final TakePhoto takePhoto = getTakePhoto();
        // Compression and options are set before the sheet opens, so they apply to both camera
        // captures and gallery picks.
        configCompress(takePhoto);//压缩设置
        configTakePhotoOption(takePhoto);//是否使用己经或是拍照
        promptDialog.getAlertDefaultBuilder().sheetCellPad(0).round(0f);
        PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        promptDialog.showAlertSheet("", true, cancle,
                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        getTakePhoto().onPickFromCapture(imageUri);
                    }
                }),
                new PromptButton("从相册中选择", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // Up to 10 images can be picked at once; every pick ends in takeSuccess.
                        getTakePhoto().onPickMultiple(10);
                    }
                }));
    }

    @Override
    public void takeCancel() {
        LogUtils.logd("====取消--------=====");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.logd("=========错误。。。。。。==============" + msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> tImage = result.getImages();
        // Thumbnails are added before the upload starts, so their close views already carry the
        // local paths that the upload callback looks up.
        showPictue(ll_descimg_placeorder, tImage);
        httpUploadImage(tImage, 1);
    }

    private void configCompress(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(null, false);
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        boolean showProgressBar = true;
        boolean enableRawFile = true;
        CompressConfig config;
        // Caps each image at a max size of 100 * 1024 and at 800 pixels, the larger of width and
        // height; enableReserveRaw keeps the original file alongside the compressed one.
        config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width >= height ? width : height).enableReserveRaw(enableRawFile).create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * 根据需求设置是否使用拍照或己经
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//使用自己的相册
        builder.setCorrectImage(true);//纠正拍照的旋转角度
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * 显示图片方法
     */
    private void showPictue(final LinearLayout layout, ArrayList<TImage> list) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();

        //动态设置高度和宽度
        int Height = (int) (height * .6);
        // Each tile is a square a quarter of the screen width wide, for example 270 by 270 on a
        // screen 1080 pixels wide.
        final int Width = (int) (width * .25);

        for (int i = 0; i < list.size(); i++) {
            final RelativeLayout rlLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(Width, Width);
            rlLayout.setLayoutParams(rlParam);

            ImageView imageView = new ImageView(this);
            imageView.setPadding(23, 23, 23, 23);
            //设置图片铺满整个控件
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Width, Width);
            imageView.setLayoutParams(params);

            ImageView closeView = new ImageView(this);
            // The tag holds the image's local path until its upload answers, then its uploaded path.
            closeView.setTag(list.get(i).getCompressPath());
            closeView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_colse));
            final RelativeLayout.LayoutParams paramCloseView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramCloseView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeView.setLayoutParams(paramCloseView);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tile and, once the upload has answered, its server path. Before
                    // that, the tag is a local path that is not in the list, so nothing is removed
                    // from the list.
                    layout.removeView(rlLayout);
                    inverstOkImgUrlList.remove(v.getTag());
                }
            });

            rlLayout.addView(imageView);
            rlLayout.addView(closeView);

            layout.addView(rlLayout);
            // Glide loads the compressed file into the tile asynchronously.
            Glide.with(this)
                    .load(list.get(i).getCompressPath())
                    .asBitmap()
                    .into(imageView);
        }
    }

    /**
     * 上传已选图片，并记录返回的图片路径
     */
    private void httpUploadImage(List<TImage> resultList, int type) {
        ArrayList<File> files = new ArrayList<>();
        // The compressed files are uploaded, not the originals.
        for (int i = 0; i < resultList.size(); i++) {
            files.add(new File(resultList.get(i).getCompressPath()));
        }
        // Sends every compressed file in one request and appends the returned paths of the
        // thumbnails still shown, each also set as its thumbnail's delete tag.
        OkGo.<OceanResponse<List<String>>>post("http://203.0.113.10:8989/api/upload/uploadPic")//
                .tag(this)//
                .addFileParams("uploadFile", files)//
                .execute(new JsonCallback<OceanResponse<List<String>>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<String>>> response) {
                        List<String> picPaths = response.body().data;
                        for (int i = 0; i < picPaths.size(); i++) {
                            // Matches results by index, pairing the i-th returned path with the
                            // i-th picked image. A tile closed before the answer has no view with
                            // that tag, so its path is never recorded.
                            View closeView = ll_descimg_placeorder.findViewWithTag(resultList.get(i).getCompressPath());
                            if (closeView != null) {
                                closeView.setTag(picPaths.get(i));
                                inverstOkImgUrlList.add(picPaths.get(i));
                            }
                        }
                        LogUtils.logd("上传成功,图片的路径为：" + picPaths.get(0));
                    }
                });
    }
}
