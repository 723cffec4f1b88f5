package com.pritalia.datas.bean;

import java.io.Serializable;

/**
 * A service of a services category: its name, its pictures and whether it is a loyalty service.
 */
public class Service implements Serializable {

    private String name;
    private String visualOff;
    private String visualOn;
    private boolean isFid;

    public String getName() {
        return name;
    }

    public String getVisualOff() {
        return visualOff;
    }

    public String getVisualOn() {
        return visualOn;
    }

    public boolean isFid() {
        return isFid;
    }
}
