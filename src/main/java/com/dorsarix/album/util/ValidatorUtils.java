/*
 * Light string checks: emptiness through TextUtils, which treats null and zero length alike, an
 * email test that needs only three or more characters and an '@', and a mobile number test by
 * length and prefix.
 */
package com.dorsarix.album.util;

import android.text.TextUtils;

public class ValidatorUtils {
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
    public static boolean isEmail(String email) {
        if (isEmpty(email)) return false;
        int len = email.length();
        int atIndex = email.indexOf('@');
        return len >= 3 && atIndex >= 0;
    }

    public static boolean isMobilePhone(String mobile) {
        if (isEmpty(mobile)) {
            return false;
        }
        int start, len = mobile.length();
        // Each length fixes an allowed prefix and where the digit check starts: 10 without a
        // leading 0 or 1, 11 starting with 1, 12 as +1 then not 0 or 1, 13 as 861, 14 as +861.
        if (len == 10) {
            char head = mobile.charAt(0);
            if (head == '0' || head == '1') {
                return false;
            }
            start = 1;
        } else if (len == 11) {
            char head = mobile.charAt(0);
            if (head != '1') {
                return false;
            }
            start = 1;
        } else if (len == 12) {
            final String usPrefix = "+1";
            if (!mobile.startsWith(usPrefix)) {
                return false;
            }
            char head = mobile.charAt(2);
            if (head == '0' || head == '1') {
                return false;
            }
            start = 2;
        } else if (len == 13) {
            final String cnPrefix = "861";
            if (!mobile.startsWith(cnPrefix)) {
                return false;
            }
            start = 3;
        } else if (len == 14) {
            final String cnPrefix = "+861";
            if (!mobile.startsWith(cnPrefix)) {
                return false;
            }
            start = 4;
        } else {
            return false;
        }
        char c;
        // Every character from start on must be an ASCII digit, e.g. +8612345678901 has length 14,
        // prefix +861 and digits checked from index 4.
        for (int i = start; i < len; i++) {
            c = mobile.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
