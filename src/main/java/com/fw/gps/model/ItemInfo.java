/*
 * Pairs an icon and a title resource id with the click listener for that item.
 */
package com.fw.gps.model;

import android.view.View;

public class ItemInfo {
    public int iconRes;
    public int titleRes;
    public View.OnClickListener listener;
}
