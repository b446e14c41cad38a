/*
 * Uploads one file through HttpForObject to "uploadFile.htm" with a progress bar shown, and on
 * success passes the returned file URL to the caller's callback. On failure it shows the error
 * text as a toast. The callback and the last URL are kept in instance fields, so each call
 * replaces what the previous call stored.
 */
package com.NordeRen.bodyscale.util;

import android.app.Activity;
import android.content.Context;

import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.UploadFileReq;
import com.NordeRen.bodyscale.dto.rsp.UploadFileRsp;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadFileUtil {
    public interface UploadFileCallBack {
        public void success(String photoPath);
    }

    /**
     * The response handler reads this field when the reply arrives, so a second call on the same
     * instance before the first finishes sends both results to the newer callback.
     */
    private UploadFileCallBack mUploadFileCallBack;

    private String mPhotoPath;

    public void onUploadHead(final Context context, File file, UploadFileCallBack uploadFileCallBack) {
        UploadFileReq uploadFileReq = new UploadFileReq();
        uploadFileReq.setFileName(file.getName());
        mUploadFileCallBack = uploadFileCallBack;
        UploadFileRsp uploadFileRsp = new UploadFileRsp();
        HttpForObject<UploadFileReq, UploadFileRsp> upload = new HttpForObject<>(context, uploadFileReq, uploadFileRsp, "uploadFile.htm");
        Map<String, File> fileMap = new HashMap<>();
        // The file is sent as the multipart part named fileStream; the request object carries only
        // the file name.
        fileMap.put("fileStream", file);
        upload.setShowProgressBar(true);
        upload.setFile(fileMap);
        upload.setResultCallBack(new IHttpForObjectResult<UploadFileRsp>() {
            @Override
            public void success(List<UploadFileRsp> results, UploadFileRsp result) {
                mPhotoPath = result.getFileUrl();
                mUploadFileCallBack.success(mPhotoPath);
            }

            @Override
            public void fail(String errStr) {
                // The failure path casts the context, so callers must pass an Activity.
                GlobalMethod.Toast((Activity) context, errStr);
            }
        });
        upload.setShowProgressBar(true);
        upload.execute();
    }
}
