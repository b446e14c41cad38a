/*
 * Dialog offering two image choices for getting a head portrait. After onCreate inflates the
 * layout, clicking either image calls the matching listener method and then dismisses the dialog.
 */
package com.NordeRen.bodyscale.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.NordeRen.bodyscale.R;

public class ChoosePhotoDialog extends AlertDialog implements View.OnClickListener {
    private ImageView mGetFile;
    private ImageView mTakePhoto;
    private OnHeadUploadingListener onHeadUploadingListener;

    /**
     * Only this constructor sets the listener and leaves the dialog cancelable.
     */
    public ChoosePhotoDialog(Context context,OnHeadUploadingListener onHeadUploadingListener) {
        super(context);
        this.onHeadUploadingListener = onHeadUploadingListener;
    }

    /**
     * The listener stays null here, so both clicks just dismiss the dialog.
     */
    public ChoosePhotoDialog(Context context, String message) {
        super(context);
        setCancelable(false);
    }

    public ChoosePhotoDialog(Context context, int theme, String message) {
        super(context, theme);
        setCancelable(false);
    }

    /**
     * The views are looked up only after setContentView, because until then findViewById has no
     * layout to search.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_mng_get_head_portrait);
        mGetFile = (ImageView) findViewById(R.id.iv_get_file);
        mTakePhoto = (ImageView) findViewById(R.id.iv_take_photo);
        mGetFile.setOnClickListener(this);
        mTakePhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs even without a listener, so each click closes the dialog.
        switch (v.getId()) {
            case R.id.iv_take_photo:
                if (onHeadUploadingListener!= null) {
                	onHeadUploadingListener.onPhotograph();
                }
                dismiss();
                break;
            case R.id.iv_get_file:
                if (onHeadUploadingListener!= null) {
                	onHeadUploadingListener.onPhotoAlbum();
                }
                dismiss();
                break;
        }
    }

    /**
     * onPhotograph handles the take-photo image, onPhotoAlbum the get-file image.
     */
    public interface OnHeadUploadingListener {
        //拍照
        void onPhotograph();
        //相册
        void onPhotoAlbum();
    }
}
