/*
 * Collects a home repair request and hands it to the payment screen. The starter intent supplies
 * the category id, title, a flag for whether a subcategory must be picked, and the service fee.
 * initView reads these, loads subcategories when needed, and sets up voice playback and
 * hold-to-record. Picked photos are compressed, shown as thumbnails and uploaded; each thumbnail's
 * close view is tagged first with the local path and later with the returned URL, which is also
 * added to inverstOkImgUrlList. The chosen house arrives over EventBus. btnSubmitClick validates
 * the form, uploads any recording, and then opens PayActivity with the order.
 */
package cn.selroren.ocean.ui.activity.repair;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.AudioRecoderUtils;
import cn.selroren.common.utils.DateUtils;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.PremissionUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.common.widget.CheckPicDialog;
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
import cn.selroren.ocean.utils.AudioAnimation;
import cn.selroren.ocean.utils.BitMapCompressUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeRepairActivity extends BaseActivity {
    @Bind(R.id.ll_repair_type)
    LinearLayout ll_repair_type;
    @Bind(R.id.rv_repair_type)
    RecyclerView recyclerView;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.btn_imgplus)
    Button btnImgPlus;
    @Bind(R.id.ll_descimg_placeorder)
    LinearLayout ll_descimg_placeorder;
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
    @Bind(R.id.et_qes_desc)
    EditText et_qes_desc;
    @Bind(R.id.et_contact_name)
    EditText et_contact_name;
    @Bind(R.id.et_contact_phone)
    EditText et_contact_phone;
    @Bind(R.id.et_server_time)
    EditText et_server_time;
    @Bind(R.id.et_hourse)
    EditText et_hourse;

    /**
     * Set to 1 when the category has subcategories the user must choose from, and 0 when the
     * category id is used directly.
     */
    private Integer isChildren = 0;
    private CategoryAdapter categoryAdapter;
    private String cid;
    /**
     * Id of the tapped subcategory. It stays null until a grid item is clicked, and btnSubmitClick
     * rejects submission while it is null if isChildren is 1.
     */
    private String childrenId = null;
    /**
     * Server URLs of photos whose upload finished and whose thumbnail is still shown. Close clicks
     * remove entries, and submit requires at least one.
     */
    private List<String> inverstOkImgUrlList = new ArrayList<>();
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Most recent recording duration, as formatted by DateUtils.long2String. It is copied to
     * tv_recording_time when recording stops.
     */
    private String mTime ="0";
    /**
     * Local file of the last recording. An empty string means there is no recording, and submit
     * then skips the audio upload.
     */
    private String path = "";
    private String title;
    private String hourseId = "";
    private double serverPrice = 0;
    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;
    /**
     * Server URL returned for the uploaded recording.
     */
    private String voicePath;
    /**
     * House chosen through the REPAIR_SELECT_HOURSE event. It stays null until then, which blocks
     * submission.
     */
    private UserHourseinfo userHourseinfo;

    private AudioAnimation audioAnimation = new AudioAnimation();

    /**
     * Runs when the camera or gallery returns photos. resultListNew refers to the same list as
     * resultList, so setPhotoPath replaces each entry's path in place. The thumbnails and the
     * upload therefore both see the compressed files rather than the originals.
     */
    GalleryFinal.OnHanlderResultCallback imgCallBack = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            List<PhotoInfo> resultListNew = resultList;
            for (int i = 0; i < resultList.size(); i++) {
                // Writes a compressed copy of the photo using the limits passed here (800, 1200
                // and 1024 * 500 = 512000). The returned File supplies the new path.
                File compress = BitMapCompressUtils.compress(resultList.get(i).getPhotoPath(), 800, 1200, 1024 * 500);
                String compressPath = compress.getPath();
                resultListNew.get(i).setPhotoPath(compressPath);
            }
            showPictue(ll_descimg_placeorder, resultListNew);
            httpUploadImage(resultListNew, 1);
        }
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    /**
     * Static starter. The four extras it puts are the ones initView reads back, under the same
     * keys.
     */
    public static void startAction(Context mContext, String cid, String title, Integer isChildren, double serverPrice){
        Intent intent = new Intent(mContext, HomeRepairActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("title", title);
        intent.putExtra("isChildren", isChildren);
        intent.putExtra("serverPrice", serverPrice);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_repair;
    }

    @Override
    public void initPresenter() { }

    /**
     * Runs setup in a fixed order. The intent values must be read before the title, button label
     * and subcategory load use them, and the record button is wired last.
     */
    @Override
    public void initView() {
        // Registers for the REPAIR_SELECT_HOURSE event handled by showMainPage. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        title = this.getIntent().getStringExtra("title");
        cid = this.getIntent().getStringExtra("cid");
        // If the extra is missing, the default of 0 means no subcategory grid and no subcategory
        // requirement.
        isChildren = this.getIntent().getIntExtra("isChildren",0);
        serverPrice = this.getIntent().getDoubleExtra("serverPrice", 0);

        setCenterTitle(title);
        initTitle();

        // A fee of exactly 0 gives the plain label. Any other value is appended as a number, so
        // 30.0 shows as "30.0" after the text.
        if(serverPrice == 0){
            btn_submit.setText("确认保修");
        }else{
            btn_submit.setText("确认保修，上门服务费"+serverPrice);
        }

        loadRepairChildType(isChildren,cid);
        // Resetting after playback finishes puts the player back in its idle state. The next
        // startPlay call can then call setDataSource again.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
            }
        });
        this.initRecord();
    }

    @OnClick(R.id.btn_submit)
    public void btnSubmitClick(){
        if(isChildren == 1 && childrenId == null) {
            ToastUitl.showShort("请选择维修类别");
        }else if(TextUtils.isEmpty(et_qes_desc.getText().toString())){
            ToastUitl.showShort("请填写问题描述或语音");
        }else if(inverstOkImgUrlList == null || inverstOkImgUrlList.size() == 0){
            ToastUitl.showShort("请选择图片");
        }else if(TextUtils.isEmpty(et_contact_name.getText().toString())){
            ToastUitl.showShort("请填写联系人");
        }else if(TextUtils.isEmpty(et_contact_phone.getText().toString())){
            ToastUitl.showShort("请填写联系电话");
        }else if(!StringUtil.phoneNumVerification(et_contact_phone.getText().toString())){
            ToastUitl.showShort("手机号格式不正确");
        }else if(TextUtils.isEmpty(et_server_time.getText().toString())){
            ToastUitl.showShort("请选择上门时间");
        }else if(userHourseinfo == null){
            ToastUitl.showShort("请选择房屋");
        }else{
            RepairOrder repairOrder = new RepairOrder();
            // With subcategories the order uses the chosen subcategory id; otherwise it uses the
            // category id from the intent.
            if(isChildren == 1){
                repairOrder.setCategoryid(childrenId);
            }else{
                repairOrder.setCategoryid(cid);
            }
            repairOrder.setQuestionDes(et_qes_desc.getText().toString());
            repairOrder.setContactUser(et_contact_name.getText().toString());
            repairOrder.setContactPhone(et_contact_phone.getText().toString());
            repairOrder.setServeTime(et_server_time.getText().toString());
            repairOrder.setHouseId(userHourseinfo.getHouseId());
            // Joins the uploaded URLs with commas, then drops the trailing one. For example
            // ["a","b"] gives "a,b," and then "a,b". The list is never empty at this point because
            // an empty list fails validation above.
            String imgs = "";
            for (String imgUrl: inverstOkImgUrlList) {
                imgs += imgUrl + ",";
            }
            imgs = imgs.substring(0, imgs.length()-1);
            repairOrder.setImgs(imgs);
            repairOrder.setServiceFee(serverPrice);

            // Without a recording the order goes straight to PayActivity with orderType 1. With a
            // recording, httpUploadFile uploads it first and opens PayActivity from its success
            // callback, so the order carries the voice URL.
            if(TextUtils.isEmpty(path)){
                Bundle bundle = new Bundle();
                bundle.putInt("orderType",1);
                bundle.putSerializable("repairOrder", repairOrder);
                startActivity(PayActivity.class, bundle);
            }else{
                httpUploadFile(path, repairOrder);
            }
        }
    }

    /**
     * Uploads the recording as the "uploadFile" part while DialogCallback shows a progress dialog.
     * On success the first returned path becomes the order's voice URL and PayActivity opens with
     * orderType 1. If the returned list is null or empty, no navigation happens and the user stays
     * on this screen.
     */
    private void httpUploadFile(String filePath, RepairOrder repairOrder){
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(filePath));
        OkGo.<OceanResponse<List<String>>>post("http://203.0.113.10:8989/api/upload/uploadFile")
                .tag(this)
                .addFileParams("uploadFile", files)
                .execute(new DialogCallback<OceanResponse<List<String>>>(this, "正在处理...") {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<OceanResponse<List<String>>> response) {
                        List<String> picPaths = response.body().data;
                        if(picPaths != null && picPaths.size()>0){
                            voicePath = picPaths.get(0);
                            repairOrder.setVoiceurl(voicePath);
                            Bundle bundle = new Bundle();
                            bundle.putInt("orderType",1);
                            bundle.putSerializable("repairOrder", repairOrder);
                            HomeRepairActivity.this.startActivity(PayActivity.class, bundle);
                        }

                        LogUtils.logd("录音保存路径：" + voicePath);
                    }
                });
    }

    @OnClick(R.id.et_hourse)
    public void selectHourseClick(){
        this.startActivity(MyHouseInfoActivity.class);
    }

    @Subscribe
    public void showMainPage(EventBusBundle eventBusBundle){
        switch (eventBusBundle.getKey()) {
            case "REPAIR_SELECT_HOURSE" :
                userHourseinfo = (UserHourseinfo) eventBusBundle.getBundle().getSerializable("house");
                et_hourse.setText(userHourseinfo.getProvinceName()+userHourseinfo.getCityName()+userHourseinfo.getCountyName()+userHourseinfo.getEstateName()+userHourseinfo.getFloor()+userHourseinfo.getEstateUnit()+userHourseinfo.getRoomNum());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 0){
            String hourseInfo = data.getStringExtra("hourseInfo");
            if(!TextUtils.isEmpty(hourseInfo)){
                et_hourse.setText(hourseInfo);
            }
        }
    }

    /**
     * With isChildren 0 the subcategory section is hidden and no request is made. Otherwise a
     * three-column grid is set up with an adapter that starts with no data, and loadHomeCategory
     * fills it.
     */
    private void loadRepairChildType(Integer isChildren, String cid) {
        if(isChildren == 0){
            ll_repair_type.setVisibility(View.GONE);
        }else {
            ll_repair_type.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            categoryAdapter = new CategoryAdapter(R.layout.layout_category_gray, null);
            categoryAdapter.isFirstOnly(false);
            // Marks the tapped item as selected and restores the normal style on every other item.
            // getViewByPosition returns null for positions that have no laid-out view, and those
            // are skipped. The selection itself is kept only in childrenId.
            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeCategory category = (HomeCategory) adapter.getItem(position);
                    childrenId = category.getId();
                    LinearLayout linearLayout = (LinearLayout) adapter.getViewByPosition(recyclerView, position, R.id.ll_child_type);
                    TextView textView = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_type_name);
                    linearLayout.setBackgroundResource(R.drawable.linearlayout_activated_boder);
                    textView.setTextColor(getResources().getColor(R.color.repairtypeColor));
                    for (int i = 0;i<adapter.getItemCount();i++){
                        if(i != position){
                            LinearLayout prelinearLayout = (LinearLayout) adapter.getViewByPosition(recyclerView, i, R.id.ll_child_type);
                            TextView pretextView = (TextView) adapter.getViewByPosition(recyclerView, i, R.id.tv_type_name);
                            if(prelinearLayout == null){
                                continue;
                            }
                            prelinearLayout.setBackgroundResource(R.drawable.linearlayout_graybg_boder);
                            pretextView.setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                }
            });
            loadHomeCategory(cid);
        }
    }
    /**
     * Requests the subcategories of cid. setAdapter runs right away with the empty adapter, and
     * the list appears once the asynchronous response reaches setNewData.
     */
    private void loadHomeCategory(String cid) {
        LogUtils.logd("类别Id："+cid);
        OkGo.<OceanResponse<List<HomeCategory>>>get("http://203.0.113.10:8989/api/repair/getChildCategory/" + cid)
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<HomeCategory>>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<HomeCategory>>> response) {
                        categoryAdapter.setNewData(response.body().data);
                    }
                });
        recyclerView.setAdapter(categoryAdapter);
    }

    @OnClick(R.id.it_del_voice)
    public void delRecordClick(){
        path = "";
        ll_record_placeorder.setVisibility(View.GONE);
    }
    @OnClick(R.id.tv_play_placeorder)
    public void playVoiceClick(){
        if(mPlayer.isPlaying()){
            mPlayer.stop();
            mPlayer.reset();
        }else {
            audioAnimation.playAudioAnimation(iv_playing_placeorder,mPlayer);
            this.startPlay();
        }
    }

    /**
     * Follows the MediaPlayer order setDataSource, prepare, start, which requires the player to be
     * idle. On any exception the player is reset to idle so a later attempt can start over. It
     * returns false in every case.
     */
    public boolean startPlay() {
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
     * Stops the animation timer, then stops and releases the player. Any exception is printed, not
     * rethrown.
     */
    public boolean stopPlay() {
        audioAnimation.stopTimer();
        try {
            mPlayer.stop();
            mPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the recording popup and a recorder that reports progress. Holding it_voice records
     * and releasing it stops the recording. The recorder's onStop callback supplies the file path
     * that playback and submit use.
     */
    private void initRecord(){
        View view = View.inflate(this, R.layout.layout_microphone, null);
        final PopupWindowFactory mPop = new PopupWindowFactory(this,view);
        final ImageView mImageView = (ImageView)view.findViewById(R.id.iv_recording_icon);
        final TextView mTextView = (TextView)view.findViewById(R.id.tv_recording_time);
        final AudioRecoderUtils mAudioRecoderUtils = new AudioRecoderUtils();
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Maps the reported level onto the drawable level: 3000 + 6000 * db / 100. For
                // example, db 0 gives 3000, 50 gives 6000 and 100 gives 9000.
                mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                mTextView.setText(DateUtils.long2String(time));
                mTime = DateUtils.long2String(time);
            }
            @Override
            public void onStop(String filePath) {
                // Saves the finished file so playback and submit can use it, shows the recording
                // row with the last duration, and resets the popup's timer text to zero.
                path = filePath;
                ll_record_placeorder.setVisibility(View.VISIBLE);
                tv_recording_time.setText(mTime);
                mTextView.setText(DateUtils.long2String(0));
            }
        });
        it_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //验证是否许可权限
                    if (ContextCompat.checkSelfPermission(HomeRepairActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // Stops parent views from intercepting this gesture, so the ACTION_UP that
                        // stops recording still reaches this listener.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mPop.showAtLocation(ll_root, Gravity.CENTER,0,0);
                                tv_voice_tip.setText("松开保存");
                                mAudioRecoderUtils.startRecord();
                                break;
                            case MotionEvent.ACTION_UP:
                                mAudioRecoderUtils.stopRecord();
                                mPop.dismiss();
                                tv_voice_tip.setText("按住说话");
                                break;
                        }
                    }else{
                        // Without the permission, touches only request it and nothing is recorded.
                        // The user has to press again once it is granted.
                        PremissionUtils premissionUtils = new PremissionUtils(HomeRepairActivity.this);
                        premissionUtils.isNeedRecordAudio = true;
                        premissionUtils.askPermission();
                    }
                }else {
                    // Below Android 6.0 the permission is not checked at runtime, so recording
                    // starts directly.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mPop.showAtLocation(ll_root, Gravity.CENTER,0,0);
                            tv_voice_tip.setText("松开保存");
                            mAudioRecoderUtils.startRecord();
                            break;
                        case MotionEvent.ACTION_UP:
                            mAudioRecoderUtils.stopRecord();
                            mPop.dismiss();
                            tv_voice_tip.setText("按住说话");
                            break;
                    }
                }
                // Returning true consumes every event of the gesture, so it_voice gets no normal
                // click handling.
                return true;
            }
        });
    }

    @OnClick(R.id.et_server_time)
    public void selctServerDateClick(){
        showTimeDialog(et_server_time);
    }
    /**
     * Opens a date-and-time picker that starts at the current time and offers no earlier time. The
     * picked time is written into the given field in the "yyyy-MM-dd HH:mm" format.
     */
    private void showTimeDialog(final EditText editText) {
        OnDateSetListener dateSetListener =  new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                editText.setText(DateUtils.timeStamp2Date(String.valueOf(millseconds),"yyyy-MM-dd HH:mm"));
            }
        };
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setTitleStringId("")
                .setCallBack(dateSetListener)
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(4607294400000l)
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
    public void setBtnImgPlusClick(){
    }
    /**
     * Offers the camera (result 1) or a gallery multi-select limited to 8 photos. Both send their
     * photos to imgCallBack, under request codes 1001 and 1002.
     */
    private void showCheckPic() {
        CheckPicDialog.ChoosePicCallBack picCallBack = new CheckPicDialog.ChoosePicCallBack() {
            @Override
            public void onClick(int result) {
                if (result == 1) {
                    GalleryFinal.openCamera(1001, imgCallBack);
                } else {
                    FunctionConfig config = new FunctionConfig.Builder().setMutiSelectMaxSize(8).build();
                    GalleryFinal.openGalleryMuti(1002, config, imgCallBack);
                }
            }
        };
        CheckPicDialog checkPicDialog = new CheckPicDialog();
        checkPicDialog.showdialog(this, picCallBack);
    }
    /**
     * Adds one square thumbnail per photo, a quarter of the screen width on each side; on a
     * 1080-pixel-wide screen that is 270 by 270. Thumbnails are appended after those already
     * shown. Glide loads each image into its view asynchronously.
     */
    private void showPictue(final LinearLayout layout, List<PhotoInfo> list) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        int heightLimit = (int) (height * 0.6);
        int windowWidth =(int) (width * 0.25);
        for (int i = 0; i < list.size(); i++) {
            final RelativeLayout rlLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                    windowWidth, windowWidth);
            rlLayout.setLayoutParams(rlParam);
            //显示图片的ImageView
            ImageView image = new ImageView(this);
            image.setPadding(23, 23, 23, 23);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    windowWidth,windowWidth);
            image.setLayoutParams(param);
            //显示关闭的ImageView
            ImageView closeView = new ImageView(this);
            // The tag starts as the local photo path. httpUploadImage finds the close view by this
            // tag and replaces it with the uploaded URL, so a later close click removes that URL
            // from inverstOkImgUrlList.
            closeView.setTag(list.get(i).getPhotoPath());
            closeView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_colse));
            RelativeLayout.LayoutParams paramCloseView = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramCloseView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeView.setLayoutParams(paramCloseView);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the thumbnail and whichever entry the tag holds at that moment.
                    // Before the upload finishes the tag is still the local path, which is not in
                    // the list, so only the view goes away.
                    layout.removeView(rlLayout);
                    inverstOkImgUrlList.remove(v.getTag());
                }
            });

            rlLayout.addView(image);
            rlLayout.addView(closeView);
            layout.addView(rlLayout);
            Glide.with(this)
                    .load(list.get(i).getPhotoPath())
                    .asBitmap()
                    .into(image);

        }
    }

    /**
     * Uploads every photo in one request. The i-th returned URL is matched to the i-th photo
     * through the close view tagged with that photo's path. A URL is recorded only when its
     * thumbnail is still on screen, so a photo removed before the response arrives never enters
     * inverstOkImgUrlList.
     */
    private void httpUploadImage(List<PhotoInfo> resultList, int type){
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0;i<resultList.size();i++){
            files.add(new File(resultList.get(i).getPhotoPath()));
        }
        OkGo.<OceanResponse<List<String>>>post("http://203.0.113.10:8989/api/upload/uploadPic")
                .tag(this)
                .addFileParams("uploadFile", files)
                .execute(new JsonCallback<OceanResponse<List<String>>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<String>>> response) {
                        List<String> picPaths = response.body().data;
                        for (int i = 0;i<picPaths.size();i++){
                            View closeView = ll_descimg_placeorder.findViewWithTag(resultList.get(i).getPhotoPath());
                            if(closeView != null){
                                closeView.setTag(picPaths.get(i));
                                inverstOkImgUrlList.add(picPaths.get(i));
                            }
                        }
                        LogUtils.logd("上传成功,图片的路径为："+picPaths.get(0));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mPlayer.release();
        super.onDestroy();
    }
}
