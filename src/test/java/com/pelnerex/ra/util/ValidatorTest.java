/*
 * Unit tests of Validator's static checks, each with inputs just inside and just outside its
 * limits, plus null, which every check must reject rather than throw on.
 */
package com.pelnerex.ra.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The form rules the sign-in, registration and password screens check before sending. */
public class ValidatorTest {

    @Test
    public void phoneNumberIsElevenDigitsFrom13To19() {
        assertTrue(Validator.isValidPhoneNumber("13800138001"));
        assertTrue(Validator.isValidPhoneNumber("19912345678"));
        // A second digit of 2 is outside 3 to 9.
        assertFalse(Validator.isValidPhoneNumber("12800138001"));
        // Ten and twelve digits both fail the exact length of eleven.
        assertFalse(Validator.isValidPhoneNumber("1380013800"));
        assertFalse(Validator.isValidPhoneNumber("138001380012"));
        // A letter in the last place fails even at the right length.
        assertFalse(Validator.isValidPhoneNumber("1380013800a"));
        assertFalse(Validator.isValidPhoneNumber(null));
    }

    @Test
    public void identityNumberIsSeventeenDigitsAndADigitOrX() {
        assertTrue(Validator.isValidIdentityNumber("110105198506123016"));
        // The final character may be X in either case.
        assertTrue(Validator.isValidIdentityNumber("11010519900101123X"));
        assertTrue(Validator.isValidIdentityNumber("11010519900101123x"));
        // Seventeen characters, missing the check character.
        assertFalse(Validator.isValidIdentityNumber("11010519900101123"));
        assertFalse(Validator.isValidIdentityNumber("11010519900101123Y"));
        // Nineteen digits are one too many.
        assertFalse(Validator.isValidIdentityNumber("1101051990010112301"));
        assertFalse(Validator.isValidIdentityNumber(null));
    }

    @Test
    public void passwordIsSixToSixteenCharactersWithoutBlanks() {
        assertTrue(Validator.isValidPassword("abc123"));
        // Sixteen characters is the upper limit and six the lower.
        assertTrue(Validator.isValidPassword("abcdefgh12345678"));
        assertFalse(Validator.isValidPassword("abc12"));
        // Seventeen characters fail, as five do above.
        assertFalse(Validator.isValidPassword("abcdefgh123456789"));
        // An inner space fails even within the length limits.
        assertFalse(Validator.isValidPassword("abc 123"));
        assertFalse(Validator.isValidPassword(null));
    }

    @Test
    public void captchaIsFourToSixDigitsAndUsernameMoreThanBlanks() {
        assertTrue(Validator.isValidCaptcha("1234"));
        // A leading zero is accepted: the captcha is checked as digits, not as a number.
        assertTrue(Validator.isValidCaptcha("012345"));
        assertFalse(Validator.isValidCaptcha("123"));
        assertFalse(Validator.isValidCaptcha("1234567"));
        // A letter inside fails even at a valid length.
        assertFalse(Validator.isValidCaptcha("12a4"));
        assertFalse(Validator.isValidCaptcha(null));
        // Surrounding blanks are allowed as long as something other than blanks remains.
        assertTrue(Validator.isValidUsername(" 李华 "));
        // Only a space and a tab: nothing but blanks fails.
        assertFalse(Validator.isValidUsername(" \t"));
        assertFalse(Validator.isValidUsername(null));
    }
}
