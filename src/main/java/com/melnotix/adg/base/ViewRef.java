package com.melnotix.adg.base;

/**
 * Holds the view a presenter reports to, from attach until detach.
 */
public class ViewRef<V> {
    private V view;

    public void attach(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void detach() {
        view = null;
    }
}
