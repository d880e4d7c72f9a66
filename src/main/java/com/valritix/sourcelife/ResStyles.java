package com.valritix.sourcelife;

/**
 * The styleables of the app's own views (res/values/attrs.xml). The views read their attributes by
 * index, in the order of the attribute names there.
 */
public final class ResStyles {
    private ResStyles() {
    }

    public static final class Styleable {
        private Styleable() {
        }

        /** 0 funIcon, 1 funTxt */
        public static final int[] ClassifySelectItem = R.styleable.ClassifySelectItem;
        /** 0 line_arrow, 1 line_bordered, 2 line_content, 3 line_content_color, 4 line_icon, 5 line_title, 6 line_title_color */
        public static final int[] CustomLine = R.styleable.CustomLine;
        /** 0 itemTxt */
        public static final int[] CustomFiltrateView = R.styleable.CustomFiltrateView;
    }
}
