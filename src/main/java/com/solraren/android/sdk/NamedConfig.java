/*
 * An event carrying a name, a level and an enabled flag, built through NamedConfigBuilder. The
 * builder's setters chain by returning the builder, and build copies the three values into final
 * fields of a new NamedConfig. Unset values keep Java defaults: a null name, level 0 and enabled
 * false.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public class NamedConfig extends BaseEvent {

    public final String name;
    public final int level;
    public final boolean enabled;

    /**
     * The values are read once here, so changing the builder after build does not alter this
     * event.
     */
    public NamedConfig(NamedConfigBuilder builder) {
        super(builder);
        this.name = builder.getName();
        this.level = builder.getLevel();
        this.enabled = builder.isEnabled();
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class NamedConfigBuilder extends BaseEvent.Builder<NamedConfig> {
        public String name;
        public int level;
        public boolean enabled;

        public NamedConfigBuilder() {
            // Every NamedConfigBuilder starts with kind 17, set before any setter runs.
            setKind(17);
        }

        public NamedConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NamedConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public NamedConfigBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        @NonNull
        @Override
        public NamedConfig build() {
            return new NamedConfig(this);
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
