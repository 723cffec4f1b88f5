// Stand-in for the Salesforce Marketing Cloud SDK (not served): MarketingCloudConfig.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public class MarketingCloudConfig {

    public final String applicationId;
    public final String accessToken;
    public final String senderId;
    public final String marketingCloudServerUrl;
    public final String mid;
    public final NotificationCustomizationOptions notificationCustomizationOptions;

    private MarketingCloudConfig(Builder b) {
        applicationId = b.applicationId;
        accessToken = b.accessToken;
        senderId = b.senderId;
        marketingCloudServerUrl = b.marketingCloudServerUrl;
        mid = b.mid;
        notificationCustomizationOptions = b.notificationCustomizationOptions;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String applicationId;
        private String accessToken;
        private String senderId;
        private String marketingCloudServerUrl;
        private String mid;
        private NotificationCustomizationOptions notificationCustomizationOptions;

        public Builder setApplicationId(String value) { applicationId = value; return this; }
        public Builder setAccessToken(String value) { accessToken = value; return this; }
        public Builder setSenderId(String value) { senderId = value; return this; }
        /**
         * These four flags are ignored in this stub, unlike the Marketing Cloud SDK, whose built
         * config keeps them.
         */
        public Builder setAnalyticsEnabled(boolean value) { return this; }
        public Builder setPiAnalyticsEnabled(boolean value) { return this; }
        public Builder setGeofencingEnabled(boolean value) { return this; }
        public Builder setProximityEnabled(boolean value) { return this; }
        public Builder setMarketingCloudServerUrl(String value) { marketingCloudServerUrl = value; return this; }
        public Builder setMid(String value) { mid = value; return this; }
        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions value) {
            notificationCustomizationOptions = value;
            return this;
        }

        public MarketingCloudConfig build(Context context) {
            return new MarketingCloudConfig(this);
        }
    }
}
