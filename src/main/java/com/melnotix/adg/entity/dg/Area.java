/*
 * Holds one area as a name, a code and an int open flag; the no-argument constructor leaves fields
 * for setters to fill, while the three-argument one sets all of them at once.
 */
package com.melnotix.adg.entity.dg;

public class Area {
    String areaName;
    String areaCode;
    public Area() {
    }
    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    int isOpen;

    public Area(String areaName, String areaCode, int isOpen) {
        this.areaName = areaName;
        this.areaCode = areaCode;
        this.isOpen = isOpen;
    }
}
