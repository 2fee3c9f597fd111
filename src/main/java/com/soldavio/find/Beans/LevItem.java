/*
 * Holds one integer level id, zero until set, with accessors.
 */
package com.soldavio.find.Beans;

public class LevItem {
    private int levId;

    public int getLevId() {
        return levId;
    }

    public void setLevId(int levId) {
        this.levId = levId;
    }
}
