/*
 * Puts a small draggable icon over an activity's window; tapping it fades a text box in or out
 * beside the icon. The views are built lazily on the first show, and the container is added to or
 * removed from the decor view through decorView.post. A drag moves the icon within the screen, and
 * on release it snaps to the nearer left or right edge. The text box opens on whichever side of
 * the icon faces the middle of the screen, at most 70% of the screen wide.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gamers.csxfx.mi.StringFog;

public class ProbNotice {

    /**
     * Supplies the window whose decor view hosts the container, as well as the resources used for
     * sizes and the icon.
     */
    private final Activity context;
    private FrameLayout container;
    private ImageView iconView;
    private ScrollView scrollView;
    private TextView infoView;
    /**
     * Stays null until the first show, so it also marks whether setupViews has run.
     */
    private ViewGroup decorView;
    private String infoText;

    /**
     * Starts with empty text; show(String) can set the text later.
     */
    public ProbNotice(Activity context) {
        this(context, "");
    }

    public ProbNotice(Activity context, String infoText) {
        this.context = context;
        this.infoText = infoText;
    }

    /**
     * Passing null keeps the current text and only makes the icon visible.
     */
    public void show(){
        show(null);
    }

    /**
     * The text is replaced only when non-empty. The parent check avoids queuing an add when the
     * container is already attached; showContainer checks again because two posts may be queued
     * before either runs.
     */
    public void show(String infoText) {
        if (decorView == null) {
            decorView = (ViewGroup) context.getWindow().getDecorView();
            setupViews();
        }

        if (infoText != null && !infoText.isEmpty()) {
            this.infoText = infoText;
            infoView.setText(infoText);
        }

        if (container.getParent() == null) {
            decorView.post(this::showContainer);
        }
    }

    /**
     * The box fades out over 200 ms and is then set to GONE. The container's removal is posted
     * right away and does not wait for the fade.
     */
    public void hide(){
        if (container.getParent() != null) {
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.animate().alpha(0f).setDuration(200).withEndAction(this::hideScrollView).start();
            }
            decorView.post(this::removeContainer);
        }
    }

    /**
     * Rounds to the nearest pixel; 58 dp at density 2.0 gives 116.5, which is cast to 116.
     */
    private int dp2px(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads the system display metrics, not the activity's own resources; the drag clamp, the edge
     * snap and the box width all use this.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The container fills the screen. The icon sits at the left edge, and the scroll view holding
     * the text starts hidden.
     */
    private void setupViews() {
        container = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(rootParams);

        iconView = new ImageView(context);
        // Looks up a drawable by decrypted name and type; a result of 0 means it is missing, and a
        // platform icon is used instead.
        int resId = context.getResources().getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                context.getPackageName()
        );
        if (resId > 0) {
            iconView.setImageResource(resId);
        } else {
            iconView.setImageResource(android.R.drawable.ic_menu_report_image);
        }

        int iconSizePx = dp2px(58);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSizePx, iconSizePx);
        iconParams.leftMargin = 0;
        // Starts 70% down the screen; on a 2000 px tall display that is a top margin of 1400.
        iconParams.topMargin = (int)(getScreenHeight() * 0.7);
        iconView.setLayoutParams(iconParams);
        container.addView(iconView);

        scrollView = new ScrollView(context);
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        scrollView.setLayoutParams(scrollViewParams);

        infoView = new TextView(context);
        // ARGB color: white with alpha 0xCC, so the box is partly transparent.
        infoView.setBackgroundColor(0xCCFFFFFF);
        infoView.setTextColor(0xFF000000);
        infoView.setPadding(20, 20, 20, 20);
        infoView.setText(infoText);
        scrollView.addView(infoView);
        scrollView.setVisibility(View.GONE);
        container.addView(scrollView);

        iconView.setOnClickListener(this::onIconClicked);
        setupDragLogic();

        // With clipping turned off, children are not cut off at the container's bounds.
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragLogic() {
        // On ACTION_DOWN it records the raw touch point and the icon's margins. On ACTION_MOVE it
        // moves the icon by the finger's offset once a drag has started. On ACTION_UP it treats a
        // touch that never started a drag as a click, and otherwise snaps the icon to an edge.
        iconView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int origX, origY;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        origX = params.leftMargin;
                        origY = params.topMargin;
                        isDragging = false;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // The icon cannot be moved while the box is open, so the box stays next to
                        // it.
                        if (scrollView.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        // A move of more than 5 px on either axis starts a drag, and it stays a
                        // drag until the next ACTION_DOWN.
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) isDragging = true;
                        if (isDragging) {
                            // Keeps the icon on screen; with a 1080 px width and a 116 px icon,
                            // leftMargin stays in 0..964.
                            params.leftMargin = Math.max(0, Math.min(origX + dx, getScreenWidth() - v.getWidth()));
                            params.topMargin = Math.max(0, Math.min(origY + dy, getScreenHeight() - v.getHeight()));
                            v.setLayoutParams(params);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        if (!isDragging) {
                            iconView.performClick();
                        } else {
                            // Compares the icon's center with the middle of the screen; leftMargin
                            // 400 with width 116 gives 458 < 540, so it snaps to 0.
                            if (params.leftMargin + v.getWidth() / 2 < getScreenWidth() / 2) {
                                params.leftMargin = 0;
                            } else {
                                params.leftMargin = getScreenWidth() - v.getWidth();
                            }
                            v.setLayoutParams(params);
                            iconView.bringToFront();
                        }
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
            }
        });
    }

    private void onIconClicked(View v) {
        toggleInfoBox();
    }

    /**
     * Static entry point that calls the private click handler on the given instance.
     */
    public static void onIconClicked(ProbNotice n, View v) {
        n.onIconClicked(v);
    }

    /**
     * The box layout is recomputed on every toggle, including when closing. measure(0, 0) measures
     * the text with no size limit, and the width is capped at 70% of the screen. The top of the
     * box lines up with the icon. Example: 1080 px screen, cap 756, icon at 964 with width 116;
     * its center is 1022 ≥ 540, so a full-width box starts at 964 − 756 = 208.
     */
    private void toggleInfoBox() {
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        infoView.measure(0, 0);
        scrollParams.width = Math.min(infoView.getMeasuredWidth(), (int) (getScreenWidth() * 0.7));
        scrollParams.topMargin = iconParams.topMargin;

        if (iconParams.leftMargin + iconView.getWidth() / 2 < getScreenWidth() / 2) {
            scrollParams.leftMargin = iconParams.leftMargin + iconView.getWidth();
        } else {
            scrollParams.leftMargin = iconParams.leftMargin - scrollParams.width;
        }

        scrollView.setLayoutParams(scrollParams);

        // When closing, the box is set to GONE only after its 200 ms fade finishes.
        if (scrollView.getVisibility() == View.VISIBLE) {
            scrollView.animate().alpha(0f).setDuration(200).withEndAction(this::hideInfoBox).start();
        } else {
            // Alpha is reset to 0 before showing so the fade-in starts from transparent.
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate().alpha(1f).setDuration(200).start();
        }
    }

    private void hideScrollView() {
        scrollView.setVisibility(View.GONE);
    }

    /**
     * The first bringToFront raises the container above the decor view's other children; the
     * second raises the icon above the text box inside the container.
     */
    private void showContainer() {
        if (container.getParent() == null) {
            decorView.addView(container);
        }
        container.bringToFront();
        iconView.bringToFront();
    }

    private void hideInfoBox() {
        scrollView.setVisibility(View.GONE);
    }

    private void removeContainer() {
        decorView.removeView(container);
    }
}
