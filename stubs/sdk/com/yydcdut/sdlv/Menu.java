// Stand-in for Menu of SlideAndDragListView (com.yydcdut.sdlv), which no registry serves: the swipe
// menu of a row, its height, background and buttons.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class Menu {
    private final int itemHeight;
    private final Drawable itemBackGroundDrawable;
    private final boolean wannaOver;
    private final List<MenuItem> menuItems = new ArrayList<>();

    public Menu(int itemHeight, Drawable itemBackGroundDrawable, boolean wannaOver) {
        this.itemHeight = itemHeight;
        this.itemBackGroundDrawable = itemBackGroundDrawable;
        this.wannaOver = wannaOver;
    }

    public void addItem(MenuItem menuItem) {
        menuItems.add(menuItem);
    }
}
