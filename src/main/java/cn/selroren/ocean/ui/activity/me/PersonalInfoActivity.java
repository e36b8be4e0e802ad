/*
 * Shows the user's name, phone, address and avatar from local storage and lets the user change
 * them. loadUserInfo reads the text values from SPUtils and the avatar bitmap from ACache under
 * USER_HEADPIC. It runs in initView and again whenever any EventBusBundle is posted while the
 * screen is registered. An avatar change goes through a permission request, a camera-or-album
 * popup, and CameraUtils via onActivityResult. sendhttp uploads a chosen file, and
 * loadHeadToBitMap downloads the returned image and caches it under the same key. Name and phone
 * edits open EditUserNameOrPhoneActivity, and the back arrow posts USER_INFO before closing.
 */
package cn.selroren.ocean.ui.activity.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ACache;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.common.widget.CircleImageView;
import cn.selroren.ocean.R;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.callback.BitmapDialogCallback;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.utils.takeRoundPhotoSDK.utils.CameraUtils;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.igexin.sdk.GTServiceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MToast;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalInfoActivity extends BaseActivity {

    public static final int REAQUET_CODE = 1007;

    /**
     * Built anew on each showPopWindow call. The cancel and background clicks dismiss it, and
     * onActivityResult passes it to CameraUtils.
     */
    private PopupWindow mPop;

    @Bind(R.id.civ_head_pic)
    CircleImageView civ_head_pic;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_userName)
    TextView tv_userName;
    @Bind(R.id.tv_address)
    TextView tv_address;

    /**
     * Holds the Uri that CameraUtils.takePhoto returns when the camera option is picked.
     */
    private Uri imagepath;
    String headImg;
    String headImgPath;
    String userName;
    String userAddress;
    String userPhone;
    private NormalDialog dialog;



    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so showUserInfo receives events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);

        dialog = new NormalDialog(this);
        dialog.title("温馨提示").titleTextSize(23).btnTextSize(16f, 16f);

        //初始化标题栏
        initTitle();
        setCenterTitle("个人资料");

        //返回点击事件(返回都跳回个人中心)
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow posts a USER_INFO event whose bundle holds the string user under
                // the key user, then closes. This activity is still registered at that point, so
                // its own showUserInfo also runs on that post.
                Bundle bundle = new Bundle();
                bundle.putSerializable("user","user");
                EventBus.getDefault().post(new EventBusBundle("USER_INFO",bundle));
                finish();
            }
        });
        loadUserInfo();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * The text fields show whatever SPUtils returns for each key. In this method the avatar comes
     * only from the cached ACache bitmap, not from the network.
     */
    private void loadUserInfo(){
        Bitmap headImg = ACache.get(AppApplication.getContext()).getAsBitmap("USER_HEADPIC");
        userName = SPUtils.getValue(this,"USER_NAME");
        userAddress = SPUtils.getValue(this,"USER_ADDRESS");
        userPhone = SPUtils.getValue(this,"USER_PHONE");

        tv_userName.setText(userName);
        tv_address.setText(userAddress);
        tv_phone.setText(userPhone);



        LogUtils.logd("用户的头像地址：" + headImg);

        // With no cached avatar bitmap, the login logo drawable is shown instead.
        if (headImg == null) {
            civ_head_pic.setImageDrawable(getResources().getDrawable(R.drawable.login_logo));
        } else {
            civ_head_pic.setImageBitmap(headImg);
        }
    }

    @OnClick(R.id.info_rl_head_pic)
    public void setHeadPic(){
        // Asks for the camera and both storage permissions in one request, and the popup opens
        // only once all of them are granted.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showPopWindow();
                    }
                }).rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {

                        // Shown when AndPermission asks for a rationale. The reused dialog's first
                        // button resumes the request through the executor and the second cancels
                        // it; both then close the dialog.
                        dialog.content("远洋维修需要相机权限").style(NormalDialog.STYLE_TWO).btnText("删除", "取消").show();
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                executor.execute();
                                dialog.superDismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                executor.cancel();
                                dialog.superDismiss();
                            }
                        });

                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(GTServiceManager.context, permissions)) {
                }
            }
        }).start();
    }
    @OnClick(R.id.tv_phone)
    public void setPhoneNumberClick(){
        Bundle bundle = new Bundle();
        // type 2 is sent for the phone and type 1 for the name. The editor is started without a
        // request code, so onActivityResult plays no part in it.
        bundle.putInt("type",2);
        startActivity(EditUserNameOrPhoneActivity.class,bundle);
    }
    @OnClick(R.id.tv_userName)
    public void setUserNameClick(){
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        startActivity(EditUserNameOrPhoneActivity.class,bundle);
    }

    private void showPopWindow() {
        // Builds a fresh popup on every call from the take-photo layout, sized to the full screen
        // so its background view covers the activity.
        View contentView = View.inflate(this, R.layout.take_round_photo_pop_window, null);
        // 获取手机宽分辨率
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();

        // The third argument makes the popup focusable, so it takes key events such as back while
        // it is shown.
        mPop = new PopupWindow(contentView, screenWidth, screenHeight, true);

        View view_bg = contentView.findViewById(R.id.view_bg);
        TextView camera = (TextView) contentView.findViewById(R.id.take_round_photo_pop_window_camera);
        TextView albums = (TextView) contentView.findViewById(R.id.take_round_photo_pop_window_albums);
        TextView cancel = (TextView) contentView.findViewById(R.id.take_round_photo_pop_window_cancel);

        //相机
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera uses request code 1 and the album uses 0. Both results come back
                // through onActivityResult to CameraUtils.
                imagepath = CameraUtils.takePhoto(PersonalInfoActivity.this, 1);
            }
        });

        // 相册
        albums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CameraUtils.openAlbums(PersonalInfoActivity.this, 0);
            }
        });

        // 取消
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        // Tapping the background view closes the popup, the same as cancel.
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        // The avatar view only supplies the window token. The popup sits at the bottom edge with
        // no offset.
        mPop.showAtLocation(civ_head_pic, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Uploads one image file as the multipart field uploadFile. The reply's data carries the new
     * image URL as headImg, which is logged, kept in headImgPath and then downloaded.
     */
    public void sendhttp(String Imagepath) {
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(Imagepath));
        OkGo.<OceanResponse<userImg>>post("http://203.0.113.1:8989/api/user/modifyHeadImg")
                .tag(this)
                .addFileParams("uploadFile", files)//这里支持一个key传多个文件
                .execute(new DialogCallback<OceanResponse<userImg>>(this, "正在上传...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<userImg>> response) {
                        LogUtils.logd("用户的头像地址：" + response.body().data.getHeadImg());
                        // The new avatar is fetched only once the upload has succeeded.
                        headImgPath = response.body().data.getHeadImg();
                        loadHeadToBitMap(headImgPath);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });


    }

    /**
     * 加载头像
     *
     * @param url
     */
    public void loadHeadToBitMap(String url){
        // Downloads the image at the given URL as a Bitmap. On success it stores the bitmap in
        // ACache under USER_HEADPIC, the key loadUserInfo reads, and shows a short success toast.
        OkGo.<Bitmap>get(url)
                .tag(this)
                .execute(new BitmapDialogCallback(this,"正在上传...") {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        //缓存图片
                        ACache.get(AppApplication.getContext()).put("USER_HEADPIC",response.body());
                        MToast.makeTextShort(PersonalInfoActivity.this, "头像修改成功").show();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * 在此基础上 调用SDK方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whether from the camera, the album or anything else, goes to CameraUtils
        // together with the avatar view and the popup before the base class sees it.
        CameraUtils.onActivityResult(this, requestCode, resultCode, data, civ_head_pic, mPop);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Subscribes to every EventBusBundle without checking its key, and re-reads the stored user
     * values.
     */
    @Subscribe
    public void showUserInfo(EventBusBundle eventBusBundle){
        loadUserInfo();
        LogUtils.logd("传过来了!!!!!!!!!!!!");
    }


    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown so that no further event reaches this screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shape of the data field in the avatar upload reply, holding the new image URL as headImg.
     * Being static, it needs no outer activity instance.
     */
    static class userImg{
        private String  headImg;

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
