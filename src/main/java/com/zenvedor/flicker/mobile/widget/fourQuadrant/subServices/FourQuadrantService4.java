/*
 * Empty subclass that gives the fourth quadrant list its own service component.
 */
package com.zenvedor.flicker.mobile.widget.fourQuadrant.subServices;

import com.zenvedor.flicker.mobile.widget.fourQuadrant.FourQuadrantService;

public class FourQuadrantService4 extends FourQuadrantService { }
