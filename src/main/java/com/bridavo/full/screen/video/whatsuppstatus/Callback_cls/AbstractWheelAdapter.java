/*
 * Base wheel adapter that keeps a lazily created list of DataSetObserver entries and returns no
 * header view; concrete subclasses supply the remaining ItemAdapter methods.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractWheelAdapter implements ItemAdapter {
    private List<DataSetObserver> observers;

    @Override
    public View getHeaderView(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Created on first registration; registering the same observer twice stores it twice.
        if (this.observers == null) {
            this.observers = new LinkedList();
        }
        this.observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering before any registration does nothing, and remove drops only the first
        // matching entry.
        List<DataSetObserver> list = this.observers;
        if (list != null) {
            list.remove(observer);
        }
    }
}
