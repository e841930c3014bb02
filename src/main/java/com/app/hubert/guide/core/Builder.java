package com.app.hubert.guide.core;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds guide settings in public fields. pages starts as an empty list, so pages can be appended
 * without a null check.
 */
public class Builder {

    /**
     * context
     */
    public Activity activity;

    public String label;

    public boolean persistent;

    public int mode = 1;

    /**
     * Anchor view
     */
    public View anchor;

    /**
     * list of Guide for the tip view
     */
    public List<GuidePage> pages = new ArrayList<>();

    /**
     * callback for guide hide or show
     */
    public OnGuideChangedListener guideChangedListener;

    /**
     * callback for page hide or show.
     */
    public OnPageChangedListener pageChangedListener;

    /**
     * the fragment
     */
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public Builder(androidx.fragment.app.Fragment supportFragment) {
        this.supportFragment = supportFragment;
        // supportFragment must not be null. It is dereferenced here, so a null argument throws
        // NullPointerException before activity is assigned.
        activity = supportFragment.getActivity();
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * True shows the guide every time; false shows it once per label.
     */
    public Builder alwaysShow(boolean b) {
        this.persistent = b;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.guideChangedListener = listener;
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }

}
