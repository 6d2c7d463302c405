// Stand-in for the float-menu library's menu class: the state FloatMenuToggleListener swaps.
package com.yw.game.floatmenu;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatMenu {
    public boolean expanded;                  // true while the menu is expanded
    public WindowManager windowManager;       // the window the menu lives in
    public View menuView;                     // the expanded menu
    public View iconView;                     // the collapsed icon
    public ViewGroup.LayoutParams iconParams; // the collapsed icon's layout
}
