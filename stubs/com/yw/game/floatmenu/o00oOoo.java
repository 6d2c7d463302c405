// Stand-in for the float-menu library's obfuscated menu class: the state FloatMenuToggleListener swaps.
package com.yw.game.floatmenu;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class o00oOoo {
    public boolean ooOO00Oo;              // true while the menu is expanded
    public WindowManager چ;               // the window the menu lives in
    public View oo0O0OoO;                 // the expanded menu
    public View ݝ;                        // the collapsed icon
    public ViewGroup.LayoutParams O0000OO; // the collapsed icon's layout
}
