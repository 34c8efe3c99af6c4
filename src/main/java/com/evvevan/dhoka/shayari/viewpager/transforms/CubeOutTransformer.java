package com.evvevan.dhoka.shayari.viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns each page about the edge it shares with its neighbour, as the faces of a cube turned
 * outward.
 */
public class CubeOutTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		// Pages left of centre turn about their right edge and the others about their left. At
		// position 1 the page is at 90 degrees and seen edge-on.
		page.setPivotX(position < 0f ? page.getWidth() : 0f);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setRotationY(90f * position);
	}
}
