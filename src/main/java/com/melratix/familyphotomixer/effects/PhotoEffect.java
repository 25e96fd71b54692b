/*
 * Defines the base type for drawing effects and a process-wide table of 108 effect instances,
 * indexed 0 to 107, built once when the class is first initialized. draw receives a canvas, a
 * rectangle given as x, y, w and h, and a rotated flag, and each concrete subclass supplies its
 * own body. The static fields selectedIndex, strokeWidth, enabled and colorFilter are shared by
 * every instance and subclass, so changing one changes it for all effects at once. Only xfermode
 * belongs to each instance.
 */
package com.melratix.familyphotomixer.effects;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.Log;

public abstract class PhotoEffect
{
    /**
     * Starts at -1, which is not a valid index into effects (0 to 107), so code that reads it must
     * check the range before indexing the table.
     */
    public static int selectedIndex = -1;
    /**
     * Default stroke width of 9.0; because it is static, one assignment changes it for every
     * effect.
     */
    public static float strokeWidth = 9.0f;
    /**
     * Set to CLEAR by the constructor, so drawing with it makes the covered pixels transparent; it
     * is public, so a single effect can replace its own mode.
     */
    public Xfermode xfermode;
    /**
     * An uninitialized static boolean, so it starts false.
     */
    public static boolean enabled;
    /**
     * Shared by all subclasses and null until something assigns it, so code using it must allow
     * for null.
     */
    protected static ColorFilter colorFilter;

    /**
     * Allocated here, before the static block below, because Java runs static initializers in
     * source order; moving this declaration after the block would leave effects null when the
     * block writes into it. The length 108 matches slots 0 to 107.
     */
    public static PhotoEffect[] effects = new PhotoEffect[108];

