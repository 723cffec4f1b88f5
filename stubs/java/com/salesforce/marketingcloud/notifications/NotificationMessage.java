// Stand-in for the Salesforce Marketing Cloud SDK (not served): a received push message.
package com.salesforce.marketingcloud.notifications;

public class NotificationMessage {
    public String title;
    public String alert;
}
