/*
 * Adds or multiplies decimal number strings exactly with BigDecimal and returns plain notation
 * without an exponent; for example, mul("0.1", "3") gives "0.3".
 */
package cn.dratanix.chihuo.util;

import java.math.BigDecimal;

/** Exact decimal arithmetic on number strings (money). */
public class ArithUtil {

    public static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    public static String mul(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }
}
