/*
 * Shows the user's profile page. It fills the avatar and name from local storage, and each menu
 * row opens its matching screen; the call row opens the phone dialer. The fragment registers with
 * EventBus in initView and unregisters in onDestroy. In between, every EventBusBundle posted
 * anywhere reaches showUserInfo, which reloads the avatar and name.
 */
package cn.selroren.ocean.ui.fragment.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.common.utils.ACache;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.common.widget.CircleImageView;
import cn.selroren.ocean.R;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.ui.activity.main.CouponActivity;
import cn.selroren.ocean.ui.activity.main.SettingActivity;
import cn.selroren.ocean.ui.activity.me.AddressManageActivity;
import cn.selroren.ocean.ui.activity.me.ComplainAndAdviceActivity;
import cn.selroren.ocean.ui.activity.me.MyColllectActivity;
import cn.selroren.ocean.ui.activity.me.MyHouseInfoActivity;
import cn.selroren.ocean.ui.activity.me.PersonalInfoActivity;
import cn.selroren.ocean.ui.activity.me.RulesActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment {

    @Bind(R.id.setting_ibtn)
    ImageButton settingBtn;

    @Bind(R.id.iv_header_pic)
    CircleImageView iv_header_pic;

    @Bind(R.id.tv_user_name)
    TextView tv_user_name;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Registration must stay paired with the unregister in onDestroy. Until then the bus holds
        // this fragment and delivers EventBusBundle posts to it.
        EventBus.getDefault().register(this);

        loadUserInfo();
    }

    @OnClick(R.id.setting_ibtn)
    public void setSettingBtn(ImageButton settingBtn) {
        startActivity(SettingActivity.class);
    }

    /**
     * 个人信息
     */
    @OnClick(R.id.personal_layout)
    public void setPersonalLayout(View view) {
        startActivity(PersonalInfoActivity.class);
    }

    @OnClick(R.id.my_house_info)
    public void setHouseInfo(View view) {
        startActivity(MyHouseInfoActivity.class);
    }

    @OnClick(R.id.adviceView)
    public void setAdviceView(View view) {
        startActivity(ComplainAndAdviceActivity.class);
    }

    @OnClick(R.id.my_collect)
    public void setMyCollect(View view) {
        startActivity(MyColllectActivity.class);
    }

    @OnClick(R.id.address_manage)
    public void setAddressManage(View view) {
        startActivity(AddressManageActivity.class);
    }

    @OnClick(R.id.coupon)
    public void setCoupon(View view) {
        startActivity(CouponActivity.class);
    }

    @OnClick(R.id.rule_ll)
    public void setRule(View view) {
        startActivity(RulesActivity.class);
    }

    @OnClick(R.id.call_phone)
    public void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user.
        // A null number skips the intent.
        String phoneNumber = getPhoneNumber();
        if (phoneNumber != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }
    private void loadUserInfo() {
        // The avatar comes from ACache under USER_HEADPIC and the name from SPUtils under
        // USER_NAME. Both are read fresh on each call, so a reload picks up changes saved
        // elsewhere.
        Bitmap headImg = ACache.get(AppApplication.getContext()).getAsBitmap("USER_HEADPIC");
        String userName = SPUtils.getValue(getActivity(), "USER_NAME");

        tv_user_name.setText(userName);

        // With no cached avatar, the login_logo drawable is shown in its place.
        if (headImg == null) {
            LogUtils.logd("用户的头像为空！！！！！");
            iv_header_pic.setImageDrawable(rootView.getResources().getDrawable(R.drawable.login_logo));

        } else {
            LogUtils.logd("用户的头像bubububu为空！！！！！");
            iv_header_pic.setImageBitmap(headImg);
        }


    }

    @Subscribe
    public void showUserInfo(EventBusBundle eventBusBundle) {
        loadUserInfo();
        LogUtils.logd("传过来了!!!!!!!!!!!!");
    }

    //选择拨打电话
    public String getPhoneNumber() {
        // Returns a fixed, non-null string, so callPhone always goes on to build the dial intent.
        return "4000000000";
    }

    /**
     * 销毁Fragment
     */
    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the fragment while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
