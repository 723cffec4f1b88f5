/*
 * An immutable snapshot of the session and page numbers, with flags telling whether each differs
 * from the previous snapshot.
 */
package com.solraren.android.sdk;

/**
 * Where the recording stands: the session and page numbers, and whether each is new.
 */
public class SessionState {
    public final long sessionNumber;
    public final long pageNumber;
    /**
     * The caller sets both flags by comparing with the previous state; nothing here computes them.
     */
    public final boolean newSession;
    public final boolean newPage;

    public SessionState(long sessionNumber, long pageNumber, boolean newSession, boolean newPage) {
        this.sessionNumber = sessionNumber;
        this.pageNumber = pageNumber;
        this.newSession = newSession;
        this.newPage = newPage;
    }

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
