package com.alrevel.srijan.srijanteacher.model;

/**
 * A dashboard tile: its label and the drawable resource id of its icon.
 */
public class DashBoardGridModel {
    private String name;
    /**
     * This is an int resource id, not an image. It has to be resolved through the app's resources
     * before it can be shown.
     */
    private int imgs;

    public DashBoardGridModel(String name, int imgs) {
        this.name = name;
        this.imgs = imgs;
    }

    public String getName() {
        return name;
    }

    public int getImgs() {
        return imgs;
    }
}
