/*
 * Holds a named group of HomeOtherCategoryItem entries with a check flag. Home keeps a list of
 * these groups.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class HomeOtherCategory implements Serializable{

    private String name;
    /**
     * Accessed through isCheck and setCheck, which JavaBeans naming maps to a property called
     * check. It defaults to false.
     */
    private boolean isCheck;
    private List<HomeOtherCategoryItem> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HomeOtherCategoryItem> getList() {
        return list;
    }

    public void setList(List<HomeOtherCategoryItem> list) {
        this.list = list;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
