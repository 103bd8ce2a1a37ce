/*
 * Plain record of an app entry: logo, name and package name.
 */
package com.talretix.initialcheck.internal;

public class AppsData {
    public String appLogo;
    public String name;
    public String packageName;
}
