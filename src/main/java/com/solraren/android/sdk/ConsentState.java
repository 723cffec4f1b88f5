/*
 * Reads the consent fields straight from a chosen section's JSON at call time and pairs them with
 * a version number supplied by the caller. of does nothing but call the constructor.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The consent rules of the chosen configuration section: whether an opt-in is required, whether
 * an opt-out is allowed, and from when the policy applies.
 */
public class ConsentState {
    @NonNull
    public final ConfigSection section;
    public final int version;

    public ConsentState(@NonNull ConfigSection section, int version) {
        this.section = section;
        this.version = version;
    }

    @NonNull
    public static ConsentState of(@NonNull ConfigSection section, int version) {
        return new ConsentState(section, version);
    }

    @NonNull
    public JSONObject getConfig() {
        // Returns the section's own object, so changes to it show in every reader of this section.
        return section.json;
    }

    public boolean isOptInRequired() {
        // A missing optInRequired, like a missing optOutAllowed below, reads as false.
        return section.json.optBoolean("optInRequired");
    }

    public boolean isOptOutAllowed() {
        return section.json.optBoolean("optOutAllowed");
    }

    @NonNull
    public Policy getPolicy() {
        JSONObject policy = section.json.optJSONObject("policy");
        // Without a policy object, or without a startTime in it, the start time is 0.
        return new Policy(policy != null ? policy.optLong("startTime") : 0L);
    }

    public static class Policy {
        public final long startTime;

        public Policy(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }
    }
}
