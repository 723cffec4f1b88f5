/*
 * Pushes app-level settings into the embedded SDKs. Language and lexical texts go to the deals SDK
 * and ProxyClient, and the preferred-language attribute goes to the marketing SDK registration. It
 * also connects users and starts the NewRelic and Solraren SDKs. Most methods catch exceptions and
 * print them to stderr, so a failing SDK call does not stop the caller. The deals SDK is
 * initialised lazily by connectUser when needed, taking language from UBSharedPreferencesHelper
 * and configuration from ProxyClient.
 */
package com.pritalia.helper;

import android.app.Activity;
import android.content.Context;

import com.solraren.android.Solraren;
import com.newrelic.agent.android.NewRelic;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;
import com.pritalia.Const;
import com.pritalia.R;
import com.pritalia.datas.bean.User;
import com.prinedor.instantdeals.InstantDeals;
import com.prinedor.instantdeals.utils.EnvironmentEnum;
import com.prinedor.proxyclient.ProxyClient;
import com.prinedor.proxyclient.model.remote.ConfigurationData;

import java.util.HashMap;

public class SDKUtils {

    /**
     * Copies the proxy client's lexical map into a new HashMap before handing it to the deals SDK.
     * Nothing is sent when either the lexical or its data is null.
     */
    public static void updateSdksLexical() {
        try {
            if (ProxyClient.INSTANCE.getCenterLexical() != null && ProxyClient.INSTANCE.getCenterLexical().getData() != null) {
                HashMap<String, String> lexical = new HashMap(ProxyClient.INSTANCE.getCenterLexical().getData());
                InstantDeals.getInstance().setLexical(lexical);
            }
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /**
     * The steps run in order and share one catch, so if ProxyClient or the deals SDK throws, the
     * marketing attribute is not updated.
     */
    public static void updateSdksLanguage(String languageCode) {
        try {
            ProxyClient.INSTANCE.setLang(languageCode);
            InstantDeals.getInstance().setLanguage(languageCode);
            updateTagSFLanguage(languageCode);
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /**
     * The old attribute is cleared and the converted code is set in one edit that is committed
     * together. Nothing changes when the registration manager is null.
     */
    public static void updateTagSFLanguage(String languageCode) {
        try {
            MarketingCloudSdk.requestSdk(sdk -> {
                RegistrationManager regManager = sdk.getRegistrationManager();
                if (regManager != null) {
                    String language = Utils.convertLangToSFLang(languageCode);
                    regManager.edit().clearAttribute("Preferred_Language").setAttribute("Preferred_Language", language).commit();
                }
            });
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /**
     * Initialises the deals SDK first if it reports not initialised, so this can be called before
     * any explicit init. The user is converted to a customer through InstantDealsHelper.
     */
    public static void connectUser(String accessToken, User user, Context context) {
        if (!InstantDeals.getInstance().isSdkInitialized()) {
            initInstantDealsSDK(context);
        }

        InstantDeals.getInstance().connectUser(accessToken, InstantDealsHelper.getCustomerFromUser(user));
    }

    /**
     * A null context returns without initialising. The lexical map is taken by reference through a
     * cast; if reading or casting fails, an empty map is passed instead.
     */
    public static void initInstantDealsSDK(Context context) {
        if (context == null) return;
        HashMap<String, String> lexical = new HashMap<>();
        try {
            if (ProxyClient.INSTANCE.getCenterLexical() != null && ProxyClient.INSTANCE.getCenterLexical().getData() != null) {
                lexical = (HashMap<String, String>) ProxyClient.INSTANCE.getCenterLexical().getData();
            }
        } catch (Exception e) {
            lexical = new HashMap<>();
        }

        try {
            // Uses the TEST environment unless BuildType.PROD's string is "release". A null app
            // configuration passes true as the isWestfield flag and no loyalty centre id.
            InstantDeals.getInstance().initEuSdk(
                    context,
                    Const.BuildType.PROD.toString().equals("release") ? EnvironmentEnum.PROD : EnvironmentEnum.TEST,
                    UBSharedPreferencesHelper.getSelectedOrDefaultLanguage(),
                    ProxyClient.INSTANCE.getAppConfiguration() == null || ProxyClient.INSTANCE.getAppConfiguration().getDetails().isWestfield(),
                    (ProxyClient.INSTANCE.getAppConfiguration() == null ? null : ProxyClient.INSTANCE.getAppConfiguration().getLoyalty().getFidCenterId()) + "",
                    context.getString(R.string.pritalia_app_name),
                    lexical);
        } catch (Exception e) {
            // Falls back to a fixed message when the exception has no localized message.
            System.err.println(e.getLocalizedMessage() == null ? "Error initializing Instant Deals SDK" : e.getLocalizedMessage());
        }
    }

    /**
     * Chooses the production or pre-production key resource by the same "release" test used
     * elsewhere, then starts the agent on the activity's Application.
     */
    public static void initNewRelic(Activity activity) {
        NewRelic.withApplicationToken(
                "release".equals(Const.BuildType.PROD.toString()) ? activity.getResources().getString(R.string.prod_new_relic_key) :
                        activity.getResources().getString(R.string.preprod_new_relic_key)
        ).start(activity.getApplication());
    }

    public static void initSolraRen(Context context, ConfigurationData configurationData) {
        // configurationData must be non-null. Solraren starts and opts in only when the
        // feature flag is set.
        if (configurationData.getFeatures() != null && configurationData.getFeatures().getHasSolraRen()) {
            Solraren.start(context);
            Solraren.optIn(context);
        }
    }
}
