/*
 * Creates the four main-tab fragments and adds any not already restored into one container in a
 * single transaction, then switches tabs by hiding all four and showing the chosen one.
 * iniAllFragment must run before any show method, since those use the fragment fields, which are
 * null until then. unRegister cancels OkGo requests whose tag is one of the fragments and drops
 * the activity, after which no show method may run.
 */
package cn.selroren.ocean.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.selroren.ocean.R;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.fragment.main.HomeFragment;
import cn.selroren.ocean.ui.fragment.main.MaterialFragment;
import cn.selroren.ocean.ui.fragment.main.MeFragment;
import cn.selroren.ocean.ui.fragment.order.AllOrderFragment;

import com.lzy.okgo.OkGo;

/**
 * 首页四个标签（首页、材料、订单、我的）的Fragment管理：
 * 全部加进main_container，每次只显示一个，其余隐藏。
 */
public class FourMainPresenter {

    /**
     * The tags let iniAllFragment find fragments the FragmentManager restored after recreation;
     * changing one makes a restored fragment unfindable, and a duplicate gets added.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_MATERIAL = "material";
    private static final String TAG_ORDER = "order";
    private static final String TAG_ME = "me";

    private MainActivity activity;
    private Fragment homeFragment;
    private Fragment materialFragment;
    private Fragment orderFragment;
    private Fragment meFragment;

    public FourMainPresenter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 创建四个Fragment并全部隐藏；页面重建时沿用FragmentManager已恢复的Fragment
     */
    public void iniAllFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // When a restored fragment exists for the tag, the newly built one is discarded and never
        // added.
        homeFragment = addFragment(fm, transaction, TAG_HOME, new HomeFragment());
        materialFragment = addFragment(fm, transaction, TAG_MATERIAL, new MaterialFragment());
        orderFragment = addFragment(fm, transaction, TAG_ORDER, createOrderFragment());
        meFragment = addFragment(fm, transaction, TAG_ME, new MeFragment());
        // Hiding all four leaves nothing visible; the screen stays blank until one of the show
        // methods runs.
        transaction.hide(homeFragment).hide(materialFragment).hide(orderFragment).hide(meFragment);
        transaction.commit();
    }

    private Fragment addFragment(FragmentManager fm, FragmentTransaction transaction, String tag, Fragment fragment) {
        Fragment restored = fm.findFragmentByTag(tag);
        if (restored != null) {
            return restored;
        }
        transaction.add(R.id.main_container, fragment, tag);
        return fragment;
    }

    /**
     * 订单列表，type为0即全部订单
     */
    private Fragment createOrderFragment() {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 首页
     */
    public void iniHomeFragment() {
        showFragment(homeFragment);
    }

    /**
     * 材料
     */
    public void iniFirstFragment() {
        showFragment(materialFragment);
    }

    /**
     * 订单
     */
    public void iniSecondFragment() {
        showFragment(orderFragment);
    }

    /**
     * 我的
     */
    public void iniThirdFragment() {
        showFragment(meFragment);
    }

    /**
     * Hiding all four before show leaves exactly the target visible after the commit, whatever was
     * shown before.
     */
    private void showFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .hide(materialFragment)
                .hide(orderFragment)
                .hide(meFragment)
                .show(fragment)
                .commit();
    }

    /**
     * 页面销毁时取消各标签未完成的请求（它们以Fragment为tag），并释放对Activity的引用
     */
    public void unRegister() {
        OkGo.getInstance().cancelTag(homeFragment);
        OkGo.getInstance().cancelTag(materialFragment);
        OkGo.getInstance().cancelTag(orderFragment);
        OkGo.getInstance().cancelTag(meFragment);
        // Cleared last, after the cancels; any later show call would throw NullPointerException on
        // activity.
        activity = null;
    }
}
