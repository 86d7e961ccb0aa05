/*
 * Draws the flip animation with OpenGL ES 1.x on the GLSurfaceView thread, clearing the screen and
 * then handing each frame to the FlipAnimator. onSurfaceCreated sets fixed GL state, marks the
 * surface ready and notifies the animator and the controller; onSurfaceChanged builds a camera
 * that maps one GL unit to one pixel on the z = 0 plane. Other threads pass cards in through
 * updateCards and queueCard, and queued card meshes are destroyed with the GL context at the start
 * of the next frame.
 */
package com.dorsarix.album.widget.homeflip;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.View;

import com.dorsarix.album.util.math.MathUtil;

import java.util.Iterator;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FlipGlRenderer implements GLSurfaceView.Renderer {

	private FlipViewController controller;
	private boolean surfaceReady = false;
	private FlipAnimator animator;

	public static float[] lightPosition = new float[] { 0f, 0f, 100f, 0f };
	public FlipGlRenderer(final FlipViewController controller,
			final FlipAnimator flipAnimator) {
		this.controller = controller;
		this.animator = flipAnimator;
	}

	public static void prepareGl(GL10 gl) {
	}
	
	public void updateCards(int left, View leftView, int right, View rightView) {
		// Until onSurfaceCreated has run, card updates are dropped rather than passed to the
		// animator or rendered.
		if (surfaceReady) {
			animator.setCards(left, leftView, right, rightView);
			controller.getSurfaceView().requestRender();
		}
	}

	// Cards queued here are destroyed on the GL thread during the next frame
	private final LinkedList pendingCards = new LinkedList();

	public void queueCard(CardMesh card) {
		synchronized (pendingCards) {
			pendingCards.add(card);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		// Locked because queueCard adds from other threads; destroy needs the GL context, which is
		// current on this thread.
		synchronized (pendingCards) {
			Iterator i = pendingCards.iterator();
			while (i.hasNext()) {
				CardMesh card = (CardMesh) i.next();
				card.destroy(gl);
			}
			pendingCards.clear();
		}
		
		animator.draw(this, gl);
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		float screenWidth = width;

		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		float angleDegrees = 20f;
		// Camera distance at which the 20° vertical field of view spans exactly the view height,
		// so one unit is one pixel at z = 0; e.g. height 800 gives z = 400 / tan 10° ≈ 2269. The
		// far plane lies half a height beyond that.
		float z = (height / 2f)
				/ (float) Math.tan(MathUtil.toRadians(angleDegrees / 2));
		GLU.gluPerspective(gl, angleDegrees, screenWidth / height,
				0.5f, z
						+ height / 2);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		GLU.gluLookAt(gl, width / 2f, height / 2f, z, width / 2f,
				height / 2f, 0f, 0f, 1.0f, 0f);
		
		gl.glEnable(GL10.GL_LIGHTING);

		gl.glEnable(GL10.GL_LIGHT0);
		float[] ambientLightFv = new float[] { 3.5f, 3.5f, 3.5f, 1.0f };
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, ambientLightFv, 0);

		// w = 0 makes this a directional light along the view axis.
		lightPosition = new float[] { 0f, 0f, z, 0.0f };
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);         
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		this.surfaceReady = true;

		animator.onSurfaceCreated();
		controller.setSurfaceState(1);

	}

}
