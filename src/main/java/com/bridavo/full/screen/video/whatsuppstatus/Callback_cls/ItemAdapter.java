/*
 * Adapter contract giving an item count, a header view, per-position item views with a reusable
 * convertView, and data-change observer registration.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ItemAdapter {
   int getCount();

   View getHeaderView(View convertView, ViewGroup parent);

   View getView(int position, View convertView, ViewGroup parent);

   void registerDataSetObserver(DataSetObserver observer);

   void unregisterDataSetObserver(DataSetObserver observer);
}
