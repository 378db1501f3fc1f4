/*
 * WebView with only the constructor that layout inflation uses, taking the context and the XML
 * attributes.
 */
package com.normerel.shoppingguide.page.index.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 首页网页栏目的 WebView
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
