// Stand-in for Easemob 2.x's ImageMessageBody.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {

    /**
     * Keeps only the file name, no path.
     */
    private final String mFileName;

    public ImageMessageBody(File file) {
        mFileName = file.getName();
    }

    public String getFileName() {
        return mFileName;
    }
}
