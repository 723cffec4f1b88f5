// Stand-in for the Salesforce Marketing Cloud SDK (not served): InitializationStatus.
package com.salesforce.marketingcloud;

public class InitializationStatus {

    public enum Status { SUCCESS, COMPLETED_WITH_DEGRADED_FUNCTIONALITY, FAILED }

    private final Status status;

    public InitializationStatus(Status status) {
        this.status = status;
    }

    public Status status() { return status; }

    public boolean isUsable() { return status != Status.FAILED; }

    /**
     * Fixed in this stub; the Marketing Cloud SDK reports actual results.
     */
    public boolean locationsError() { return false; }

    public boolean messagingPermissionError() { return false; }

    public int playServicesStatus() { return 0; }

    @Override
    public String toString() { return "InitializationStatus " + status; }
}
