// Stand-in for the Instant Deals SDK (not served): keeps the environment, language, lexicon and
// connected customer it is given, and shows no deals.
package com.prinedor.instantdeals;

import android.content.Context;

import com.prinedor.instantdeals.model.Customer;
import com.prinedor.instantdeals.utils.EnvironmentEnum;

import java.util.HashMap;

/**
 * One shared instance records what initEuSdk, setLanguage, setLexical and connectUser are given
 * and hands it back through getters; isSdkInitialized turns true only after initEuSdk.
 */
public class InstantDeals {

    private static final InstantDeals INSTANCE = new InstantDeals();

    private boolean initialized;
    private EnvironmentEnum environment;
    private String language;
    private HashMap<String, String> lexical = new HashMap<>();
    private String accessToken;
    private Customer customer;

    public static InstantDeals getInstance() {
        return INSTANCE;
    }

    public void initEuSdk(Context context, EnvironmentEnum environment, String language, boolean westfield,
                          String fidCenterId, String appName, HashMap<String, String> lexical) {
        this.environment = environment;
        this.language = language;
        this.lexical = lexical;
        initialized = true;
    }

    public boolean isSdkInitialized() { return initialized; }

    public void setLanguage(String language) { this.language = language; }

    public void setLexical(HashMap<String, String> lexical) { this.lexical = lexical; }

    public void connectUser(String accessToken, Customer customer) {
        this.accessToken = accessToken;
        this.customer = customer;
    }

    public EnvironmentEnum getEnvironment() { return environment; }

    public String getLanguage() { return language; }

    public HashMap<String, String> getLexical() { return lexical; }

    public String getAccessToken() { return accessToken; }

    public Customer getCustomer() { return customer; }
}
