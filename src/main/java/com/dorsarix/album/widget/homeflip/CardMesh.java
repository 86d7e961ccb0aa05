package com.dorsarix.album.widget.homeflip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from one page capture. The texture is a power of two in each direction; the
 * capture fills its top-left content area.
 */
public class CardMesh {
	private final FlipGlRenderer renderer;
	private int[] id = new int[1];
	private int width;
	private int height;
	private int contentWidth;
	private int contentHeight;

	private CardMesh(FlipGlRenderer renderer) {
		this.renderer = renderer;
	}

	private static int powerOfTwo(int size) {
		int pot = 1;
		while (pot < size) {
			pot <<= 1;
		}
		return pot;
	}

	/** Must run on the GL thread. */
	public static CardMesh create(Bitmap bitmap, FlipGlRenderer renderer, GL10 gl) {
		CardMesh card = new CardMesh(renderer);
		card.contentWidth = bitmap.getWidth();
		card.contentHeight = bitmap.getHeight();
		card.width = powerOfTwo(card.contentWidth);
		card.height = powerOfTwo(card.contentHeight);
		Bitmap texture = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888);
		new Canvas(texture).drawBitmap(bitmap, 0, 0, null);
		gl.glGenTextures(1, card.id, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, card.id[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture, 0);
		texture.recycle();
		return card;
	}

	int getId() {
		return id[0];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getContentWidth() {
		return contentWidth;
	}

	public int getContentHeight() {
		return contentHeight;
	}

	/** May be called from any thread: the texture is deleted on the GL thread's next frame. */
	public void release() {
		renderer.queueCard(this);
	}

	public void destroy(GL10 gl) {
		if (id[0] != 0) {
			gl.glDeleteTextures(1, id, 0);
			id[0] = 0;
		}
	}
}
