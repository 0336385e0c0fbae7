/*
 * Listener pairing add and remove actions with the item view and its position.
 */
package com.renvonor.dh.callback;

import android.view.View;

public interface ShopCartImp {
    void add(View itemView ,int position);

    void remove(View itemView,int position);
}
