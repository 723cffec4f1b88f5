/*
 * Replay metadata event assembled through MetadataBuilder. The builder tags the base event with
 * kind 10 and collects project id, view id, URL, title and screen size. build() hands the builder
 * to the ReplayMetadata constructor, which copies each value into a final field through the
 * builder's getters.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReplayMetadata extends BaseEvent {
    @NonNull
    public final String projectId;
    @Nullable
    public final String viewId;
    @Nullable
    public final String url;
    @Nullable
    public final String referrer;
    public final int width;
    public final int height;
    public final int density;

    /**
     * Values are read at construction, so later changes to the builder do not reach this instance.
     */
    public ReplayMetadata(MetadataBuilder builder) {
        super(builder);
        this.projectId = builder.getProjectId();
        this.viewId = builder.getViewId();
        this.url = builder.getUrl();
        // The builder's title is what this event exposes as referrer through getReferrer.
        this.referrer = builder.getTitle();
        this.width = builder.getWidth();
        this.height = builder.getHeight();
        this.density = builder.getDensity();
    }

    public int getWidth() { return this.width; }

    public int getHeight() { return this.height; }

    public int getDensity() { return this.density; }


    @NonNull
    public String getProjectId() { return projectId; }

    @Nullable
    public String getReferrer() { return referrer; }

    @Nullable
    public String getViewId() { return viewId; }

    @Nullable
    public String getUrl() { return url; }

    /**
     * Unset ints stay 0 and unset strings stay null; build() checks neither.
     */
    public static class MetadataBuilder extends BaseEvent.Builder<ReplayMetadata> {
        @Nullable
        public String viewId;
        @Nullable
        public String url;
        @Nullable
        public String title;

        public int width;
        public int height;
        public int density;

        @NonNull
        public String projectId;

        public MetadataBuilder() {
            // Every builder starts with kind 10 set through the inherited setKind.
            setKind(10);
        }

        @NonNull
        public MetadataBuilder setProjectId(@NonNull final String projectId) {
            this.projectId = projectId;
            return this;
        }

        @NonNull
        public MetadataBuilder setUrl(@Nullable final String url) {
            this.url = url;
            return this;
        }

        /**
         * Each setter returns the same builder so calls can be chained before build().
         */
        public MetadataBuilder setWidth(final int width) {
            this.width = width;
            return this;
        }

        public MetadataBuilder setHeight(final int height) {
            this.height = height;
            return this;
        }

        public MetadataBuilder setDensity(final int density) {
            this.density = density;
            return this;
        }

        @NonNull
        @Override
        public ReplayMetadata build() {
             // Each call creates a new event from the builder's current values, so one builder can
             // yield several events.
             return new ReplayMetadata(this);
        }

        public int getWidth() { return this.width; }

        public int getHeight() { return this.height; }

        public int getDensity() { return this.density; }


        @NonNull
        public String getProjectId() { return projectId; }

        @Nullable
        public String getViewId() { return viewId; }

        @Nullable
        public String getUrl() { return url; }

        @Nullable
        public String getTitle() { return title; }
    }

}
