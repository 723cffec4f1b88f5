/*
 * Gives static access to the app's key/value preferences: auth tokens, the signed-in user as JSON,
 * push tokens, language settings, and cached configuration, lexical and centre-info JSON. The
 * typed accessors at the bottom pass the application instance and a fixed file name to the
 * inherited helper, and most other methods are built on getString, putString and remove. JSON
 * values are stored as raw strings and parsed with Gson on each read, so a missing or malformed
 * entry yields null rather than an exception. Signing in and changing language also notify the
 * SDKs through SDKUtils.
 */
package com.pritalia.helper;

import android.content.Context;

import com.URApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.pritalia.datas.bean.CenterInfo;
import com.pritalia.datas.bean.CognitoAuthentication;
import com.pritalia.datas.bean.User;
import com.pritalia.injection.ApplicationContext;
import com.prinedor.proxyclient.ProxyClient;
import com.prinedor.proxyclient.model.remote.CenterLexical;
import com.prinedor.proxyclient.model.remote.CenterLoyaltyConfig;
import com.prinedor.proxyclient.model.remote.ConfigurationData;
import com.prinedor.proxyclient.model.remote.Language;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

@Instrumented
public class UBSharedPreferencesHelper extends BaseSharedPreferencesHelper {

    /**
     * Logs parse failures under the tag unibailv3-UBSharedPreferencesHelper.
     */
    private static final Logger LOGGER = Logger.getLogger(UBSharedPreferencesHelper.class);

    private static final String TAG = UBSharedPreferencesHelper.class.getSimpleName();

    public static final String NEW_RESTAURANTS_SEEN_FLAG = "new_restaurants_flag";
    public static final String NEW_STORES_SEEN_FLAG = "new_stores_flag";
    public static final String NEW_RESTAURANTS_IDS = "new_restaurants_ids";
    public static final String NEW_STORES_IDS = "new_stores_ids";

    private static final String REMOTE_FIREBASE_PUSH_TOKEN = "remote_firebase_push_token";
    private static final String LOCAL_FIREBASE_PUSH_TOKEN = "local_firebase_push_token";

    private static final String COGNITO_ACCESS_TOKEN = "cognito_access_token";
    private static final String COGNITO_REFRESH_TOKEN = "cognito_refresh_token";

    private static final String LANGUAGES = "languages";
    private static final String SELECTED_LANGUAGE = "module_selected_language";

    /**
     * Because the config key embeds the version string, getConfig ignores a config cached under
     * any other key.
     */
    private static final String CONFIG_KEY = "config_5.85.0";
    private static final String CONFIG_LP = "config_lp";
    private static final String LEXICAL_KEY = "lexical";
    private static final String INFOS_KEY = "infos";

    /**
     * Matches OfferPreferencesHelper's file name, and isOfferBurned reads the same "burntOffers"
     * key.
     */
    private static final String APP_NAME = "com.pritalia.ruhrpark";

    private static final String AUTH_REDIRECT_IN_APP_URL = "auth_redirect_in_app_url";

    @ApplicationContext
    @Inject
    Context mContext;

    // GATEWAY TOKEN
    public static void setAuthRedirectInAppUrl(String url) {
        putString(AUTH_REDIRECT_IN_APP_URL, url);
    }

    public static String getAuthRedirectInAppUrl() {
        return getString(AUTH_REDIRECT_IN_APP_URL, null);
    }

    public static void setGatewayToken(String token) {
        putString("gatewayJWT", token);
    }

    /**
     * Defaults to an empty string, while the Cognito and push token getters default to null.
     */
    public static String getGatewayToken() {
        return getString("gatewayJWT", "");
    }

    // USER

    public static void disconnectUser() {
        // Removes the stored user, both Cognito tokens and the remote push token. The local push
        // token, language choice and cached configuration stay.
        remove("com.pritalia.fidelite.SHARED_PREF_USER");
        remove(COGNITO_ACCESS_TOKEN);
        remove(COGNITO_REFRESH_TOKEN);
        remove(REMOTE_FIREBASE_PUSH_TOKEN);
    }

