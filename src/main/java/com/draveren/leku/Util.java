/*
 * Arabic-script helpers: one reports whether any code point lies in U+0600–U+06E0, and the other
 * turns Arabic-Indic digits into ASCII digits.
 */
package com.draveren.leku;

public class Util {

  public static boolean isProbablyArabic(String s) {
    for (int i = 0; i < s.length(); ) {
      int c = s.codePointAt(i);
      if (c >= 0x0600 && c <= 0x06E0) return true;
      i += Character.charCount(c);
    }
    return false;
  }

  public static String arabicToDecimal(String number) {
    char[] chars = new char[number.length()];
    for (int i = 0; i < number.length(); i++) {
      char ch = number.charAt(i);
      // Each digit block maps by offset. For example, U+0663 gives '3' and U+06F5 gives '5'. Other
      // characters pass through unchanged, so the output has the same length as the input.
      if (ch >= 0x0660 && ch <= 0x0669)
        ch = (char) (ch - 0x0660 + '0');
      else if (ch >= 0x06f0 && ch <= 0x06F9)
        ch = (char) (ch - 0x06f0 + '0');
      chars[i] = ch;
    }
    return new String(chars);
  }
}
