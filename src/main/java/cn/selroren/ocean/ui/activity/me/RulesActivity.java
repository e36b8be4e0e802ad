/*
 * Shows the activity_rules layout under a toolbar titled with the disclaimer and agreement
 * heading, and loads no data.
 */
package cn.selroren.ocean.ui.activity.me;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;

public class RulesActivity extends BaseActivity  {
    @Override
    public int getLayoutId() {
        return R.layout.activity_rules;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //初始化标题栏
        initTitle();
        setCenterTitle("免责声明和协议");

    }
}
