/*
 * Forwards posting, registering and unregistering to the default EventBus, so all callers share
 * one bus; pair each register with an unregister.
 */
package com.melnotix.adg.util;

import com.melnotix.adg.entity.app.Event;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void postEvent(Event event){
        EventBus.getDefault().post(event);
    }
    public static void register(Object subscriber){
        EventBus.getDefault().register(subscriber);
    }
    public static void unregister(Object subscriber){
        EventBus.getDefault().unregister(subscriber);
    }
}
