/*
 * Small string helpers that treat null the same as an empty string.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringUtils {

  @NonNull
  public static final Logger LOGGER = new Logger("Strings");

  /**
   * Changes only the first character, and only when it is lowercase: "abc" gives "Abc", while "",
   * "Abc" and "1bc" come back as the same instance.
   */
  @NonNull
  public static String capitalize(@NonNull final String string) {

    final char[] characters = string.toCharArray();
    final boolean shouldCapitalize = characters.length > 0
        && Character.isLowerCase(characters[0]);

    if (shouldCapitalize) {
      characters[0] = Character.toUpperCase(characters[0]);
      return String.valueOf(characters);
    }

    return string;
  }

  /**
   * Accepts any CharSequence, while isEmptyString takes only a String.
   */
  public static boolean isNullOrEmpty(@Nullable CharSequence cs) {
    return cs == null || cs.length() == 0;
  }

  public static boolean isEmptyString(@Nullable String string) {
    return string == null || string.isEmpty();
  }
}
