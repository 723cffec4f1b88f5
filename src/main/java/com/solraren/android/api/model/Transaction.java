package com.solraren.android.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A purchase made in the session: its id, its value and the value's currency.
 */
public class Transaction {
   @NonNull private final String mId;
   private final double mValue;
   @Nullable private final String mCurrency;

   public Transaction(@NonNull String id, double value, @Nullable String currency) {
      this.mId = id;
      this.mValue = value;
      this.mCurrency = currency;
   }

   @NonNull
   public String getId() {
      return this.mId;
   }

   public double getValue() {
      return this.mValue;
   }

   @Nullable
   public String getCurrency() {
      return this.mCurrency;
   }
}
