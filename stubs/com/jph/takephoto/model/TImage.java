package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto 4.x's TImage: one picked photo, by the path of its compressed copy (the
 * plain copy when compression is off).
 */
public class TImage {

    /**
     * Only this path is held, while TakePhoto's TImage also keeps the original photo's path.
     */
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
