// Stand-in for the Salesforce Marketing Cloud SDK (not served): a push service that keeps its
// configuration and registration attributes on this device and sends nothing.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk {

    public interface InitializationListener { void complete(InitializationStatus status); }

    public interface WhenReadyListener { void ready(MarketingCloudSdk sdk); }

    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final MarketingCloudConfig config;
    private final RegistrationManager registrationManager = new RegistrationManager();

    private MarketingCloudSdk(MarketingCloudConfig config) {
        this.config = config;
    }

    public static void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        instance = new MarketingCloudSdk(config);
        listener.complete(new InitializationStatus(InitializationStatus.Status.SUCCESS));
        for (WhenReadyListener l : waiting) l.ready(instance);
        waiting.clear();
    }

    /** Hands the SDK over now if it is initialised, else once init has run. */
    public static void requestSdk(WhenReadyListener listener) {
        if (instance != null) listener.ready(instance);
        else waiting.add(listener);
    }

    public MarketingCloudConfig getMarketingCloudConfig() { return config; }

    public RegistrationManager getRegistrationManager() { return registrationManager; }
}
