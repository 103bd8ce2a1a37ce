/*
 * Response shape: status and message strings plus a list of AppsData.
 */
package com.talretix.initialcheck.internal;

import java.util.ArrayList;

public class MoreAppsRes {
    public String status;
    public String message;
    public ArrayList<AppsData> appsData;
}