    public static void connectUser(CognitoAuthentication response, Context context) {
        // A null response is ignored. The user and both tokens are stored before the deals SDK is
        // connected, so they remain saved even if that call throws. getTokens() must be non-null.
        if (response != null) {
            setConnectedUser(response.getCustomer());

            setCognitoAccessToken(response.getTokens().getAccessToken());
            setCognitoRefreshToken(response.getTokens().getRefreshToken());
            SDKUtils.connectUser(response.getTokens().getAccessToken(), response.getCustomer(), context);
        }
    }

    /**
     * Returns null when no user is stored or the JSON cannot be parsed. Parse errors are logged,
     * not thrown.
     */
    public static User getConnectedUser() {
        try {
            String userJson = getString("com.pritalia.fidelite.SHARED_PREF_USER", null);
            if (null != userJson) {
                Gson gson = new Gson();
                return gson.fromJson(userJson, User.class);
            }
        } catch (Exception e) {
            LOGGER.e("Error converting stored json user to user object", e);
        }
        return null;
    }


    /**
     * A null user is written as Gson's "null" text, which getConnectedUser reads back as null.
     */
    public static void setConnectedUser(User user) {
        try {
            Gson gson = new Gson();
            putString("com.pritalia.fidelite.SHARED_PREF_USER", gson.toJson(user));
        } catch (Exception e) {
            LOGGER.e("Error converting user to json", e);
        }
    }

    public static String getCognitoAccessToken() {
        return getString(COGNITO_ACCESS_TOKEN, null);
    }

    public static void setCognitoAccessToken(String accessToken) {
        putString(COGNITO_ACCESS_TOKEN, accessToken);
    }

    public static String getCognitoRefreshToken() {
        return getString(COGNITO_REFRESH_TOKEN, null);
    }

    public static void setCognitoRefreshToken(String refreshToken) {
        putString(COGNITO_REFRESH_TOKEN, refreshToken);
    }

    // PUSH

    public static void setLocalFirebasePushToken(String localFirebasePushToken) {
        putString(LOCAL_FIREBASE_PUSH_TOKEN, localFirebasePushToken);
    }

    public static String getLocalFirebasePushToken() {
        return getString(LOCAL_FIREBASE_PUSH_TOKEN, null);
    }

    public static void setRemoteFirebasePushToken(String remoteFirebasePushToken) {
        putString(REMOTE_FIREBASE_PUSH_TOKEN, remoteFirebasePushToken);
    }

    public static String getRemoteFirebasePushToken() {
        return getString(REMOTE_FIREBASE_PUSH_TOKEN, null);
    }

    // LANG

    public static String getLanguages() {
        return getString(LANGUAGES, null);
    }

    public static void setLanguages(String languages) {
        putString(LANGUAGES, languages);
    }

    private static String getSelectedLanguage() {
        return getString(SELECTED_LANGUAGE, null);
    }

    /**
     * updateSdksLanguage catches its own errors, so the choice is still saved and applied to
     * ProxyClient when an SDK update fails.
     */
    public static void setSelectedLanguage(String language) {
        SDKUtils.updateSdksLanguage(language);
        putString(SELECTED_LANGUAGE, language);
        ProxyClient.INSTANCE.setLang(language);
    }

    /**
     * Takes the first two characters, so "de-DE" becomes "de". A code shorter than two characters
     * throws StringIndexOutOfBoundsException.
     */
    public static String getSelectedOrDefaultLanguageShort() {
        return getSelectedOrDefaultLanguage().substring(0, 2);
    }

