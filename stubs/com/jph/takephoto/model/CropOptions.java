package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto 4.x's CropOptions: the aspect ratio a picked photo is cut to. The cut is
 * always made in-process (around the photo's centre), whatever setWithOwnCrop says.
 */
public class CropOptions {

    private int aspectX = 1;
    private int aspectY = 1;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {

        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
