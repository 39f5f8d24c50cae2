/*
 * Interface for views that can be shown and hidden through show and hide.
 */
package com.sytavan.ExpandView;

public interface ViewBaseAction {
	public void show();
	public void hide();
}
