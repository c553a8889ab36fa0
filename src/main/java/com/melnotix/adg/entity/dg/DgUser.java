/*
 * Holds one user's contact and account fields together with the DgFunction items they own, and
 * offers queries and updates over that list. The filters split items by state -1, 0 and 1, and the
 * two change methods update a state in place, found by item id and, for children, by child code.
 * Every list method dereferences dgItems, so setDgItems must supply a non-null, mutable list
 * first.
 */
package com.melnotix.adg.entity.dg;

import java.util.ArrayList;
import java.util.List;

public class DgUser {
    String qq;
    String runtime;
    int orderCount;
    String area;
    String phone;
    int state;
    String stateStr;
    List<DgFunction> dgItems;

    /**
     * Every child whose code matches, inside every item whose id matches, gets the new state, not
     * just the first match. Matching items receive a fresh ArrayList holding the same child
     * objects in the same order, and dgItems is refilled with the same items, so identity and
     * order stay unchanged.
     */
    public void changeChildState(String id,String code,int state){
        List<DgFunction> newDgFunctions=new ArrayList<>();
        for(int i=0;i<dgItems.size();i++) {
            DgFunction dgFun = dgItems.get(i);
            if (id.equals(dgFun.getId())) {
                List<DgChild> childList=new ArrayList<>();
                for (int j=0;j<dgItems.get(i).getChildServices().size();j++) {
                    DgChild dgChild = dgItems.get(i).getChildServices().get(j);
                    if (code.equals(dgChild.getCode())) {
                        dgChild.state=state;
                    }
                    childList.add(dgChild);
                }
                dgFun.setChildServices(childList);
            }
            newDgFunctions.add(dgFun);
        }
        // clear and addAll act on the list passed to setDgItems, so an unmodifiable list fails
        // here with UnsupportedOperationException.
        dgItems.clear();
        dgItems.addAll(newDgFunctions);
    }
    /**
     * Same rebuild as changeChildState one level up: every item with a matching id gets the new
     * state and no child list is touched.
     */
    public void changeItemState(String id,int state){
        List<DgFunction> newDgFunctions=new ArrayList<>();
        for(int i=0;i<dgItems.size();i++) {
            DgFunction dgFun = dgItems.get(i);
            if (id.equals(dgFun.getId())) {
                dgFun.state=state;
                            }
            newDgFunctions.add(dgFun);
        }
        dgItems.clear();
        dgItems.addAll(newDgFunctions);
    }

    public String getArea() {
        return area;
    }

    /**
     * Returns the live child list of the first item whose id matches, so edits to it change that
     * item; with no match it returns a new empty list, not null.
     */
    public List<DgChild> getChildList(String id) {
        for (int i = 0; i < dgItems.size(); i++) {
            if (id.equals(dgItems.get(i).getId())) {
                return dgItems.get(i).getChildServices();
          }
        }
        return new ArrayList<>();
    }

    public List<DgFunction> getDgItems() {
        return dgItems;
    }

    /**
     * Builds a new list on each call, but its elements are the same objects held in dgItems.
     */
    public List<DgFunction> getNotPayItems() {
        List<DgFunction> notPayItems = new ArrayList<>();
        for (DgFunction dgItem : dgItems) {
            if (dgItem.state == -1) {
                notPayItems.add(dgItem);
            }
        }
        return notPayItems;
    }

    public List<DgFunction> getNotRunItems() {
        List<DgFunction> notRunItems = new ArrayList<>();
        for (DgFunction dgItem : dgItems) {
            if (dgItem.state == 0) {
                notRunItems.add(dgItem);
            }
        }
        return notRunItems;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public List<DgFunction> getRunItems() {
        List<DgFunction> runItems = new ArrayList<>();
        for (DgFunction dgItem : dgItems) {
            if (dgItem.state == 1) {
                runItems.add(dgItem);
            }
        }
        return runItems;
    }

    public String getRuntime() {
        return runtime;
    }

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDgItems(List<DgFunction> dgItems) {
        this.dgItems = dgItems;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    @Override
    public String toString() {
        return "DgUser{" +
                "qq='" + qq + '\'' +
                ", runtime='" + runtime + '\'' +
                ", orderCount=" + orderCount +
                ", area='" + area + '\'' +
                ", phone='" + phone + '\'' +
                ", state=" + state +
                ", stateStr='" + stateStr + '\'' +
                ", dgItems=" + dgItems +
                '}';
    }


}
