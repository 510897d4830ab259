/*
 * A plain view that slides from one offset to another with a TranslateAnimation. Callers set the
 * offsets and the duration through the setters, then call startMove, which builds the animation on
 * first use and reuses it afterwards. Setters called after that first startMove only take effect
 * if createAnimation is called again. setLayoutSize needs the view to already have LinearLayout
 * params.
 */
package com.dralavia.trueorfalse.split_mode;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class TimeLineCustomView extends View{
	
	private TranslateAnimation animation;
	private int fromX;
	private int fromY;
	private int toX;
	private int toY;
	private long animDuration;

	public void setLayoutSize(int width, int height) {
		// This throws ClassCastException unless the view's params are LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		params.width = width;
		params.height = height;
	}

	public TimeLineCustomView(Context context) {
		super(context);
		init();
	}

	public TimeLineCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TimeLineCustomView(Context context, AttributeSet attrs, int defStyle, Context otherContext) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
	
		
	}
	
	public void startMove() {

		// Built lazily here, so the offsets and duration must be set before the first startMove.
		if(animation == null){
			createAnimation();
		}
		Log.d("Anim_move_log", "fromX = " + fromX + "  toX = " + toX);
		Log.d("Anim_move_log", "fromY = " + fromY + "  toY = " + toY);
		Log.i("Anim_","Anim started");
		startAnimation(animation);
	}
	
	/*************************************
	 * Create translation animation view
	 * **********************************/
	public void createAnimation(){
		
		// The offsets are pixel deltas from the view's own position, and the argument order is
		// fromX, toX, fromY, toY.
		animation = new TranslateAnimation(fromX, toX, fromY, toY);
		// The duration is 0 if setAnimDuration was never called.
		animation.setDuration(animDuration);
	}
	
	/*******************************
	 * Setter methods
	 * ****************************/
	public void setAnimDuration(long duration) {
		animDuration = duration;
	}
	/**
	 * This takes a color int, not a resource id.
	 */
	public void setBackground(int color){
		this.setBackgroundColor(color);
	}
	public void setFromX(int fromX){
		this.fromX = fromX;
	}
	public void setFromY(int fromY){
		this.fromY = fromY;
	}
	public void setToX(int toX){
		this.toX = toX;
	}
	public void setToY(int toY){
		this.toY = toY;
	}
}
