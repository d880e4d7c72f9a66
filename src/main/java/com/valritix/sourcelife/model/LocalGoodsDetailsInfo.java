/*
 * Holds one stored detail image of a goods item, with its order number and size.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class LocalGoodsDetailsInfo implements Serializable {
    public String id;
    public String goodId;
    public String imagePath;
    public String orderNo;
    /**
     * Width and height are strings, so callers must parse them before layout math.
     */
    public String imageWidth;
    public String imageHeight;

}
