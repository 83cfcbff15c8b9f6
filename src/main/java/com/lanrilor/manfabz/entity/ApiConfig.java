/*
 * Server base URL, which the manfabz.baseUrl system property can override, plus two relative
 * endpoint paths.
 */
package com.lanrilor.manfabz.entity;

public class ApiConfig {

    public static String baseUrl = System.getProperty("manfabz.baseUrl", "http://203.0.113.10/m/");

    public static final String queryConfigByKey = "api/queryConfigByKey";


    public static final String getPolicyInfo = "api/getPolicyInfo";
}
