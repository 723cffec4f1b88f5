package com.pritalia;

/**
 * Written like the data-binding compiler's output: the ids of the layouts' variables.
 */
public class BR {
  public static final int _all = 0;

  public static final int isVIPcategory = 1;

  public static final int isWestfield = 2;

  public static final int movie = 3;

  public static final int service = 4;

  public static final int storeCategory = 5;

  public static final int statusStore = 6;
}
