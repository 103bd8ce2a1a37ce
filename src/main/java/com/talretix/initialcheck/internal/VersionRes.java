/*
 * Version check reply; AdStore reads status, message and adNetwork.
 */
package com.talretix.initialcheck.internal;

public class VersionRes {
    public String status;
    public String message;
    public String adNetwork;
}
