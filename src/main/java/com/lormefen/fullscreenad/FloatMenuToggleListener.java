/*
 * Collapses an expanded FloatMenu back to its icon on click, and does nothing when the menu is
 * already collapsed.
 */
package com.lormefen.fullscreenad;

import android.view.View;

import com.yw.game.floatmenu.FloatMenu;

public class FloatMenuToggleListener implements View.OnClickListener {
    public final FloatMenu floatMenu;

    public FloatMenuToggleListener(FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    @Override
    public void onClick(View view) {
        if (floatMenu.expanded) {
            try {
                // The menu view is removed before the icon is added, and expanded becomes false
                // even if either window call throws.
                floatMenu.windowManager.removeViewImmediate(floatMenu.menuView);
                floatMenu.windowManager.addView(floatMenu.iconView, floatMenu.iconParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            floatMenu.expanded = false;
        }
    }
}
