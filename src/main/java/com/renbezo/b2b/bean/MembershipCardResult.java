/*
 * Pairs an int count with a list of MembershipCard entries. The count is set on its own and is
 * never derived from the list size, so the two can differ.
 */
package com.renbezo.b2b.bean;

import java.util.List;

public class MembershipCardResult {
    /**
     * Reads 0 when unset, even if the list holds entries.
     */
    private int count;
    private List<MembershipCard> lList;

    public List<MembershipCard> getLList() {
        return lList;
    }

    public void setLList(List<MembershipCard> lList) {
        this.lList = lList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
