package com.solraren.android.sdk;

/**
 * Base of the view-light serializers.
 */
public class ViewLightSerializer {
}
