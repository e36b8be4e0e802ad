/*
 * Base for the app's screens. onCreate registers the activity with AppManager, forces a title-less
 * portrait window, inflates the subclass layout and binds views with ButterKnife. It then sets up
 * an optional toolbar and calls initPresenter and initView in that order. onDestroy deregisters
 * the activity unless a configuration change was reported, then unbinds the views. It also offers
 * class-based shortcuts for starting other activities with an optional Bundle.
 */
package cn.selroren.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.selroren.common.R;
import cn.selroren.common.app.AppManager;

/**
 * 基类Activity：子类提供布局、presenter和界面初始化。
 * 布局中有id为toolbar的Toolbar时，它成为ActionBar，并带返回键和居中标题tv_centerTitle。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Toolbar mToolbar;
    protected TextView mTvCenterTitle;
    /**
     * Set by onConfigurationChanged so that onDestroy skips AppManager.finishActivity when
     * teardown comes from a configuration change.
     */
    private boolean isConfigChange = false;

    /**
     * 获取布局文件
     */
    public abstract int getLayoutId();

    /**
     * 简单页面无需mvp就不用管此方法即可
     */
    public abstract void initPresenter();

    /**
     * 初始化view
     */
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate is the only place that clears the flag; once onConfigurationChanged sets it, it
        // stays true for this instance.
        isConfigChange = false;
        // This must come before setContentView, since Android rejects requestWindowFeature once
        // content has been set.
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it follows setContentView; bound views are usable
        // from initPresenter and initView onward.
        ButterKnife.bind(this);
        mContext = this;

        // 初始化ToolBar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without a view with id toolbar skip the action bar setup, and mTvCenterTitle
        // then stays null.
        if (mToolbar != null) {
            // 把toolbar设置到Activity中
            setSupportActionBar(mToolbar);
            // 自定义标题
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Hiding the default title leaves the centred TextView as the only visible title.
            initTitle();
        }

        // Runs after the toolbar setup so subclasses can call setCenterTitle from initPresenter or
        // initView.
        initPresenter();
        initView();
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

    /**
     * 返回键结束当前页面，并找到居中标题
     */
    protected void initTitle() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.navigate_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes this screen with finish rather than navigating up to
                // a parent activity.
                finish();
            }
        });
        mTvCenterTitle = (TextView) findViewById(R.id.tv_centerTitle);
    }

    /**
     * initTitle must have run first, or mTvCenterTitle is null.
     */
    public void setCenterTitle(String string) {
        mTvCenterTitle.setText(string);
    }

    /**
     * 通过Class跳转界面
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 含有Bundle通过Class跳转界面；bundle为null时不带参数
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        // Builds an explicit intent aimed at cls, using this activity as the context; the bundle's
        // extras are copied in only when the bundle is non-null.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 含有Bundle通过Class跳转界面并等待结果
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity declares it handles itself, in which
        // case the activity is not recreated.
        isConfigChange = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 非配置改变时管理Activity
        if (!isConfigChange) {
            // Removes this activity from the shared AppManager stack.
            AppManager.getAppManager().finishActivity(this);
        }
        ButterKnife.unbind(this);
    }
}
