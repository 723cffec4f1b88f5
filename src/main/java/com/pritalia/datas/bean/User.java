/*
 * Holds the connected customer's profile and bookmarks. The profile fields have no setters, so
 * they come only from the stored data, while the bookmark list changes only through addBookmark
 * and removeBookmark.
 */
package com.pritalia.datas.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The connected customer, stored as JSON.
 */
public class User {

    private String id;
    private String email;
    private String firstName;
    private String lastName;
    private boolean vip;
    private List<Bookmark> bookmarks = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isVIP() {
        return vip;
    }

    /**
     * Linear scan by id only, ignoring type, so two bookmarks of different types with the same id
     * both count.
     */
    public boolean isBookmarked(String id) {
        for (Bookmark bookmark : bookmarks) {
            if (bookmark.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Has no duplicate check, so adding an id already present keeps both entries.
     */
    public void addBookmark(Bookmark bookmark) {
        bookmarks.add(bookmark);
    }

    public void removeBookmark(String id) {
        // Drops every entry with that id, not just the first.
        bookmarks.removeIf(bookmark -> bookmark.getId().equals(id));
    }
}
