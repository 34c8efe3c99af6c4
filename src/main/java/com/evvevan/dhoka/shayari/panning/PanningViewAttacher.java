package com.evvevan.dhoka.shayari.panning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Pans the drawable of an ImageView once across the view, scaled to fill its height, and then
 * tells the listener set by that time.
 */
public class PanningViewAttacher {

	public interface IOnPageEndListener {
		void onPageStoped();
	}

	private static final long DURATION = 5000;

	private final ImageView mImageView;
	private final Matrix mMatrix = new Matrix();
	private IOnPageEndListener mListener;

	public PanningViewAttacher(ImageView imageView) {
		mImageView = imageView;
		// setImageMatrix in pan has no effect unless the scale type is MATRIX.
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
	}

	public void setOnPageEndListener(IOnPageEndListener listener) {
		mListener = listener;
	}

	public void startPanning() {
		// Each call starts its own animator, so two calls run two pans that both write mMatrix and
		// both call the listener.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				pan(animation.getAnimatedFraction());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mListener != null) {
					mListener.onPageStoped();
				}
			}
		});
		animator.start();
	}

	// The view may be laid out only after panning starts, so its size is read at each step.
	private void pan(float fraction) {
		Drawable drawable = mImageView.getDrawable();
		// A missing drawable or zero height would make scale a division by zero, so that frame is
		// skipped.
		if (drawable == null || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float scale = (float) mImageView.getHeight() / drawable.getIntrinsicHeight();
		// Example: a 2000x1000 drawable in a 500x1000 view gives scale 1 and overflow 1500, so the
		// image slides 1500 px left by the end. A narrower image gives negative overflow and
		// slides right.
		float overflow = drawable.getIntrinsicWidth() * scale - mImageView.getWidth();
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(-overflow * fraction, 0);
		mImageView.setImageMatrix(mMatrix);
	}
}
