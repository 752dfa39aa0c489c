/*
 * Uploads files to the backend as multipart POSTs and turns the JSON reply into a typed object for
 * callbacks. A caller subclasses AbUploadTask with a target URLConst.Url and success and failure
 * handlers, then calls upload; UploadListener parses the reply into a BaseResponse, converts it
 * and routes to onUploadSuccess or onUploadFailure. Static helpers separately shrink large
 * pictures by downsampled decoding and repeated JPEG encoding until a byte limit is met.
 */
package com.soldatra.dalvodor.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.http.entity.mine.content.ByteArrayBody;
import com.ab.http.entity.mine.content.ContentBody;
import com.ab.http.entity.mine.content.FileBody;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.google.gson.Gson;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UploadController<Listener> extends Controller<Listener> {

    /**
     * Pictures larger than this value start compressing at a lower quality.
     */
    public final static long PIC_LIMIT_LENGTH_OF_QUICK_COMPRESS = 1024 * 1024;
    public final static long PIC_MAX_LENGTH = 200 * 1024;

    private AbHttpUtil http;

    public UploadController(Context context) {
        super(context);
        http = AbHttpUtil.getInstance(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is shut down when the controller is destroyed, so no AbUploadTask of this
        // controller should upload after onDestroy.
        http.shutdownHttpClient();
    }


    /**
     * Only FileBody content is replaced, by a ByteArrayBody with the compressed bytes and the same
     * filename; any other body type, and the original body when compression throws, is returned
     * unchanged.
     */
    public static ContentBody getCompressedBody(ContentBody src) {
        try {
            if (src instanceof FileBody) {
                FileBody fb = (FileBody) src;
                byte[] data = compress(fb.getFile(), PIC_MAX_LENGTH);
                src = new ByteArrayBody(data, fb.getFilename());
            }
        } catch (Exception e) {
            log("error in compress file ", e);
        }
        return src;
    }

    /**
     * Compress file to byte array
     *
     * @param src       file to compress
     * @param maxLength finally compressed image length limit
     * @return The byte array which will be <p>null</p> if the <p>src</p> length is not greater than <p>maxLength</p>.
     */
    protected static byte[] compress(File src, long maxLength) {
        long fileLength = src.length();
        byte[] data = null;
        if (fileLength > maxLength) {
            log(String.format("picture (%s) length is %s exceed the limit (%s)", src.getAbsolutePath(), fileLength, maxLength));
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // get the origin image size
            {
                decodeOptions.inJustDecodeBounds = true;
                BitmapFactoryInstrumentation.decodeFile(src.getAbsolutePath(), decodeOptions);
            }
            int height = decodeOptions.outHeight;
            int width = decodeOptions.outWidth;
            log(String.format("picture origin size is %sx%s", width, height));

            // Scale per side is the square root of the byte ratio, since pixel count grows with
            // width times height. Example: a 3,276,800-byte file against 204,800 gives ratio 16,
            // sampleSize 4, and inSampleSize (int)(4 + 0.5) = 4.
            double sampleSize = Math.sqrt((float) fileLength / (float) maxLength);
            decodeOptions.outHeight = (int) (height / sampleSize);
            decodeOptions.outWidth = (int) (width / sampleSize);
            decodeOptions.inSampleSize = (int) (sampleSize + 0.5d);
            decodeOptions.inJustDecodeBounds = false;

            // This decode loads pixels at the reduced sample and writes the decoded size back into
            // outWidth and outHeight, which the next log reports.
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(src.getAbsolutePath(), decodeOptions);
            log(String.format(
                    "compressed size: %dx%d sample size : %d",
                    decodeOptions.outWidth,
                    decodeOptions.outHeight,
                    decodeOptions.inSampleSize));

            // compress

            int quality;
            // Files over 1 MiB start at quality 50 so fewer passes are needed; smaller ones start
            // at 100. The 3,276,800-byte example starts at 50.
            if (fileLength > PIC_LIMIT_LENGTH_OF_QUICK_COMPRESS) {
                quality = 50;
            } else {
                quality = 100;
            }
            ByteArrayOutputStream fos = compress(bitmap, quality, maxLength);
            data = fos.toByteArray();
        }
        return data;
    }

    protected static ByteArrayOutputStream compress(Bitmap bm, int quality, long desireSize) {
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        // Each pass resets the stream so only the latest encoding is kept, then retries 10 quality
        // points lower; from 100 the tries are 100, 90, 80 and so on until the output is no larger
        // than desireSize.
        while (fos.size() > desireSize) {
            fos.reset();
            quality -= 10;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        }
        return fos;
    }

    /**
     * Non-static inner class: it posts through the enclosing controller's http client, so it can
     * only be created from an UploadController instance.
     */
    public abstract class AbUploadTask<Output> extends UploadListener<Output> {

        private File file;
        private Class<Output> clazz;

        protected AbUploadTask() {
        }

        public void upload(File file, Class<Output> outputClass) {
            log("upload file : " + file.getAbsolutePath());

            // Stored before posting so the callbacks can hand the same file back and
            // getOutputClass returns the requested type; a second upload on the same task replaces
            // both, so replies to the earlier one report the newer file.
            this.file = file;
            this.clazz = outputClass;

            AbRequestParams params = new AbRequestParams();

            // Client and auth fields are sent as form parts next to the file. uid and token are
            // read from DalvodorConfig when upload is called.
            params.put("client", "Android");
            params.put("uid", DalvodorConfig.uid);
            params.put("token", DalvodorConfig.token);

            params.put("file", file);

            params.put("uuid", DalvodorConfig.getUUID());

            // The address is the subclass's Url joined with the base and any query stored on that
            // shared constant; the Url's method is not consulted, and the request is always a
            // POST.
            http.post(getUrl().getUrl(), params, this);
        }

        @Override
        public Class<?> getOutputClass() {
            return clazz;
        }

        @Override
        public void onUploadFailure(String message) {
            onUploadFailure(file, message);
        }

        @Override
        public void onUploadSuccess(Output data) {
            onUploadSuccess(file, data);
        }

        public abstract void onUploadSuccess(File file, Output data);

        public abstract void onUploadFailure(File file, String message);

        public abstract URLConst.Url getUrl();
    }

    public static abstract class UploadListener<Output> extends AbStringHttpResponseListener {

        public Class<?> getOutputClass() {
            return ForumPostPicResponse.class;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(int i, String s) {
            log("response json : " + s);
            Gson g = new Gson();
            BaseResponse response = g.fromJson(s, BaseResponse.class);
            log("response object : " + response);

            // Only this exact status string counts as success; any other status forwards the
            // server's message to onUploadFailure.
            if ("10000001".equals(response.getStatus())) {
                try {
                    @SuppressWarnings("unchecked") Output output = (Output) convertData(response, getOutputClass(), null);
                    onUploadSuccess(output);
                } catch (Exception e) {
                    log("error onSuccess", e);
                    onUploadFailure(null);
                }
            } else {
                onUploadFailure(response.getMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            // Transport or HTTP failures pass the response body text as the message, not the
            // status code or the exception.
            onUploadFailure(content);
        }

        public abstract void onUploadSuccess(Output data);

        public abstract void onUploadFailure(String message);
    }
}
