/*
 * Serializable image entry of path, width and height, all three set by its single constructor,
 * with no no-argument form.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class GoodsDetailBottomPicInfo implements Serializable{
    public String imgPath;
    public int imageWidth;
    public int imageHeight;

    public GoodsDetailBottomPicInfo(String imgPath, int imageWidth, int imageHeight) {
        this.imgPath = imgPath;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
