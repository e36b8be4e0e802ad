/*
 * Shows one HomeServerFragment in a container under a title bar, both driven by intent extras
 * written in startAction.
 */
package cn.selroren.ocean.ui.activity.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.ui.fragment.server.HomeServerFragment;

/**
 * 有子分类的服务类别：标题为类别名，内容是该类别（cid）的HomeServerFragment
 */
public class HomeServerActivity extends BaseActivity {

    /**
     * The extra keys must match the ones read in initView. A missing isChildren is read as 0.
     */
    public static void startAction(Context mContext, String cid, String title, Integer isChildren) {
        Intent intent = new Intent(mContext, HomeServerActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("title", title);
        // An Integer argument resolves to the Serializable overload of putExtra; getIntExtra still
        // reads it back because the stored object is an Integer, and a stored null gives the
        // default.
        intent.putExtra("isChildren", isChildren);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_server;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initTitle();
        // A missing title extra gives null, which is passed straight to setCenterTitle.
        setCenterTitle(getIntent().getStringExtra("title"));

        // 页面重建时FragmentManager已恢复了Fragment，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.home_server_container) == null) {
            HomeServerFragment fragment = new HomeServerFragment();
            Bundle bundle = new Bundle();
            // The fragment receives cid and isChildren as arguments, so it can be rebuilt with
            // them after recreation; title is not forwarded.
            bundle.putString("cid", getIntent().getStringExtra("cid"));
            bundle.putInt("isChildren", getIntent().getIntExtra("isChildren", 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_server_container, fragment)
                    .commit();
        }
    }
}
