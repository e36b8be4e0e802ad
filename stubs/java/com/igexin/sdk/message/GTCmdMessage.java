// Stand-in for Getui's GTCmdMessage: the result of a command, by action code.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
}
