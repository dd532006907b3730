// Stand-in for the LeanCloud push SDK (not served by any registry).
package com.avos.avoscloud;

public abstract class SaveCallback {

	/** e is null when the save succeeded. */
	public abstract void done(AVException e);
}
