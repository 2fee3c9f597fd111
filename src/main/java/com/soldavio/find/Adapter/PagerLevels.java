/*
 * Holds the data for one pager page: its id and the list of level items whose cells that page's
 * grid shows.
 */
package com.soldavio.find.Adapter;

import com.soldavio.find.Beans.LevItem;

import java.util.ArrayList;

public class PagerLevels {
    private int pagerId;
    private ArrayList<LevItem> lev;

    public int getPagerId() {
        return pagerId;
    }

    public void setPagerId(int pagerId) {
        this.pagerId = pagerId;
    }

    public ArrayList<LevItem> getLev() {
        return lev;
    }

    public void setLev(ArrayList<LevItem> lev) {
        this.lev = lev;
    }
}
