package com.solraren.android.sdk;

/**
 * The session and page numbers, and whether they are new.
 */
public class SessionState {
    public long sessionNumber;
    public long pageNumber;
    public boolean newSession;
    public boolean newPage;

    public long getSessionNumber() {
        return sessionNumber;
    }

    public long getPageNumber() {
        return pageNumber;
    }

    public boolean isNewSession() {
        return newSession;
    }

    public boolean isNewPage() {
        return newPage;
    }
}
