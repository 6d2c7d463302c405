/*
 * Subclasses get the SDK's template-ad listener methods plus onLoaded, which receives a
 * TemplateResult pairing the ads with their view.
 */
package com.lormefen.fullscreenad;

import com.xiaomi.ad.mediation.template.MMAdTemplate;

// Base of the template-ad load listeners. onLoaded takes the loaded ads with their rendered view.
public abstract class TemplateLoadCallback implements MMAdTemplate.TemplateAdListener {
    /**
     * Public and unset here, so it stays null until a creator assigns it.
     */
    public String defaultPositionId;

    public abstract void onLoaded(TemplateResult result);
}
