/*
 * Carries an event as an integer tag plus an optional list index and up to two untyped payload
 * objects. Each constructor fills only the fields it takes, so a bean built without them reads
 * position as 0 and both objects as null. After construction, only position can change, through
 * setPosition; tag and both payloads stay as they were built.
 */
package com.renvolia.zehjasgn.ngnazoe.entity.event;

public class EventBusBean {

    private int tag;
    private int position;
    private Object object1;
    private Object object2;

    public EventBusBean(int tag) {
        this.tag = tag;
    }

    public Object getObject2() {
        return object2;
    }

    public int getPosition() {
        return position;
    }

    public int getTag() {
        return tag;
    }

    public Object getObject1() { return object1; }

    public void setPosition(int pos){
        this.position = pos;
    }


    public EventBusBean(int tag,int position,Object object1) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
    }

    public EventBusBean(int tag,int position,Object object1,Object object2) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
        this.object2 = object2;
    }
    public EventBusBean(int tag,int position) {
        this.tag = tag;
        this.position = position;
    }

    public EventBusBean(int tag,Object object1) {
        this.tag = tag;
        this.object1 = object1;
    }

    public EventBusBean(int tag,Object object1,Object object2) {
        this.tag = tag;
        this.object1 = object1;
        this.object2 = object2;
    }
}
