package com.prinedor.proxyclient.model.remote;

/**
 * Java, so that Kotlin reads isWestfield both as a property and as a call.
 */
public class ConfigurationDetails {
    private boolean isWestfield;

    public boolean isWestfield() {
        return isWestfield;
    }
}
