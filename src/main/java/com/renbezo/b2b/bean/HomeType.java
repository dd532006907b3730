/*
 * Describes one typed control entry: a control id, code and name, a type id, code and name, an
 * order number, and a list of Element values. It has plain accessors and no logic.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class HomeType implements Serializable {

    private String controlName;
    /**
     * HomeType is Serializable, so serializing it succeeds only if the values held here are
     * Serializable too.
     */
    private List<Element> elementList;
    private String typeName;
    /**
     * The codes are Strings. Match them with equals, because == compares references.
     */
    private String controlCode;
    /**
     * A String here, unlike the int orderNum in ComSpecModel. Parse it before sorting, or "10"
     * lands before "2".
     */
    private String orderNum;
    private String typeCode;
    private String controlId;
    private String typeId;

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public List<Element> getElementList() {
        return elementList;
    }

    public void setElementList(List<Element> elementList) {
        this.elementList = elementList;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
