/*
 * Empty subclass that gives the third quadrant list its own service component.
 */
package com.zenvedor.flicker.mobile.widget.fourQuadrant.subServices;

import com.zenvedor.flicker.mobile.widget.fourQuadrant.FourQuadrantService;

public class FourQuadrantService3 extends FourQuadrantService { }
