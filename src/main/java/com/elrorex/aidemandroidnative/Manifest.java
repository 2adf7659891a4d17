/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.elrorex.aidemandroidnative;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.boombit.Spider.permission.C2D_MESSAGE";
    }
}