    public PhotoEffect()
    {
        // Runs for every subclass instance, including the 108 created in the static block, so each
        // one gets its own CLEAR mode object.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    /**
     * Subclasses draw into the rectangle with origin x, y and size w by h; rotated is passed
     * through for the subclass to interpret.
     */
    public abstract void draw(Canvas canvas, float x, float y, float w, float h, boolean rotated);
    /**
     * Empty body, so calling it draws nothing: a no-op with the same parameters as draw.
     */
    public void drawNone(Canvas canvas, float x, float y, float w, float h, boolean rotated)
    {

    }

    static
    {
            // Slot i gets a new instance of the class numbered i. The creations run in order
            // inside one try, so if a constructor throws an Exception, every higher slot stays
            // null and the error is only logged.
            try {
        effects[0] = new Effect0();
        effects[1] = new Effect1();
        effects[2] = new Effect2();
        effects[3] = new Effect3();
        effects[4] = new Effect4();
        effects[5] = new Effect5();
        effects[6] = new Effect6();
        effects[7] = new Effect7();
        effects[8] = new Effect8();
        effects[9] = new Effect9();
        effects[10] = new Effect10();
        effects[11] = new Effect11();
        effects[12] = new Effect12();
        effects[13] = new Effect13();
        effects[14] = new Effect14();
        effects[15] = new Effect15();
        effects[16] = new Effect16();
        effects[17] = new Effect17();
        effects[18] = new Effect18();
        effects[19] = new Effect19();
        effects[20] = new Effect20();
        effects[21] = new Effect21();
        effects[22] = new Effect22();
        effects[23] = new Effect23();
        effects[24] = new Effect24();
        effects[25] = new Effect25();
        effects[26] = new Effect26();
        effects[27] = new Effect27();
        effects[28] = new Effect28();
        effects[29] = new Effect29();
        effects[30] = new Effect30();
        effects[31] = new Effect31();
        effects[32] = new Effect32();
        effects[33] = new Effect33();
        effects[34] = new Effect34();
        effects[35] = new Effect35();
        effects[36] = new Effect36();
        effects[37] = new Effect37();
        effects[38] = new Effect38();
        effects[39] = new Effect39();
        effects[40] = new Effect40();
        effects[41] = new Effect41();
        effects[42] = new Effect42();
        effects[43] = new Effect43();
        // Slots 44 to 69 use classes from the extraeffects package, so their names are fully
        // qualified; every other slot uses a class from this package.
        effects[44] = new com.melratix.familyphotomixer.extraeffects.Effect44();
        effects[45] = new com.melratix.familyphotomixer.extraeffects.Effect45();
        effects[46] = new com.melratix.familyphotomixer.extraeffects.Effect46();
        effects[47] = new com.melratix.familyphotomixer.extraeffects.Effect47();
        effects[48] = new com.melratix.familyphotomixer.extraeffects.Effect48();
        effects[49] = new com.melratix.familyphotomixer.extraeffects.Effect49();
        effects[50] = new com.melratix.familyphotomixer.extraeffects.Effect50();
        effects[51] = new com.melratix.familyphotomixer.extraeffects.Effect51();
        effects[52] = new com.melratix.familyphotomixer.extraeffects.Effect52();
        effects[53] = new com.melratix.familyphotomixer.extraeffects.Effect53();
        effects[54] = new com.melratix.familyphotomixer.extraeffects.Effect54();
        effects[55] = new com.melratix.familyphotomixer.extraeffects.Effect55();
        effects[56] = new com.melratix.familyphotomixer.extraeffects.Effect56();
        effects[57] = new com.melratix.familyphotomixer.extraeffects.Effect57();
        effects[58] = new com.melratix.familyphotomixer.extraeffects.Effect58();
        effects[59] = new com.melratix.familyphotomixer.extraeffects.Effect59();
        effects[60] = new com.melratix.familyphotomixer.extraeffects.Effect60();
        effects[61] = new com.melratix.familyphotomixer.extraeffects.Effect61();
        effects[62] = new com.melratix.familyphotomixer.extraeffects.Effect62();
        effects[63] = new com.melratix.familyphotomixer.extraeffects.Effect63();
        effects[64] = new com.melratix.familyphotomixer.extraeffects.Effect64();
        effects[65] = new com.melratix.familyphotomixer.extraeffects.Effect65();
        effects[66] = new com.melratix.familyphotomixer.extraeffects.Effect66();
        effects[67] = new com.melratix.familyphotomixer.extraeffects.Effect67();
        effects[68] = new com.melratix.familyphotomixer.extraeffects.Effect68();
        effects[69] = new com.melratix.familyphotomixer.extraeffects.Effect69();
        effects[70] = new Effect70();
        effects[71] = new Effect71();
        effects[72] = new Effect72();
        effects[73] = new Effect73();
        effects[74] = new Effect74();
        effects[75] = new Effect75();
        effects[76] = new Effect76();
        effects[77] = new Effect77();
        effects[78] = new Effect78();
        effects[79] = new Effect79();
        effects[80] = new Effect80();
        effects[81] = new Effect81();
        effects[82] = new Effect82();
        effects[83] = new Effect83();
        effects[84] = new Effect84();
        effects[85] = new Effect85();
        effects[86] = new Effect86();
        effects[87] = new Effect87();
        effects[88] = new Effect88();
        effects[89] = new Effect89();
        effects[90] = new Effect90();
        effects[91] = new Effect91();
        effects[92] = new Effect92();
        effects[93] = new Effect93();
        effects[94] = new Effect94();
        effects[95] = new Effect95();
        effects[96] = new Effect96();
        effects[97] = new Effect97();
        effects[98] = new Effect98();
        effects[99] = new Effect99();
        effects[100] = new Effect100();
        effects[101] = new Effect101();
        effects[102] = new Effect102();
        effects[103] = new Effect103();
        effects[104] = new Effect104();
        effects[105] = new Effect105();
        effects[106] = new Effect106();
        effects[107] = new Effect107();
        }
        catch (Exception error)
        {
            // Logs at debug level under the tag Exception and does not rethrow, so class
            // initialization still completes, possibly with null slots.
            Log.d("Exception", error.getMessage());
        }
    }
}
