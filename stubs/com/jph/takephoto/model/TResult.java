package com.jph.takephoto.model;

import java.util.ArrayList;

/**
 * Stand-in for TakePhoto 4.x's TResult: the photos of one pick.
 */
public class TResult {

    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
