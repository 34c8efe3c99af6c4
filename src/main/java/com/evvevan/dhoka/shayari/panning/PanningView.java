/*
 * An ImageView whose constructor makes a PanningViewAttacher, which switches the view to matrix
 * scaling; startPanning and the page-stop listener are passed straight to that attacher.
 */
package com.evvevan.dhoka.shayari.panning;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PanningView extends ImageView {

	private final PanningViewAttacher mAttacher;

	public PanningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttacher = new PanningViewAttacher(this);
	}

	public void startPanning() {
		mAttacher.startPanning();
	}

	public void setOnPageStopListener(PanningViewAttacher.IOnPageEndListener listener) {
		mAttacher.setOnPageEndListener(listener);
	}
}
