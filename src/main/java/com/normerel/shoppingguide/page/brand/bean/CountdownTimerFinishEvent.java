package com.normerel.shoppingguide.page.brand.bean;

/**
 * Posted on the EventBus when the countdown of a brand in a list has ended.
 */
public class CountdownTimerFinishEvent {

    /**
     * Final: the brand of a posted event never changes.
     */
    private final String brandId;

    public CountdownTimerFinishEvent(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }
}
