/*
 * Shows a bottom-anchored, full-width dialog with a wheel of region names and hands the picked
 * AreaInfo to a callback. The constructor stores the AreaInfo list, and showdialog gets a separate
 * list of display strings for the wheel. On confirm, the wheel's selected index looks up the
 * AreaInfo list, so both lists must share order and length. Confirm and cancel both close the
 * dialog.
 */
package cn.selroren.ocean.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.AreaInfo;

import java.util.List;

public class RegionDialog {

    private WheelView wv_region;

    private TextView btn_choose;


    private TextView btn_cancle;

    private  List<AreaInfo>  regionList;

    private AlertDialog dialog;

    /**
     * Keeps the list that the confirm handler indexes; the wheel labels passed later must line up
     * with it by position.
     */
    public RegionDialog(List<AreaInfo> regionList){
        this.regionList=regionList;
    }

    /**
     * @param activity
     * @param regionList 下拉列表数据
     *
     */


    public void showdialog(Context activity,  List<String> regionList, final ChooseRegionCallBack regionCallBack) {
        // The dialog is shown first so the custom layout replaces the content AlertDialog installs
        // on show; content set earlier would be overwritten.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_region);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);


        wv_region = (WheelView) window.findViewById(R.id.wv_region);
        wv_region.setUseWeight(false);
        wv_region.setLineSpaceMultiplier(3f);
        wv_region.setTextSize(16f);
        wv_region.getSelectedIndex();


        btn_choose = (TextView) window.findViewById(R.id.tv_choose_region);

        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null or empty AreaInfo list the callback is skipped and the dialog only
                // closes; otherwise, wheel index 2 returns the third AreaInfo.
                if(RegionDialog.this.regionList !=null && RegionDialog.this.regionList.size()>0){
                    AreaInfo region=RegionDialog.this.regionList.get(wv_region.getSelectedIndex());
                    regionCallBack.onClick(region);
                }


                dialog.dismiss();
            }
        });

        btn_cancle = (TextView) window.findViewById(R.id.tv_cancel);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        wv_region.setItems(regionList);
    }

    public interface ChooseRegionCallBack {
        void onClick(AreaInfo region);
    }
}
