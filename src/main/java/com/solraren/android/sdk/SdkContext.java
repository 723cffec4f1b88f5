/*
 * Gathers the session's dynamic variables and turns public API calls into event builders.
 * addDynamicVar, addTransaction and addEvent each build a different event type and pass it to
 * send. send queues the event in the reservoir only while optedIn is true; otherwise the event is
 * logged and lost. optedIn follows SdkManager's opt-in and opt-out callbacks and starts false, so
 * events sent before the first opt-in are dropped.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;
import com.solraren.android.api.model.DynamicVar;
import com.solraren.android.api.model.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The session's data: its dynamic variables, and the events built from the public calls, which go
 * into the event reservoir while the user has opted in.
 */
public class SdkContext implements SdkManager.SdkManagerListener {
    @NonNull
    public final Logger logger = new Logger("SdkContext");
    @NonNull
    public final Application application;
    @NonNull
    public final ConfigStore configStore;
    @NonNull
    public final ReplaySubcomponent replaySubcomponent;
    @NonNull
    public final DataSender dataSender;
    @NonNull
    public final MutableValueRepository<Result<JSONObject>> jsonRepository;
    @NonNull
    public final Reservoir<BaseEvent.Builder> eventReservoir;
    @NonNull
    public final MutableValueRepository<Result<ConsentState>> consentRepository;
    @NonNull
    public final Map<String, DynamicVar> dynamicVars = new LinkedHashMap<>();
    /**
     * volatile, so a change made by the SdkManager callbacks is seen by threads calling send,
     * which takes no lock.
     */
    public volatile boolean optedIn;

    public SdkContext(@NonNull Application application,
                      @NonNull ConfigStore configStore,
                      @NonNull ReplaySubcomponent replaySubcomponent,
                      @NonNull DataSender dataSender,
                      @NonNull MutableValueRepository<Result<JSONObject>> jsonRepository,
                      @NonNull Reservoir<BaseEvent.Builder> eventReservoir,
                      @NonNull MutableValueRepository<Result<ConsentState>> consentRepository) {
        this.application = application;
        this.configStore = configStore;
        this.replaySubcomponent = replaySubcomponent;
        this.dataSender = dataSender;
        this.jsonRepository = jsonRepository;
        this.eventReservoir = eventReservoir;
        this.consentRepository = consentRepository;
    }

    @Override
    public void onOptIn() {
        optedIn = true;
    }

    @Override
    public void onOptOut() {
        optedIn = false;
    }

    /**
     * synchronized guards the map. A second variable with the same key replaces the first but
     * keeps its place in the LinkedHashMap, and an event is sent on every call.
     */
    public synchronized void addDynamicVar(@NonNull DynamicVar dynamicVar) {
        dynamicVars.put(dynamicVar.getKey(), dynamicVar);
        // A string value wins; otherwise the long value is sent as text, so 42 becomes "42".
        String value = dynamicVar.getStringValue() != null
                ? dynamicVar.getStringValue() : String.valueOf(dynamicVar.getLongValue());
        send(new NamedEvent.NamedEventBuilder().setName(dynamicVar.getKey()).setValue(value));
    }

    public synchronized void removeDynamicVar(@NonNull DynamicVar dynamicVar) {
        // Removing sends no event, and a key that is not in the map is ignored.
        dynamicVars.remove(dynamicVar.getKey());
    }

    public void addTransaction(@NonNull Transaction transaction) {
        try {
            // The timestamp is taken at the time of the call, in milliseconds since the epoch.
            send(new TimestampedEvent.TimestampedEventBuilder()
                    .setName(transaction.getId())
                    .setTimestamp(System.currentTimeMillis())
                    .setPayload(JsonObjects.newJsonObject()
                            .put("value", transaction.getValue())
                            .put("currency", transaction.getCurrency())));
        } catch (JSONException e) {
            // After a JSON error the transaction event is logged and not sent.
            logger.error(e, "Cannot build the transaction event.");
        }
    }

    public void addEvent(@NonNull String eventName, int interactionValue, boolean conversionValue) {
        // The interaction value becomes the level and the conversion flag becomes enabled on a
        // NamedConfig builder.
        send(new NamedConfig.NamedConfigBuilder()
                .setName(eventName)
                .setLevel(interactionValue)
                .setEnabled(conversionValue));
    }

    /**
     * Being final, this opt-in check cannot be overridden by a subclass.
     */
    public final void send(@NonNull BaseEvent.Builder<?> builder) {
        if (optedIn) {
            eventReservoir.accept(builder);
        } else {
            logger.info("Event dropped: the user has not opted in.");
        }
    }

    @NonNull
    public DeviceInfo getDeviceInfo() {
        // A new DeviceInfo is built on every call.
        return new DeviceInfo(application);
    }
}
