// Stand-in for AndBase's com.ab.http.entity.mine.content.ByteArrayBody (its copy of httpmime): bytes sent as a
// file part under a file name.
package com.ab.http.entity.mine.content;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

public class ByteArrayBody implements ContentBody {
    private final byte[] data;
    private final String filename;

    public ByteArrayBody(byte[] data, String filename) {
        this.data = data;
        this.filename = filename;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(filename);
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(data);
    }
}
