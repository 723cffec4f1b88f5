// Stand-in for the Salesforce Marketing Cloud SDK (not served): the device's registration
// attributes, kept in memory.
package com.salesforce.marketingcloud.registration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RegistrationManager {

    private final Map<String, String> attributes = new HashMap<>();

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    public Editor edit() {
        return new Editor();
    }

    /** Collects changes; commit applies the clears, then the sets. */
    public class Editor {
        private final Map<String, String> set = new HashMap<>();
        private final Set<String> cleared = new HashSet<>();

        public Editor setAttribute(String key, String value) { set.put(key, value); return this; }

        public Editor clearAttribute(String key) { cleared.add(key); return this; }

        public boolean commit() {
            attributes.keySet().removeAll(cleared);
            attributes.putAll(set);
            return true;
        }
    }
}
