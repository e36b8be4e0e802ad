// Stand-in for FlycoDialog's OnBtnClickL: the tap listener of a NormalDialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
