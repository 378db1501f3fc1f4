/*
 * Parses and formats numeric text without throwing: bad input yields 0, or the input itself.
 */
package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

public class NumberUtil {

    private NumberUtil() {
    }

    /** null or unparsable text gives 0. */
    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Trims first, so " 3.5 " parses to 3.5.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "9.90" gives "9.9"; non-numbers come back unchanged (null as ""). */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        try {
            // BigDecimal keeps the decimal exact, and toPlainString avoids exponent form: "100"
            // strips to 1E+2 but prints as "100".
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
