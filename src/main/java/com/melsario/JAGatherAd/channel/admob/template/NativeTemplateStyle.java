package com.melsario.JAGatherAd.channel.admob.template;

/**
 * The look of a TemplateView. The adapter builds it with no settings, so the template keeps its
 * own colours.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
