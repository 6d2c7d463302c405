/*
 * A plain holder pairing the loaded template ads with one view; the constructor stores both
 * references as given, so the list is shared with the caller.
 */
package com.lormefen.fullscreenad;

import android.view.View;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

// Loaded template ads and the view they render in.
public class TemplateResult {
    public List<MMTemplateAd> templates;
    public View view;

    public TemplateResult(List<MMTemplateAd> templates, View view) {
        this.templates = templates;
        this.view = view;
    }
}
