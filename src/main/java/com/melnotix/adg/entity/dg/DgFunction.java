/*
 * Holds one service item: display strings, a list of DgChild sub-services with a separate child
 * count, an int state and a time-state string. DgUser reads and writes the state and childServices
 * fields directly and filters items by state, so those two fields carry the logic. Everything else
 * is plain get and set, with a toString for logging.
 */
package com.melnotix.adg.entity.dg;

import java.util.List;

public class DgFunction {
    String id;
    String img;
    String name;
    String time;
    String front;
    /**
     * Set on its own; nothing here keeps it equal to childServices.size().
     */
    int childCount;
    String explain;
    /**
     * May be null until set, but DgUser.changeChildState reads its size for a matching item
     * without a null check.
     */
    List<DgChild> childServices;
    /**
     * DgUser sorts items by this value: -1, 0 and 1 each select one list, and any other value
     * falls into none of them.
     */
    int state;
    String timeState;

    public int getChildCount() {
        return childCount;
    }

    public List<DgChild> getChildServices() {
        return childServices;
    }

    public String getExplain() {
        return explain;
    }

    public String getFront() {
        return front;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getTimeState() {
        return timeState;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setChildServices(List<DgChild> childServices) {
        this.childServices = childServices;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeState(String timeState) {
        this.timeState = timeState;
    }

    @Override
    public String toString() {
        return "DgFunction{" +
                "id='" + id + '\'' +
                ", img='" + img + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", front='" + front + '\'' +
                ", childCount='" + childCount + '\'' +
                ", explain='" + explain + '\'' +
                ", childServices=" + childServices +
                ", state=" + state +
                ", timeState='" + timeState + '\'' +
                '}';
    }
}
