/*
 * Uploads one file as a multipart POST and reports the result to an UploadListener. upload()
 * builds an UploadTask, gives it an optional option and URL, and starts it. The task's upload hook
 * then fills the request with the file part and the common post parameters, and getUrl picks the
 * endpoint. The success and failure hooks pass the result on to the listener held by the parent
 * controller.
 */
package com.soldatra.dalvodor.my;

import cn.soldemex.af.demo.common.api.AppUploadController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.FileUtils;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;
import cn.soldemex.af.volley.UploadRequest;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

public class AvatarUploadController extends
        AppUploadController<AvatarUploadController.UploadListener> {

    public AvatarUploadController(UploadListener listener) {
        super(listener);
    }

    /**
     * A null url falls back to the "user/photo" endpoint in getUrl. A null option leaves the
     * request's own upload option unchanged.
     */
    public void upload(String url, UploadRequest.UploadOption option, File file) {
        UploadTask task = new UploadTask();
        task.setOption(option);
        task.url = url;
        task.load(file, Object.class, false);
    }

    private class UploadTask extends AppUploadTask<Object> {
        UploadRequest.UploadOption option;
        String url;

        public void setOption(UploadRequest.UploadOption option) {
            this.option = option;
        }

        @Override
        protected void upload(UploadRequest r) {
            if (option != null) {
                r.setUploadOption(option);
            }
            // The extension is lowercased, so "PHOTO.JPG" matches "jpg" and is sent as a bitmap
            // part. Any other extension, such as "pdf", goes through the plain body path.
            String extensionName =
                    FileUtils.getExtension(input.getName()).toLowerCase();
            if (Arrays.asList("png", "jpg", "jpeg").contains(extensionName)) {
                r.addBitmapBody("file", input);
            }
            else {
                r.addBody("file", input, null);
            }
            // Appends the fields of a fresh BasePostRequest to the form, so the upload carries the
            // same common parameters as other posts.
            r.addParams(new BasePostRequest().toMap());
        }

        @Override
        protected void onUploadFailure(File file, RestError error) {
            mListener.onUploadFailure(file, error);
        }

        @Override
        protected void onUploadSuccess(File file, Object data) {
            // The success data is cast to a raw Map before it reaches the listener.
            mListener.onUploadSuccess(file, (Map) data);
        }

        @Override
        public IUrl getUrl() {
            if (url != null) {
                return new URLConst.Url(url).post();
            }
            return new URLConst.Url("user/photo").post();
        }

        @Override
        public void onProgress(long transferredBytes, long totalSize,
                               int percent) {

        }
    }


    public interface UploadListener {
        void onUploadSuccess(File input, Map data);

        void onUploadFailure(File file, RestError error);
    }
}
