/*
 * Builds a multipart/form-data body from what addParams, addBody and addBitmapBody collect, and
 * lets GsonRequest parse the answer. getBody writes every non-null parameter first, then each file
 * in the order added, then the closing boundary. Files added by addBitmapBody are read, downscaled
 * and recompressed to JPEG only when getBody runs, so they use whichever UploadOption is set at
 * that time.
 */
package cn.soldemex.af.volley;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A multipart/form-data POST of parameters and files; the answer is parsed as by GsonRequest.
 */
public class UploadRequest<T> extends GsonRequest<T> {
    /**
     * The content type header and every part delimiter read this one field, so they always match.
     */
    private final String boundary = "----AfUpload" + System.nanoTime();
    /**
     * Keeps insertion order, so parts go out in the order added; a repeated name replaces the
     * earlier value but keeps its place.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    /**
     * Each entry is {name, file, content type}; a null type marks an image to compress.
     */
    private final List<Object[]> files = new ArrayList<Object[]>();
    private UploadOption option = new UploadOption();

    public UploadRequest(IUrl url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // With null params GsonRequest adds no query and sends nothing itself; getBody below
        // supplies the body.
        super(url, null, type, listener, errorListener);
    }

    /**
     * How images added by addBitmapBody are scaled and compressed.
     */
    public static class UploadOption {
        /**
         * Defaults: a longer side of at most 1280 px and JPEG quality 85 on Bitmap.compress's 0 to
         * 100 scale.
         */
        public int maxSide = 1280;
        public int quality = 85;
    }

    public void setUploadOption(UploadOption option) {
        this.option = option;
    }

    public void addParams(Map<String, ?> map) {
        params.putAll(map);
    }

    /**
     * The file as it is; contentType null sends it as application/octet-stream.
     */
    public void addBody(String name, File file, String contentType) {
        // The type stored here is never null, which is how getBody tells raw files from images.
        files.add(new Object[]{name, file, contentType == null ? "application/octet-stream" : contentType});
    }

    /**
     * An image, sent as a JPEG whose longer side is at most option.maxSide.
     */
    public void addBitmapBody(String name, File file) {
        files.add(new Object[]{name, file, null});
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Values are written with their toString(); null values send no part at all.
                if (e.getValue() != null) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                String type = (String) f[2];
                byte[] data = type == null ? compress(file) : read(file);
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "image/jpeg" : type) + "\r\n\r\n");
                out.write(data);
                write(out, "\r\n");
            }
            // The delimiter with a trailing "--" marks the end of the body.
            write(out, "--" + boundary + "--\r\n");
            return out.toByteArray();
        } catch (IOException e) {
            // Volley reports it to the error listener.
            throw new IllegalStateException(e);
        }
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        // UTF-8 keeps non-ASCII names and values intact as bytes.
        out.write(s.getBytes("UTF-8"));
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private byte[] compress(File file) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight.
        BitmapFactory.decodeFile(file.getPath(), o);
        int side = Math.max(o.outWidth, o.outHeight);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        // Doubles the sample size while halving again would keep the side at or above maxSide.
        // Example with maxSide 1280 and a 5000x3000 image: 5000/2=2500 passes, 5000/4=1250 stops,
        // so the sample size is 2 and the decode is about 2500x1500.
        while (side / (o.inSampleSize * 2) >= option.maxSide) {
            o.inSampleSize *= 2;
        }
        Bitmap bm = BitmapFactory.decodeFile(file.getPath(), o);
        // decodeFile returns null when the file cannot be decoded.
        if (bm == null) {
            throw new IOException("not an image: " + file);
        }
        side = Math.max(bm.getWidth(), bm.getHeight());
        // The sampled decode is still larger than maxSide, so it is scaled exactly. Continuing the
        // example: scale 1280/2500=0.512 turns 2500x1500 into 1280x768.
        if (side > option.maxSide) {
            float scale = (float) option.maxSide / side;
            bm = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale),
                    Math.round(bm.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, option.quality, out);
        return out.toByteArray();
    }
}
