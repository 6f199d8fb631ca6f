/*
 * Connects GLSurfaceView to the engine. On the GL thread, the renderer passes every surface size
 * change on to the engine, and each frame calls nativeRender and then GaUtil.saveFrameBuffer,
 * which writes the frame only when one was queried. Touches are sent from the UI thread as one
 * nativeTouch per pointer.
 */
package com.syranor.EngineV4s.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.syranor.EngineV4s.GaJNI;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. Its renderer hands the surface size and each frame to the engine, and its
 * touches go to the engine as (action, pointer, x, y).
 */
public class GaGLSurfaceView extends GLSurfaceView {
	public final GaRenderer mRenderer;

	public GaGLSurfaceView(Context context) {
		super(context);
		mRenderer = new GaRenderer();
		setRenderer(mRenderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A move carries every pointer; the other actions name the one pointer that changed.
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				GaJNI.nativeTouch(action, event.getPointerId(i), event.getX(i), event.getY(i));
			}
		} else {
			int i = event.getActionIndex();
			GaJNI.nativeTouch(action, event.getPointerId(i), event.getX(i), event.getY(i));
		}
		// Returning true claims the whole gesture, so later moves and ups keep coming to this
		// view.
		return true;
	}

	/**
	 * Stops the render loop before the app is torn down; no frame reaches the engine after it.
	 */
	public void stopBackground() {
		mRenderer.running = false;
		// In WHEN_DIRTY mode the loop waits for requestRender instead of drawing continuously, and
		// running=false makes any frame already queued skip the engine.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public static class GaRenderer implements GLSurfaceView.Renderer {
		/**
		 * Written by stopBackground and read on the GL thread at every frame.
		 */
		boolean running = true;
		/**
		 * Kept from onSurfaceChanged so saveFrameBuffer reads back the whole current surface.
		 */
		int width;
		int height;

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			width = w;
			height = h;
			GaJNI.nativeResize(w, h);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			if (!running) return;
			GaJNI.nativeRender();
			// Runs right after the engine draws, while that frame is still in the buffer being
			// read.
			GaUtil.saveFrameBuffer(gl, width, height);
		}
	}
}
