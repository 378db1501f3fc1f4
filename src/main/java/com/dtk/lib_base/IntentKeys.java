package com.dtk.lib_base;

/**
 * Keys of intent extras and fragment arguments.
 */
public final class IntentKeys {

    /** a Serializable bean handed to the next screen or fragment */
    public static final String BEAN = "intent_bean";

    private IntentKeys() {
    }
}
