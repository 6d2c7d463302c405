package com.lormefen.fullscreenad;

import android.view.View;

public class FloatMenuToggleListener implements View.OnClickListener {
    public final com.yw.game.floatmenu.o00oOoo floatMenu;

    public FloatMenuToggleListener(com.yw.game.floatmenu.o00oOoo floatMenu) {
        this.floatMenu = floatMenu;
    }

    @Override
    public void onClick(View view) {
        if (floatMenu.ooOO00Oo) {
            try {
                floatMenu.چ.removeViewImmediate(floatMenu.oo0O0OoO);
                floatMenu.چ.addView(floatMenu.ݝ, floatMenu.O0000OO);
            } catch (Exception e) {
                e.printStackTrace();
            }
            floatMenu.ooOO00Oo = false;
        }
    }
}
