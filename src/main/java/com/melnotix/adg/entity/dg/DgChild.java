package com.melnotix.adg.entity.dg;

public class DgChild {
    String code;
    String name;
    String explain;
    int state;

    public String getCode() {
        return code;
    }

    public String getExplain() {
        return explain;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }
}
