/*
 * Names a bookmarked item by type and id, which the removal request takes; User's lookups match on
 * the id alone.
 */
package com.pritalia.datas.bean;

public class Bookmark {

    private String type;
    private String id;
    private String genericName;

    public Bookmark(String type, String id, String genericName) {
        this.type = type;
        this.id = id;
        this.genericName = genericName;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
