package com.pritalia.datas.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A category of stores, restaurants or services, handed between screens in a Bundle.
 */
public class Category implements Serializable {

    private String id;
    private String name;
    private String genericName;
    private ArrayList<Object> items;
    private ArrayList<Service> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGenericName() {
        return genericName;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    /**
     * The services of a services category.
     */
    public ArrayList<Service> getChildren() {
        return children;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }
}