    /**
     * Parses the stored language list and returns the code of the first entry flagged as default,
     * or else the first entry's code. For a list of fr (not default) then de (default), it returns
     * "de". With no stored list, an empty list or malformed JSON, it returns "en".
     */
    private static String getDefaultLanguage() {
        try {
            List<Language> languages;
            Type listType = new TypeToken<ArrayList<Language>>() {
            }.getType();
            Gson gson = new Gson();
            languages = gson.fromJson(getLanguages(), listType);
            if (languages != null && !languages.isEmpty()) {
                for (Language lang : languages) {
                    if (lang.getDefaultLanguage()) {
                        return lang.getCode();
                    }
                }
                return languages.get(0).getCode();
            }
        } catch (JsonSyntaxException je) {
            LOGGER.e("No language found, or not in the good format", je);
        }
        return "en";
    }

    /**
     * A stored selection always wins. The default is recomputed from the language list on each
     * call rather than saved.
     */
    public static String getSelectedOrDefaultLanguage() {
        String lang = getSelectedLanguage();
        if (lang == null) {
            lang = getDefaultLanguage();
        }
        return lang;
    }

    // CONFIG

    public static ConfigurationData getConfig() {
        try {
            Gson gson = new Gson();
            return gson.fromJson(getString(CONFIG_KEY, null), ConfigurationData.class);
        } catch (JsonSyntaxException je) {
            je.printStackTrace();
            return null;
        }
    }

    public static void setConfig(String configuration) {
        putString(CONFIG_KEY, configuration);
    }

    public static CenterLoyaltyConfig getConfigLP() {
        try {
            Gson gson = new Gson();
            return gson.fromJson(getString(CONFIG_LP, null), CenterLoyaltyConfig.class);
        } catch (JsonSyntaxException je) {
            je.printStackTrace();
            return null;
        }
    }

    public static void setConfigLP(String config) {
        putString(CONFIG_LP, config);
    }

    public static CenterInfo getInfos() {
        try {
            Gson gson = new Gson();
            return gson.fromJson(getString(INFOS_KEY, null), CenterInfo.class);
        } catch (JsonSyntaxException je) {
            je.printStackTrace();
            return null;
        }
    }

    public static void setInfos(String config) {
        putString(INFOS_KEY, config);
    }

    /**
     * Reads a different preferences file directly, not the one the other accessors use. It yields
     * an empty string when the key is absent and null if reading throws, so callers see both.
     */
    public static String getAccessToken() {
        String hash = null;
        try {
            hash = URApplication.Companion.getInstance()
                    .getSharedPreferences("com.pritalia.fidelite.SHARED_PREF", Context.MODE_PRIVATE)
                    .getString("com.pritalia.fidelite.SHARED_PREF_AUTHORIZATION", "");
        } catch (Exception e) {
            LOGGER.e("CATCH - Error getting access token");
        }
        return hash;
    }

    // TEXT

    public static CenterLexical getLexical() {
        try {
            Gson gson = new Gson();
            return gson.fromJson(getString(LEXICAL_KEY, null), CenterLexical.class);
        } catch (JsonSyntaxException je) {
            je.printStackTrace();
            return null;
        }
    }

    public static void setLexical(String config) {
        putString(LEXICAL_KEY, config);
    }

    /**
     * These overloads supply URApplication's instance and APP_NAME to the inherited versions, so
     * they need the application instance to exist.
     */
    public static Boolean getBoolean(String key, Boolean defaultValue) {
        return getBoolean(URApplication.Companion.getInstance(), APP_NAME, key, defaultValue);
    }

    public static void putBoolean(String key, Boolean value) {
        putBoolean(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(URApplication.Companion.getInstance(), APP_NAME, key, defaultValue);
    }

    public static void putInt(String key, int value) {
        putInt(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getString(URApplication.Companion.getInstance(), APP_NAME, key, defaultValue);
    }

    public static void putString(String key, String value) {
        putString(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static void remove(String key) {
        remove(URApplication.Companion.getInstance(), APP_NAME, key);
    }

    /**
     * Parses the stored value the same way as OfferPreferencesHelper.getBurnedOffersIds: it splits
     * the ';'-joined string and looks for an exact match.
     */
    public static boolean isOfferBurned(String offerId) {
        return new ArrayList<>(Arrays.asList(getString("burntOffers", "").split(";"))).contains(offerId);
    }
}
