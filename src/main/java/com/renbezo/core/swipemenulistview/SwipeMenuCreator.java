/*
 * Callback interface: an implementation fills the given SwipeMenu in create.
 */
package com.renbezo.core.swipemenulistview;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);
}
