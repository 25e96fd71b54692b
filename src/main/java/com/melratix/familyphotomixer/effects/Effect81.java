package com.melratix.familyphotomixer.effects;

/**
 * Stand-in: the shape of this PhotoEffect slot is the plain oval of OvalEffect.
 */
public class Effect81 extends OvalEffect
{
}
