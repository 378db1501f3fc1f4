package com.dtk.lib_base;

/** Keys of intent extras and fragment arguments. */
public final class IntentKeys {

    /**
     * Key of the bean passed as an intent extra or fragment argument.
     */
    public static final String BEAN = "intent_bean";

    private IntentKeys() {
    }
}
