package com.pritalia;

public class Const {

    /**
     * The build type this app is built as.
     */
    public enum BuildType {
        PROD
    }
}
