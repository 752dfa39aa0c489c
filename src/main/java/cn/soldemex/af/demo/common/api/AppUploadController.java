package cn.soldemex.af.demo.common.api;

import cn.soldemex.af.volley.GsonRequest;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;
import cn.soldemex.af.volley.UploadRequest;

import java.io.File;

/**
 * A controller that uploads files as multipart posts.
 */
public class AppUploadController<T> extends AppController<T> {

    public AppUploadController(T listener) {
        super(listener);
    }

    /**
     * Uploads input, the file given to load; upload(r) adds the parts to the request.
     */
    public abstract class AppUploadTask<O> extends AppBaseTask<File, O> {

        @Override
        protected String getBody(File input) {
            return null;
        }

        @Override
        protected GsonRequest<O> buildRequest(IUrl url, String body) {
            UploadRequest<O> r = new UploadRequest<O>(url, type, this, this);
            upload(r);
            return r;
        }

        protected abstract void upload(UploadRequest<O> r);

        /**
         * Volley sends the body at once, so this is called only when the whole file is up.
         */
        public void onProgress(long transferredBytes, long totalSize, int percent) {
        }

        @Override
        public void onSuccess(O out, boolean fromCache) {
            onProgress(input.length(), input.length(), 100);
            onUploadSuccess(input, out);
        }

        @Override
        public void onError(RestError error) {
            onUploadFailure(input, error);
        }

        protected abstract void onUploadSuccess(File file, O out);

        protected abstract void onUploadFailure(File file, RestError error);
    }
}
