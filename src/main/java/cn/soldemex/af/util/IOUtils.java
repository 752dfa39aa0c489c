package cn.soldemex.af.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    public static void closeStream(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Reads the stream to its end and closes it. The copy returned is in memory, so it can be
     * reset() and read again. size is the expected length, 0 if unknown.
     */
    public static InputStream readSocketStream(InputStream in, int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(size > 0 ? size : 4096);
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            closeStream(in);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
