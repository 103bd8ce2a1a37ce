/*
 * Single-method callback taking an int; HomeActivity's version-check lambda ignores that value.
 */
package com.def.obj;

public interface BtnClk {
    void btnclk(int which);
}
