// Stand-in for Fresco's entry point: hands out the one ImagePipeline (see ImagePipeline).
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {

    private static final ImagePipeline sPipeline = new ImagePipeline();

    public static ImagePipeline getImagePipeline() {
        return sPipeline;
    }
}
