package com.melratix.familyphotomixer;

/**
 * Attribute arrays of the app's own views, as declared in res/values/attrs.xml.
 */
public class StyleableIds {
    public static class Attrs {
        /**
         * Index 0 the colour array resource, 1 the orientation, 2 the selected position.
         */
        public static final int[] LineColorPicker = R.styleable.LineColorPicker;
    }
}
