/*
 * Compile-time build constants: release type with debugging off, the combined flavor name and its
 * five component flavors, the package name, and the version code and name.
 */
package com.huawei.openalliance.adscore;

/**
 * Build info
 */
public final class BuildInfo {

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    /**
     * Camel-case join of the five FLAVOR_ values below, in order.
     */
    public static final String FLAVOR_NAME = "fullPhonePrimeBusinessSecurity";

    public static final String FLAVOR_FULL = "full";

    public static final String FLAVOR_PHONE = "phone";

    public static final String FLAVOR_PRIME = "prime";

    public static final String FLAVOR_BUSINESS = "business";

    public static final String FLAVOR_SECURITY = "security";

    public static final String PACKAGE_NAME = "com.huawei.openalliance.adscore";

    public static final int VERSION_CODE = 30455302;

    public static final String VERSION_NAME = "3.4.55.302";
}
