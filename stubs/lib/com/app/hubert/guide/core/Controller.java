// Stand-in for NewbieGuide's Controller (com.app.hubert.guide): puts each guide page over the
// activity's content, its shade with the highlighted views cut out and its layout on top; a tap
// goes to the next page, and after the last the guide is removed. Without alwaysShow a label
// shows once, as remembered in SharedPreferences.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private FrameLayout guideLayout;
    private int current = -1;

    public Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (builder.activity == null || builder.pages.isEmpty()) return;
        SharedPreferences sp = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.persistent && sp.getBoolean(builder.label, false)) return;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        guideLayout = new FrameLayout(builder.activity);
        guideLayout.setClickable(true);
        guideLayout.setOnClickListener(v -> showPage(current + 1));
        content.addView(guideLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sp.edit().putBoolean(builder.label, true).apply();
        showPage(0);
        if (builder.guideChangedListener != null) builder.guideChangedListener.onShowed(this);
    }

    public boolean isShowing() {
        return guideLayout != null;
    }

    public void showPage(int index) {
        if (guideLayout == null) return;
        if (index >= builder.pages.size()) {
            remove();
            return;
        }
        current = index;
        GuidePage page = builder.pages.get(index);
        guideLayout.removeAllViews();
        guideLayout.addView(new Shade(guideLayout.getContext(), page));
        if (page.layoutResId != 0) {
            LayoutInflater.from(guideLayout.getContext()).inflate(page.layoutResId, guideLayout, true);
        }
        if (builder.pageChangedListener != null) builder.pageChangedListener.onPageChanged(index);
    }

    public void remove() {
        if (guideLayout == null) return;
        ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        guideLayout = null;
        if (builder.guideChangedListener != null) builder.guideChangedListener.onRemoved(this);
    }

    /** Paints the page's shade and clears each highlight from it. */
    private static class Shade extends View {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Shade(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.backgroundColor);
            int[] origin = new int[2];
            getLocationOnScreen(origin);
            for (HighLight highLight : page.highLights) {
                RectF r = highLight.getRectF();
                r.offset(-origin[0], -origin[1]);
                switch (highLight.shape) {
                    case CIRCLE:
                        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(r, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(r, highLight.round, highLight.round, clear);
                        break;
                    default:
                        canvas.drawRect(r, clear);
                }
            }
        }
    }
}
