package cn.selroren.ocean.adapter;

import android.support.annotation.IdRes;
import android.util.SparseIntArray;
import android.widget.RadioGroup;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.EvaluateParameterResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Desc：订单点评适配器
 */
public class EvaluateAdapter extends BaseQuickAdapter<EvaluateParameterResult, BaseViewHolder> {


    private ChooseCallBack chooseCallBack;
    /**
     * The answer checked on each row, by position, so that a reused row shows its own answer.
     */
    private SparseIntArray checkedIds = new SparseIntArray();

    public EvaluateAdapter(List<EvaluateParameterResult> data, ChooseCallBack chooseCallBack) {
        super(R.layout.item_evaluate_ques, data);
        this.chooseCallBack = chooseCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateParameterResult item) {
        helper.setText(R.id.tv_content_evaluate, item.getContents());
        RadioGroup radioGroup = (RadioGroup) helper.getView(R.id.rg_ques_evaluate);
        // Position is captured at bind time and passed to the callback.
        final int position = helper.getPosition();
        // The listener is replaced on each bind, so a recycled row reports its current position.
        // It is taken off while the row's own answer (or none) is checked again.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.check(checkedIds.get(position, -1));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                checkedIds.put(position, checkedId);
                // Yes reports true and no reports false; any other checked id is ignored.
                if (checkedId == R.id.rb_yes_evaluate) {
                    chooseCallBack.onChooseed(position, true);
                } else if (checkedId == R.id.rb_no_evaluate) {
                    chooseCallBack.onChooseed(position, false);
                }
            }
        });
    }

    /**
     * pos is the row position; flag is true for yes.
     */
    public interface ChooseCallBack {
        void onChooseed(int pos, boolean flag);
    }

}
