/*
 * Base activity for taking or picking photos. It lazily builds one TakePhotoImpl bound to itself
 * and passes its creation, state saving and activity results to that object before calling super.
 * The object then reports back through the subclass's takeSuccess, takeFail and takeCancel.
 */
package cn.selroren.ocean.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * 拍照/选图的基础Activity（AppCompat版）：持有 TakePhoto 对象，把生命周期和结果转给它，
 * 子类重写 takeSuccess / takeFail / takeCancel 处理结果
 */
public abstract class CustomTakePhotoActivity extends AppCompatActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lazily creates the helper. onCreate calls this first, so the object exists from creation on,
     * and every later caller gets that same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The activity is passed twice: once as the host and once as the TakeResultListener
            // that receives the outcome.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }
}
