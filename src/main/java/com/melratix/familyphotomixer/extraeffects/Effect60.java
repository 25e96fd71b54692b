package com.melratix.familyphotomixer.extraeffects;

import com.melratix.familyphotomixer.effects.OvalEffect;

/**
 * Stand-in: the shape of this PhotoEffect slot is the plain oval of OvalEffect.
 */
public class Effect60 extends OvalEffect
{
}
