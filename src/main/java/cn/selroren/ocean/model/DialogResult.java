/*
 * Reply for a home popup questionnaire, holding the message id, the title and the answer list. It
 * reuses MainDialogModel's option type, so each option's isSelected flag travels back with it.
 */
package cn.selroren.ocean.model;

import java.util.List;

/**
 * 首页弹窗问卷的回答，提交给 setDialogMsgReaded。
 */
public class DialogResult {

    private String msgId;
    private String msgTitle;
    private List<MainDialogModel.AnswersBean> answers;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public List<MainDialogModel.AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<MainDialogModel.AnswersBean> answers) {
        this.answers = answers;
    }
}
