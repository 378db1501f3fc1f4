/*
 * Carries a goods item's id, image, name and event route to the goods detail screen. Because it is
 * Serializable, it can travel as an intent extra. Each field starts null and changes only through
 * its setter.
 */
package com.normerel.shoppingguide.model;

import java.io.Serializable;

/** What the goods detail screen is opened with (extra IntentKeys.BEAN). */
public class IntentGoodsDetailBean implements Serializable {

    private String id;
    private String image;
    private String goodsName;
    private String eventRoute;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
