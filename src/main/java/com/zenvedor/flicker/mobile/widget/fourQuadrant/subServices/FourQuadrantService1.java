/*
 * Empty subclass that gives the first quadrant list its own service component.
 */
package com.zenvedor.flicker.mobile.widget.fourQuadrant.subServices;

import com.zenvedor.flicker.mobile.widget.fourQuadrant.FourQuadrantService;

public class FourQuadrantService1 extends FourQuadrantService { }
