/*
 * One row of a result list. Kind records which constructor built it: 1 for a path, 2 for a name
 * and package pair, 4 for a value with an enabled flag. Fields a constructor does not set stay
 * null, 0 or false, and no member of this class assigns count or title.
 */
package com.ge.mobile.booster.pro.model;

public class ResultItem {
    int count;
    boolean enabled;
    int kind;
    String name;
    String packageName;
    String path;
    String title;
    String value;

    public ResultItem(String path) {
        this.path = path;
        this.kind = 1;
    }

    public ResultItem(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
        this.kind = 2;
    }

    public ResultItem(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
        this.kind = 4;
    }

    public String getPath() {
        return this.path;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getCount() {
        return this.count;
    }

    public String getTitle() {
        return this.title;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getKind() {
        return this.kind;
    }
}
