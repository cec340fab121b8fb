package com.e23.ishandong.myview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that a pinch zooms about the fingers and a one-finger drag moves.
 */
public class ZoomableImageView extends ImageView {

	private Matrix mMatrix = new Matrix();
	private ScaleGestureDetector mScaleDetector;
	private boolean mDragging;
	private float mLastX, mLastY;

	public ZoomableImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						setImageMatrix(mMatrix);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (mDragging && action == MotionEvent.ACTION_MOVE) {
			mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
			setImageMatrix(mMatrix);
		}
		// Only a lone finger drags; a second one ends the drag until the pinch is over.
		mDragging = event.getPointerCount() == 1 && action != MotionEvent.ACTION_UP;
		mLastX = event.getX();
		mLastY = event.getY();
		return true;
	}
}
