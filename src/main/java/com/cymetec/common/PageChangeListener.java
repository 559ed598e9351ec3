/*
 * Gives the ViewPager page-change callbacks a name of their own and adds no methods.
 */
package com.cymetec.common;

import androidx.viewpager.widget.ViewPager;

public abstract interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
