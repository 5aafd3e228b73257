// Stand-in for MenuItem of SlideAndDragListView (com.yydcdut.sdlv), which no registry serves: one
// button of a row's swipe menu.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public final class MenuItem {
    public final int width;
    public final Drawable background;
    public final int direction;
    public final Drawable icon;

    private MenuItem(Builder builder) {
        width = builder.width;
        background = builder.background;
        direction = builder.direction;
        icon = builder.icon;
    }

    public static class Builder {
        private int width;
        private Drawable background;
        private int direction = 1;
        private Drawable icon;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
