package com.normerel.shoppingguide.page.brand.bean;

import com.normerel.shoppingguide.page.brand.model.BrandFilterPair;
import com.normerel.shoppingguide.page.brand.model.BrandSortPair;

import java.util.List;

/**
 * Filter and sort choices of the brand lists: key is the label, value goes to the list request as
 * the parameter "tag" / "sort" (an empty value sends none).
 */
public class BrandChoices {

    private List<BrandFilterPair> filters;
    private List<BrandSortPair> sorts;

    public List<BrandFilterPair> getFilters() {
        return filters;
    }

    public List<BrandSortPair> getSorts() {
        return sorts;
    }
}
