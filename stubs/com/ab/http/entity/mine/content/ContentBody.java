// Stand-in for AndBase's com.ab.http.entity.mine.content.ContentBody (its copy of httpmime): a file part of a
// multipart request.
package com.ab.http.entity.mine.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {
    String getFilename();

    String getMimeType();

    void writeTo(OutputStream out) throws IOException;
}
