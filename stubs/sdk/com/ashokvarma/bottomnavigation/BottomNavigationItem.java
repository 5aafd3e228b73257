// Stand-in for BottomNavigationItem of the bottom-navigation-bar library (com.ashokvarma.bottomnavigation);
// the app was built against a customised copy that no registry serves. One tab: its icon, title,
// an optional icon for the unselected state and an optional badge.
package com.ashokvarma.bottomnavigation;

import android.graphics.drawable.Drawable;

public class BottomNavigationItem {
    final int iconResource;
    final String title;
    Drawable inactiveIcon;
    BadgeItem badgeItem;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    /** Shown while the tab is not selected; without it the one icon is tinted instead. */
    public BottomNavigationItem setInactiveIcon(Drawable inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
        return this;
    }

    public BottomNavigationItem setBadgeItem(BadgeItem badgeItem) {
        this.badgeItem = badgeItem;
        return this;
    }
}
