/*
 * Shows the user's favourites in two tabs, each backed by a fragment in one shared container, and
 * relays edit, select-all and delete actions to both fragments at once. Both fragments are added
 * once in initView and afterwards only hidden or shown, so switching tabs keeps each fragment's
 * state. The type flag tracks edit mode and flog tracks select-all; each click toggles its flag
 * along with the matching label or icon.
 */
package cn.selroren.ocean.ui.activity.me;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.ui.fragment.collect.CommodityServiceFragment;
import cn.selroren.ocean.ui.fragment.collect.InfoFragment;

/**
 * 描述：我的收藏<p>
 */

public class MyColllectActivity extends BaseActivity {
    @Bind(R.id.collect_tablayout)
    TabLayout tabLayout;
    @Bind(R.id.collect_fl)
    FrameLayout frameLayout;
    private CommodityServiceFragment commodityServiceFragment;
    private InfoFragment infoFragment;
    @Bind(R.id.all)
    TextView all;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.update)
    TextView update;
    @Bind(R.id.delete_bottmn)
    RelativeLayout delete_bottmn;
    /**
     * False means browsing; true means editing, with the delete bar shown.
     */
    private boolean type;
    /**
     * 0 means select-all is off; All passes the current value to the fragments before flipping it.
     */
    private int flog = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_colllect;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mToolbar.inflateMenu(R.menu.toolbar_save);
        mToolbar.setTitle("");
        setCenterTitle("我的收藏");
        mTvCenterTitle.setTextColor(getResources().getColor(R.color.black));
        mTvCenterTitle.setTextSize(15.4f);
        mToolbar.setNavigationIcon(R.drawable.navigation_back_black);
        mToolbar.setBackgroundColor(Color.WHITE);
        //添加tab
        tabLayout.addTab(tabLayout.newTab().setText("商品服务类"));
        tabLayout.addTab(tabLayout.newTab().setText("信息类"));
        //创建Fragment
        commodityServiceFragment = new CommodityServiceFragment();
        infoFragment = new InfoFragment();
        // Adding both fragments to the same container and hiding the info fragment in one commit
        // leaves the first tab's fragment as the only visible one at start.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        //添加
        beginTransaction.add(R.id.collect_fl, commodityServiceFragment);
        beginTransaction.add(R.id.collect_fl, infoFragment);

        //隐藏
        beginTransaction.hide(infoFragment);
        //显示
        beginTransaction.show(commodityServiceFragment);
        //提交
        beginTransaction.commit();
        //把tablayout设置联动
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection needs a fresh transaction, because a FragmentTransaction can be
                // committed only once.
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                //判断当前选中的是哪个标签
                if(tab.getPosition() == 0){
                    //隐藏
                    beginTransaction.hide(infoFragment);
                    //显示
                    beginTransaction.show(commodityServiceFragment);
                    //提交
                    beginTransaction.commit();
                }else{
                    //显示
                    beginTransaction.show(infoFragment);
                    //隐藏
                    beginTransaction.hide(commodityServiceFragment);
                    //提交
                    beginTransaction.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    //全选
    @OnClick(R.id.all)
    public void All(){
        Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_radio);
        drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_radio_ok);
        // drawable2 takes drawable1's size as its bounds, so swapping the two icons does not
        // change the label's layout.
        drawable2.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
        // On the first click flog is 0, so both fragments receive 0, flog becomes 1 and the
        // checked icon shows; the second click passes 1 and reverts the icon.
        if(flog == 0){
            //选中
            commodityServiceFragment.AllSelect(flog);
            infoFragment.AllSelect(flog);
            flog = 1;
            all.setCompoundDrawables(drawable2,null,null,null);
        }else{
            //没选中
            commodityServiceFragment.AllSelect(flog);
            infoFragment.AllSelect(flog);
            flog = 0;
            all.setCompoundDrawables(drawable1,null,null,null);
        }

    }

    //删除
    @OnClick(R.id.submit)
    public void Delete(){
        // Deletes in both fragments, whichever tab is visible.
        commodityServiceFragment.Delete();
        infoFragment.Delete();
    }

    @OnClick(R.id.update)
    public void Update(){
        // Entering edit mode sends 0 to both fragments, relabels the button to "保存" and shows the
        // delete bar; leaving sends 1 and hides the bar. flog is not reset here, so the select-all
        // icon keeps its state across edit sessions.
        if(type == false){
            commodityServiceFragment.Update(0);
            infoFragment.Update(0);
            update.setText("保存");
            type = true;
            delete_bottmn.setVisibility(View.VISIBLE);
        }else{
            commodityServiceFragment.Update(1);
            infoFragment.Update(1);
            update.setText("编辑");
            type = false;
            delete_bottmn.setVisibility(View.GONE);
        }
    }

}
