/*
 * Holds an app's icon, package name, label and uid, fixed at construction, plus a mutable rank and
 * two independent flags, selected and checked.
 */
package com.ge.mobile.booster.pro.model;

import android.graphics.drawable.Drawable;

public class AppItem {
    boolean checked;
    Drawable icon;
    String label;
    String packageName;
    int rank;
    boolean selected;
    int uid;

    /**
     * Starts unselected, unchecked and with rank 0. Only rank, selected and checked have setters,
     * so the other four values keep what is passed here.
     */
    public AppItem(Drawable icon, String packageName, String label, int uid) {
        this.icon = icon;
        this.packageName = packageName;
        this.label = label;
        this.uid = uid;
        this.selected = false;
        this.checked = false;
        this.rank = 0;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLabel() {
        return this.label;
    }

    public int getUid() {
        return this.uid;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public int getRank() {
        return this.rank;
    }
}
