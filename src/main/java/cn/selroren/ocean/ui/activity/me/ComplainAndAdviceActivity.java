/*
 * Lets the user send free-text feedback: the submit button sends the entered text and, on success,
 * thanks the user in a one-button dialog that then closes the screen.
 */
package cn.selroren.ocean.ui.activity.me;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.OceanRequest;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

//投诉和建议
public class ComplainAndAdviceActivity extends BaseActivity {

    @Bind(R.id.et_ad_desc)
    EditText et_ad_desc;

    /**
     * @return 视图的布局 ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_complain_and_advice;
    }

    /**
     * 绑定View的Presenter
     */
    @Override
    public void initPresenter() {

    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        initTitle();
        setCenterTitle("投诉和建议");
    }

    @OnClick(R.id.btn_submit)
    public void setOnClick() {
        // Empty text only shows a toast. Whitespace-only text does not count as empty for
        // TextUtils.isEmpty, so it is sent.
        if (TextUtils.isEmpty(et_ad_desc.getText().toString())) {
            ToastUitl.showShort("请输入您的建议..");
        } else {
            // Posts the text as the contents form field; the reply body is not read, and only
            // success matters.
            OkGo.<OceanRequest<String>>post("http://203.0.113.1:8989/api/common/submitOpinion").tag(this)
                    .params("contents", et_ad_desc.getText().toString())
                    .execute(new DialogCallback<OceanRequest<String>>(this, "处理中...") {
                        @Override
                        public void onSuccess(Response<OceanRequest<String>> response) {
                            // The thank-you dialog is built only after a successful post; nothing
                            // here closes the form on failure, so the entered text stays.
                            final NormalDialog dialog = new NormalDialog(ComplainAndAdviceActivity.this);
                            dialog.isTitleShow(false).btnNum(1).btnText("确定")
                                    .cornerRadius(5).contentGravity(Gravity.CENTER)//内容居中显示
                                    .btnTextSize(15.5f, 15.5f).widthScale(0.85f);
                            dialog.content("感谢您的建议，我们将继续努力");
                            dialog.show();
                            // With btnNum(1) a single listener is given; pressing the button
                            // closes the dialog and then the activity.
                            dialog.setOnBtnClickL(
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.superDismiss();
                                            finish();
                                        }
                                    });

                        }
                    });

        }
    }
}
