/*
 * Persists offer-related state in a private preferences file: the ids of burned offers as one
 * ';'-joined string, and a flag for returning to favorites. Each change to the id list reads the
 * current value, alters it in memory and writes it back with an asynchronous apply.
 */
package com.pritalia.datas.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritalia.injection.ApplicationContext;
import com.pritalia.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class OfferPreferencesHelper {
    private static final String PREF_FILE_NAME = "com.pritalia.ruhrpark";
    private final SharedPreferences mPref;

    private static final String OFFERS_BOOKMARKED = "myOffers";
    private static final String OFFERS_BURNED = "burntOffers";
    private static final String BACK_TO_FAVORITES = "backToFavorites";

    @Inject
    public OfferPreferencesHelper(@ApplicationContext Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isOfferBurned(String offerId) {
        return getBurnedOffersIds().contains(offerId);
    }

    /**
     * Splits the stored string on ';', so "a;b" gives [a, b]. With nothing stored, the list holds
     * one empty string. The result is a fresh mutable list that callers may change.
     */
    public ArrayList<String> getBurnedOffersIds() {
        String burnedOffers = mPref.getString(OFFERS_BURNED, "");
        return new ArrayList<>(Arrays.asList(burnedOffers.split(";")));
    }

    /**
     * Duplicates are not checked: adding "b" to "a;b" stores "a;b;b". An id containing ';' comes
     * back as two ids on the next read.
     */
    public void addBurnedOfferId(String offerId) {
        List<String> burnedOffersIds = getBurnedOffersIds();
        burnedOffersIds.add(offerId);
        updateBurnedOffersIds(burnedOffersIds);
    }

    public void updateBurnedOffersIds(List<String> ids) {
        mPref.edit().putString(OFFERS_BURNED, StringUtils.join(";", ids)).apply();
    }

    public void updateGoBackToFavorite(boolean goBackToFavorite) {
        mPref.edit().putBoolean(BACK_TO_FAVORITES, goBackToFavorite).apply();
    }

    public boolean shouldGoBackToFavorite() {
        return mPref.getBoolean(BACK_TO_FAVORITES, false);
    }

    public void removeShouldGoBackToFavorite() {
        remove(BACK_TO_FAVORITES);
    }

    /**
     * Removes every key in the file, including the burned ids and the favorites flag.
     */
    public void clear() {
        mPref.edit().clear().apply();
    }

    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }
}
