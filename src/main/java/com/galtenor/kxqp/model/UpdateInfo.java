package com.galtenor.kxqp.model;

import ud.c_2;

/**
 * Parsed defaults to false when "forceUpdate" is absent.
 */
public class UpdateInfo {

    @c_2("forceUpdate")
    public boolean forceUpdate;

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "forceUpdate=" + forceUpdate +
                '}';
    }
}
