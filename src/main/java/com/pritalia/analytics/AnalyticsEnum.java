package com.pritalia.analytics;

/**
 * The screens whose views are counted.
 */
public enum AnalyticsEnum {
    NAME_CINEMA,
    NAME_SERVICE_LIST,
    NAME_RESTAURANTS_CATEGORIES_DETAIL,
    NAME_STORES_CATEGORIES_DETAIL
}
