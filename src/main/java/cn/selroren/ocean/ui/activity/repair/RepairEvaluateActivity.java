/*
 * Screen for posting an evaluation of a repair; it sets its layout, initializes the title bar and
 * sets the center title, and defines no other behavior.
 */
package cn.selroren.ocean.ui.activity.repair;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;

public class RepairEvaluateActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_evaluate;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initTitle();
        setCenterTitle("发表评价");

    }


}
