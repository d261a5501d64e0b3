package com.aliyun.meta.verify.ocr;

import java.util.regex.Pattern;

/**
 * Checks of the fields on the OCR result screens.
 */
public class OcrResultDataCheckUtil {
    /** Weights of the 17 digits before a mainland ID number's check digit (ISO 7064 MOD 11-2). */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** The check digit for each remainder of the weighted sum divided by 11. */
    private static final String ID_CHECK_DIGITS = "10X98765432";

    /**
     * Whether the whole input matches the regex. A null input never matches.
     */
    public static boolean isMatch(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * Whether the input is an 18-character mainland ID number: 17 digits, then the check digit
     * they give (X or x for 10).
     */
    public static boolean validateCheckNumber(String idNumber) {
        if (!isMatch("^\\d{17}[\\dXx]$", idNumber)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < ID_WEIGHTS.length; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_DIGITS.charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
    }
}
