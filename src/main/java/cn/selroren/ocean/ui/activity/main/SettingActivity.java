/*
 * Shows a settings page with a centred title, the app's version name and an exit button. initView
 * fills the title and version. The exit click wipes cached and stored user data, then replaces the
 * whole task with LoginActivity.
 */
package cn.selroren.ocean.ui.activity.main;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ACache;
import cn.selroren.common.utils.SPUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.ocean.R;
import cn.selroren.ocean.app.AppApplication;
import cn.selroren.ocean.ui.activity.login.LoginActivity;

import com.lzy.okgo.db.CacheManager;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.exit_Btn)
    Button exitBtn;
    @Bind(R.id.tv_version)
    TextView tv_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initTitle();
        setCenterTitle("设置");
        // StringUtil.getAppVersionName supplies the text shown; no other data is loaded on this
        // page.
        tv_version.setText(StringUtil.getAppVersionName(this));
    }

    /**
     * Logout. Clears OkGo's cache, then the stored SPUtils values and the cached avatar, and only then opens
     * LoginActivity.
     */
    @OnClick(R.id.exit_Btn)
    public void setExitBtn(Button exitBtn) {
        //清除缓存
        CacheManager.getInstance().clear();
        SPUtils.clearValue(AppApplication.getAppContext());
        ACache.get(AppApplication.getAppContext()).remove("USER_HEADPIC");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the current task, so pressing back on
        // LoginActivity cannot reach screens from the ended session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
