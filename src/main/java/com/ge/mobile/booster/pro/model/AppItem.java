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
     * Argument order is icon, packageName, label, uid. selected and checked start false, and rank
     * is 0 until setRank is called.
     */
    public AppItem(Drawable drawable, String str, String str2, int i) {
        this.icon = drawable;
        this.packageName = str;
        this.label = str2;
        this.uid = i;
        this.selected = false;
        this.checked = false;
        this.rank = 0;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setRank(int i) {
        this.rank = i;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setChecked(boolean z) {
        this.checked = z;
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
