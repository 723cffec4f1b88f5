package com.pritalia.datas.bean;

/**
 * The centre's information, stored as JSON.
 */
public class CenterInfo {

    private String name;
    private String address;
    private String phone;
}
