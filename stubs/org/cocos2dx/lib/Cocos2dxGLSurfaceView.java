package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the Cocos2d-x engine's GL view; there is no GL thread here, so each queued event
 * runs at once, in order.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void queueEvent(Runnable r) {
		// Runs the event at once on the caller's thread, unlike GLSurfaceView, which queues it for
		// its GL thread.
		r.run();
	}
}
