/*
 * Wraps a gallery picker library so a BaseActivity can open an image picker and get back the
 * images the user picked. Creating an instance registers a result listener on the activity.
 * Setters then tune the request, and start or startWithSelected launches the picker with request
 * code CHOOSE_REQUEST. When the activity later receives that result, onActivityResult passes it to
 * whichever callbacks are set.
 */
package com.evnotra.university.widget;

import android.app.Activity;
import android.content.Intent;

import com.evnotra.university.R;
import com.evnotra.university.base.BaseActivity;
import com.evnotra.university.utils.SelectorImageEngine;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ImageSelector {
    private final BaseActivity activity;
    private OnImageSelectCallBack callBack;
    private OnImageSelectComplete completeCallBack;
    private boolean cropEnabled = false;
    private boolean compressEnabled = true;
    private int maxSelectNum = 9;
    private int aspectX = 1;
    private int aspectY = 1;

    /**
     * The result listener is registered during construction, so the activity is hooked before any
     * start call can launch the picker.
     */
    private ImageSelector(BaseActivity activity) {
        this.activity = activity;
        registerResultListener();
    }

    private void registerResultListener() {
        activity.setOnActivityResultListener((requestCode, resultCode, data) -> onActivityResult(requestCode, resultCode, data));
    }

    /**
     * Results with any other request code are ignored. The list callback fires only on RESULT_OK,
     * while the completion callback gets every result for this code, cancelled ones included,
     * along with the raw intent to parse.
     */
    private void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (callBack != null && resultCode == Activity.RESULT_OK) {
                callBack.onImageSelectCallBack(PictureSelector.obtainMultipleResult(data));
            }
            if (completeCallBack != null) {
                completeCallBack.onImageSelectComplete(requestCode, resultCode, data);
            }
        }
    }

    public static ImageSelector create(BaseActivity activity) {
        return new ImageSelector(activity);
    }

    public void start() {
        startWithSelected(null);
    }

    /**
     * Null, as passed by start, means nothing is preselected. Without setter calls the picker
     * allows up to 9 images in multiple mode, with no crop, compression on and a 1:1 crop ratio.
     */
    public void startWithSelected(List<LocalMedia> selectedList) {
        PictureSelectionModel model = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
        model.theme(R.style.PictureSelectorStyle);
        model.imageEngine(SelectorImageEngine.getInstance());
        model.imageSpanCount(4);
        // A limit of exactly 1 selects single mode; any other value, e.g. 9, keeps multiple
        // selection capped at that value.
        model.selectionMode(maxSelectNum == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE);
        model.maxSelectNum(maxSelectNum);
        model.selectionData(selectedList);
        model.isCamera(true);
        model.minSelectNum(0);
        model.isPreviewImage(true);
        model.withAspectRatio(aspectX, aspectY);
        model.isEnableCrop(cropEnabled);
        model.isCompress(compressEnabled);
        // This request code must match the one onActivityResult checks, or the result never
        // reaches the callbacks.
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public ImageSelector setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public ImageSelector setOnImageSelectComplete(OnImageSelectComplete onImageSelectComplete) {
        this.completeCallBack = onImageSelectComplete;
        return this;
    }

    public ImageSelector setSingleMode() {
        setMaxSelectNum(1);
        return this;
    }

    public interface OnImageSelectCallBack {
        void onImageSelectCallBack(List<LocalMedia> selectList);
    }

    public interface OnImageSelectComplete {
        void onImageSelectComplete(int requestCode, int resultCode, Intent data);
    }
}
