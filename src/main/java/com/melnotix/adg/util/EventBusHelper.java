package com.melnotix.adg.util;

import com.melnotix.adg.entity.app.Event;

import org.greenrobot.eventbus.l;

public class EventBusHelper {
    public static void postEvent(Event event){
        l.l().h(event);
    }
    public static void register(Object subscriber){
        l.l().p(subscriber);
    }
    public static void unregister(Object subscriber){
        l.l().m(subscriber);
    }
}
