/*
 * Gives BaseFragment a fixed layout resource; presenter and view setup are both empty, so nothing
 * is bound or loaded.
 */
package cn.selroren.ocean.ui.fragment.material;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.ocean.R;

public class MaterialCategoryFragment extends BaseFragment {
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_material_category;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
    }
}
