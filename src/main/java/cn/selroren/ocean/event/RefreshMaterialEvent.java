/*
 * Carries one message string, fixed at construction and only readable afterwards.
 */
package cn.selroren.ocean.event;

public class RefreshMaterialEvent {

    private String mMsg;

    public RefreshMaterialEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
