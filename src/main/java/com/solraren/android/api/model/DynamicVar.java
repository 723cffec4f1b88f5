/*
 * Holds one named variable whose key and value are cleaned up as the object is built, so readers
 * get values within fixed limits. Each constructor runs initKey and then one of initLongValue or
 * initStringValue; the other value field is not assigned by that constructor. Every adjustment
 * logs a warning and keeps the variable instead of rejecting it.
 */
package com.solraren.android.api.model;

import androidx.annotation.NonNull;

import com.solraren.android.sdk.Logger;
import com.solraren.android.sdk.StringUtils;

public class DynamicVar {
   /**
    * Replaces an empty key or an empty string value, so neither is passed on blank.
    */
   @NonNull private static final String DYNAMIC_VAR_DEFAULT_EMPTY_STRING = "cs-empty";
   private static final long DYNAMIC_VAR_DEFAULT_MIN_VALUE = 0L;
   /**
    * Inclusive upper bound for numeric values; with the zero minimum it sets the clamping range
    * used by initLongValue.
    */
   private static final long DYNAMIC_VAR_DEFAULT_MAX_VALUE = 4294967295L;
   private static final int DYNAMIC_VAR_KEY_MAX_LENGTH = 50;
   private static final int DYNAMIC_VAR_VALUE_MAX_LENGTH = 255;
   @NonNull private final Logger mLogger = new Logger("DynamicVar");
   @NonNull private String mKey;
   private long mLongValue;
   @NonNull private String mStringValue;

   public DynamicVar(@NonNull String key, long longValue) {
      this.mKey = initKey(key);
      this.mLongValue = initLongValue(longValue);
   }

   public DynamicVar(@NonNull String key, @NonNull String stringValue) {
      this.mKey = initKey(key);
      this.mStringValue = initStringValue(stringValue);
   }

   private String initKey(@NonNull String key) {
      if (StringUtils.isEmptyString(key)) {
         this.mLogger.warn("Dynamic Variable key is empty. Dynamic Variable is sent but the key is set to \"%s\"", DYNAMIC_VAR_DEFAULT_EMPTY_STRING);
         return DYNAMIC_VAR_DEFAULT_EMPTY_STRING;
      } else {
         // Truncation keeps the first 50 characters, e.g. a 60-character key becomes its first 50,
         // while a key of exactly 50 is kept whole.
         if (key.length() > DYNAMIC_VAR_KEY_MAX_LENGTH) {
            this.mLogger.warn("Dynamic Variable key is too long: the current input has a length of %d while the limit is %d. Dynamic Variable is sent but the key truncated", key.length(), DYNAMIC_VAR_KEY_MAX_LENGTH);
            key = key.substring(0, DYNAMIC_VAR_KEY_MAX_LENGTH);
         }

         return key;
      }
   }

   private long initLongValue(long longValue) {
      // Clamps into the range from 0 to 4294967295: -5 becomes 0, 5000000000 becomes 4294967295,
      // and 42 is returned as is.
      if (longValue < DYNAMIC_VAR_DEFAULT_MIN_VALUE) {
         this.mLogger.warn("Dynamic Variable value is negative. Dynamic Variable is sent but the value is set to %d", DYNAMIC_VAR_DEFAULT_MIN_VALUE);
         return DYNAMIC_VAR_DEFAULT_MIN_VALUE;
      } else if (longValue > DYNAMIC_VAR_DEFAULT_MAX_VALUE) {
         this.mLogger.warn("Dynamic Variable value is too big: the current input has a size of %d while the limit is %d. Dynamic Variable is sent but the value truncated", longValue, DYNAMIC_VAR_DEFAULT_MAX_VALUE);
         return DYNAMIC_VAR_DEFAULT_MAX_VALUE;
      } else {
         return longValue;
      }
   }

   private String initStringValue(@NonNull String stringValue) {
      if (StringUtils.isEmptyString(stringValue)) {
         this.mLogger.warn("Dynamic Variable value is empty. Dynamic Variable is sent but the value is set to \"%s\"", DYNAMIC_VAR_DEFAULT_EMPTY_STRING);
         return DYNAMIC_VAR_DEFAULT_EMPTY_STRING;
      } else {
         // Same rule as for keys but with a 255-character limit, e.g. a 300-character value keeps
         // its first 255 characters.
         if (stringValue.length() > DYNAMIC_VAR_VALUE_MAX_LENGTH) {
            this.mLogger.warn("Dynamic Variable value is too long: the current input has a length of %d while the limit is %d. Dynamic Variable is sent but the value truncated", stringValue.length(), DYNAMIC_VAR_VALUE_MAX_LENGTH);
            stringValue = stringValue.substring(0, DYNAMIC_VAR_VALUE_MAX_LENGTH);
         }

         return stringValue;
      }
   }

   public String getKey() {
      return this.mKey;
   }

   public long getLongValue() {
      return this.mLongValue;
   }

   public String getStringValue() {
      return this.mStringValue;
   }
}
