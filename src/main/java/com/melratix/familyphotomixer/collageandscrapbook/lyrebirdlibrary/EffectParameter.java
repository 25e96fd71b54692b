/*
 * Holds one picture's adjustment values together with an id taken from a counter shared by all
 * instances. A fresh instance gets a new id, while a copy made through the copy constructor or set
 * carries the source's id. reset returns the values to zero without touching the id, and isChanged
 * reports whether any value is non-zero.
 */
package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

/**
 * The effect parameter: the values EffectFragment applies to one picture. Brightness, contrast
 * and saturation run from -100 to 100 with 0 leaving the picture as it is; the indexes point into
 * EffectResources' texture, overlay and border arrays, where 0 is none.
 */
public class EffectParameter {

    /**
     * Shared by all instances and incremented before use, so the first new instance gets id 1 and
     * the next gets 2.
     */
    static int lastId;

    /** Which picture these values belong to; a copy keeps it. */
    int id;
    public int brightness;
    public int contrast;
    public int saturation;
    public int textureIndex;
    public int overlayIndex;
    public int borderIndex;

    /** Neutral values under a new id. */
    public EffectParameter() {
        this.id = ++lastId;
    }

    /**
     * Goes through set, so the copy takes the source's id and does not consume a new one from
     * lastId.
     */
    public EffectParameter(EffectParameter other) {
        set(other);
    }

    public int getId() {
        return this.id;
    }

    /**
     * Overwrites all seven fields, the id included; other must not be null.
     */
    public void set(EffectParameter other) {
        this.id = other.id;
        this.brightness = other.brightness;
        this.contrast = other.contrast;
        this.saturation = other.saturation;
        this.textureIndex = other.textureIndex;
        this.overlayIndex = other.overlayIndex;
        this.borderIndex = other.borderIndex;
    }

    /** Back to the neutral values; the id stays. */
    public void reset() {
        this.brightness = 0;
        this.contrast = 0;
        this.saturation = 0;
        this.textureIndex = 0;
        this.overlayIndex = 0;
        this.borderIndex = 0;
    }

    /** True when any value differs from the neutral one. */
    public boolean isChanged() {
        return brightness != 0 || contrast != 0 || saturation != 0
                || textureIndex != 0 || overlayIndex != 0 || borderIndex != 0;
    }
}
