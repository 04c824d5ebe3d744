/*
 * Empty subclass of DekuProcessBase, kept by @Keep; all behavior comes from the base class.
 */
package com.google.android.play.deku;

import androidx.annotation.Keep;

import internal.DekuProcessBase;

@Keep
public final class DekuContentProvider$Process1 extends DekuProcessBase{
}
