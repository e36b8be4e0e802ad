/*
 * Serializable home popup message with a type, a show flag, an image, HTML content and answer
 * options. The options use the nested AnswersBean, which DialogResult also carries back to the
 * server.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页弹窗消息。msgType 1 为公告，2 为两个选项的问卷。
 */
public class MainDialogModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String msgId;
    private String msgTitle;
    /**
     * Plain int, so a missing msgType reads as 0, which is neither the announcement value nor the
     * questionnaire value.
     */
    private int msgType;
    /**
     * 1 表示需要弹出
     */
    private int isNewDialog;
    private String pic;
    /**
     * 公告内容 HTML
     */
    private String msgContent;
    /**
     * A questionnaire uses two options, but the list size is not checked here.
     */
    private List<AnswersBean> answers;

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

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getIsNewDialog() {
        return isNewDialog;
    }

    public void setIsNewDialog(int isNewDialog) {
        this.isNewDialog = isNewDialog;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    /**
     * 问卷选项；isSelected 为 1 表示选中。
     */
    public static class AnswersBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String answerStr;
        /**
         * Plain int defaulting to 0, so an option reads as unselected until it is set to 1.
         */
        private int isSelected;

        public String getAnswerStr() {
            return answerStr;
        }

        public void setAnswerStr(String answerStr) {
            this.answerStr = answerStr;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
