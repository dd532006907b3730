/*
 * Wraps a single list of HomeType entries. Home holds it as paramList, and the list is null until
 * setType runs.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class HomeParam implements Serializable{

    private List<HomeType> type;

    public List<HomeType> getType() {
        return type;
    }

    public void setType(List<HomeType> type) {
        this.type = type;
    }
}
