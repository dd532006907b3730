/*
 * Stores a Tracking object in the field json, together with the strings nu and co and an int code.
 * The setters and getters pass values through unchanged, and code reads 0 until it is set.
 */
package com.renbezo.b2b.bean;

public class TrackingResult {

    private String nu;
    private String co;
    private Tracking json;
    private int code;

    public void setNu(String nu) {
        this.nu = nu;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setJson(Tracking json) {
        this.json = json;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getNu() {
        return nu;
    }

    public String getCo() {
        return co;
    }


    public Tracking getJson() {
        return json;
    }

    public int getCode() {
        return code;
    }

}
