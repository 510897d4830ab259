package com.dralavia.trueorfalse.helpers;

/* Abstract class used to share the app to facebook */
public abstract class ShareBase {
	
	/**
	 * Holds no state; subclasses only need this no-argument constructor.
	 */
	public ShareBase(){
		super();
	}

}
