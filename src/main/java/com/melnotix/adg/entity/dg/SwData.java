/*
 * Pairs an int id with an int star value; the no-argument constructor leaves both at 0 for later
 * setting.
 */
package com.melnotix.adg.entity.dg;

public class SwData {
    int id;
    int star;

    public SwData(int id, int star) {
        this.id = id;
        this.star = star;
    }

    public int getId() {
        return id;
    }

    public int getStar() {
        return star;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStar(int star) {
        this.star = star;
    }

    @Override
    public String toString() {
        return "SwData{" +
                "id=" + id +
                ", star=" + star +
                '}';
    }

    public SwData() {
    }
}
