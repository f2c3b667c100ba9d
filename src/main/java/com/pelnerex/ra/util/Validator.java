/*
 * Checks form input against fixed whole-string patterns compiled once and shared. Every pattern
 * check goes through matches(), which rejects null before matching. The name check is the
 * exception and only requires a value that is not blank.
 */
package com.pelnerex.ra.util;

import java.util.regex.Pattern;

/**
 * Form checks. Every rule treats null as invalid, since a field stays null until its view changes.
 */
public final class Validator {

    /** 11-digit mainland mobile number. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("1[3-9]\\d{9}");
    /** 18-character identity number: 17 digits, then a digit or X. */
    private static final Pattern IDENTITY_NUMBER = Pattern.compile("\\d{17}[\\dXx]");
    /** 6 to 16 characters without blanks. */
    private static final Pattern PASSWORD = Pattern.compile("\\S{6,16}");
    /** The SMS code: 4 to 6 digits. */
    private static final Pattern CAPTCHA = Pattern.compile("\\d{4,6}");
    /** Bank card number of 16 to 19 digits. */
    private static final Pattern BANKCARD_NUMBER = Pattern.compile("\\d{16,19}");

    private Validator() {
    }

    public static boolean isValidPhoneNumber(String s) {
        return matches(PHONE_NUMBER, s);
    }

    public static boolean isValidIdentityNumber(String s) {
        return matches(IDENTITY_NUMBER, s);
    }

    public static boolean isValidPassword(String s) {
        return matches(PASSWORD, s);
    }

    public static boolean isValidCaptcha(String s) {
        return matches(CAPTCHA, s);
    }

    public static boolean isBankcardNumber(String s) {
        return matches(BANKCARD_NUMBER, s);
    }

    /** The real name must hold more than blanks. */
    public static boolean isValidUsername(String s) {
        // trim() strips leading and trailing whitespace, so "   " is rejected while " A " passes.
        return s != null && s.trim().length() > 0;
    }

    private static boolean matches(Pattern pattern, String s) {
        // matches() requires the whole string to fit, so "13800138000x" fails the phone rule even
        // though it starts with a valid 11-digit number.
        return s != null && pattern.matcher(s).matches();
    }
}
