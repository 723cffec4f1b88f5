// Stand-in for the Instant Deals SDK (not served): the environments it can use.
package com.prinedor.instantdeals.utils;

public enum EnvironmentEnum {
    PROD,
    TEST
}
