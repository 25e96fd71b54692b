/*
 * An image view with zoom and pan that draws crop handles over the image and keeps each handle's
 * matrix in step with it. Pans post-translate every handle, while scale changes and layout reset
 * each handle to the unrotated image matrix. On touch, down picks the first handle hit, move drags
 * or grows it, and release zooms so the handle fills about 60% of the view before panning it back
 * inside the view.
 */
package com.melratix.familyphotomixer.mirrorandshape.soundcloud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ZoomImageView
{
	/**
	 * Cast to CropActivity in onTouchEvent, so this view has to be hosted by that activity.
	 */
	Context context = getContext();
	ArrayList<CropHandle> handles;
	CropHandle activeHandle;
	private int hitMode;
	private float lastX;
	private float lastY;
	private int pointerId;
	
	public CropImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.handles = new ArrayList<CropHandle>();		
	}

	public CropImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.handles = new ArrayList<CropHandle>();		
	}

	public CropImageView(Context context) 
	{
		super(context);
		this.handles = new ArrayList<CropHandle>();		
	}	
	
	private void keepInBounds(CropHandle h)
	{
		Rect r = h.bounds;

		// correct the left/top overflow first, otherwise the right/bottom one
		int x = Math.max(0, getLeft() - r.left);
		// With getLeft() 0 and r.left -30, x becomes 30 and the view pans right. Only when the
		// left side fits is the right edge checked, so getRight() 1080 and r.right 1100 give -20.
		if (x == 0) x = Math.min(0, getRight() - r.right);
		
		int y = Math.max(0, getTop() - r.top);
		if (y == 0) y = Math.min(0, getBottom() - r.bottom);
		
		if ((x != 0) || (y != 0)) panBy(x,y);
	}
	
	private void zoomToHandle(CropHandle h)
	{
		Rect r = h.bounds;
		float w = r.width();
		float hh = r.height();
		
		//determine new scale
		float newScale = Math.min(getWidth()/w * 0.6f, getHeight()/hh * 0.6f);
		// The target fills 60% of the view on the tighter axis, is relative to the current scale,
		// and is never below 1. A 1000x800 view and a 250x400 handle at scale 1 give min(2.4, 1.2)
		// = 1.2.
		newScale = Math.max(1,newScale * getScale());
		
		// Animates only when the change exceeds 10% of the new scale. Going from 1 to 1.2 gives
		// 0.17, so it zooms over 300 ms around the crop centre mapped into view coordinates.
		if (Math.abs(newScale - getScale())/newScale > .1)
		{
			float[] c = new float[] { h.cropRect.centerX(), h.cropRect.centerY()};
			getUnrotatedMatrix().mapPoints(c);
			animateZoom(newScale, c[0], c[1], 300);
		}
		keepInBounds(h);
	}

	@Override
	protected void translateBy(float dx, float dy)
	{
		super.translateBy(dx, dy);
		for(CropHandle h : handles) {
			h.matrix.postTranslate(dx, dy);
			h.update();
		}
	}
		
	@Override
	protected void transformBy(float dscale, float x0, float y0)
	{
		super.transformBy(dscale, x0, y0);
		for(CropHandle h : handles) {
			// Unlike translateBy, a scale change resets each handle to the full unrotated matrix
			// instead of adding an offset.
			h.matrix.set(getUnrotatedMatrix());
			h.update();
		}
	}		
	
	public void addHandle(CropHandle h)
    {
    	handles.add(h);
    	invalidate();
    }
	
	@Override
	protected void onDraw(Canvas canvas) 
    {
    	super.onDraw(canvas);

    	for(CropHandle h : handles) {
    		h.draw(canvas);
    	}    	
	}	
	
	 @Override 
	 protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	 {  
		 super.onLayout(changed, left, top, right, bottom);  

		 // Layout that happens before an image is set leaves the handles untouched.
		 if (ZoomImageView.getImage() == null) return;			 

		 for(CropHandle h : handles) {
			 h.matrix.set(getUnrotatedMatrix());
			 h.update();
			 if (h.needsZoom()) zoomToHandle(h);
		 }
	 }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(((CropActivity) context).isLocked()) return false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first handle hit takes the gesture. Any hit mode other than GROW_NONE or MOVE means Grow.
			for(CropHandle h : handles) {
				// hit mode GROW_NONE: touch missed this handle, MOVE: touch inside it
				int mode = h.hitTest(event.getX(), event.getY());
			    if (mode != CropHandle.GROW_NONE)			    	
			    {
			    	hitMode = mode;
			    	activeHandle = h;
			    	lastX = event.getX();
			    	lastY = event.getY();
			    	pointerId = event.getPointerId(event.getActionIndex());
			    	activeHandle.setMode(mode == CropHandle.MOVE ? CropHandle.Mode.Move : CropHandle.Mode.Grow);
			    	break;
			    }
			}
			return true;
			
		case MotionEvent.ACTION_MOVE:

			// Only the pointer that started the gesture moves the handle, by the delta from its
			// last position, which is then updated.
			if ((activeHandle != null) && (event.getPointerId(event.getActionIndex()) == pointerId))
			{
				activeHandle.moveBy(hitMode, event.getX() - lastX, event.getY() - lastY);				
				lastX = event.getX();
				lastY = event.getY();
			}
			// When zoomed, the gesture continues without endGesture; at scale 1 it falls through
			// to endGesture.
			if(getScale() != 1) 
				return true;
			break;
			
		case MotionEvent.ACTION_UP:
			if (activeHandle != null)
			{
				zoomToHandle(activeHandle);
				activeHandle.setMode(CropHandle.Mode.None);
			}
			activeHandle = null;
			break;

		default:
			// Pointer down and up actions carry an index in getAction(), so they also land here
			// and are consumed without ending the gesture.
			return true;
		}
		endGesture();
		return true;
	}	
}
