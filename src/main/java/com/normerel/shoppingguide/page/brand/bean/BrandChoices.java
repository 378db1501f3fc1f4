package com.normerel.shoppingguide.page.brand.bean;

import com.normerel.shoppingguide.page.brand.model.BrandFilterPair;
import com.normerel.shoppingguide.page.brand.model.BrandSortPair;

import java.util.List;

/**
 * Filter and sort choices of the brand lists: value goes to the list request as "tag" / "sort".
 */
public class BrandChoices {

    /**
     * Either list may be null; the list adapter counts a null list as zero choices.
     */
    public List<BrandFilterPair> filters;
    public List<BrandSortPair> sorts;
}
