package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

public class NumberUtil {

    private NumberUtil() {
    }

    /**
     * Parses a number; null, empty or unparsable text gives 0.
     */
    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A price without trailing zeros: "10.00" gives "10", "9.90" gives "9.9". Text that is no
     * number comes back unchanged (null as "").
     */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
