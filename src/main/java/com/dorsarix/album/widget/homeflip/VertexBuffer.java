/*
 * Draws one textured quad turned about a vertical line at half the card's content width, from
 * vertex and texture-coordinate buffers copied out of float arrays. The card, vertices and texture
 * coordinates are set beforehand, and draw returns without drawing until there is a card with a
 * nonzero texture id and vertices. setMirrored has to be called before setTexCoords, because
 * mirroring is applied only while the coordinates are copied in.
 */
package com.dorsarix.album.widget.homeflip;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One half of a page: a textured quad that turns around the page's middle (the spine).
 */
public class VertexBuffer {
	private CardMesh card;
	private FloatBuffer vertices;
	private FloatBuffer texCoords;
	private boolean mirrored;

	/**
	 * Copies the floats into a direct buffer in native byte order, at 4 bytes a float, and rewinds
	 * it to position 0 so GL reads from the first value.
	 */
	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void setCard(CardMesh card) {
		this.card = card;
	}

	public void setVertices(float[] values) {
		vertices = toBuffer(values);
	}

	/** A mirrored half shows its texture flipped left to right. */
	public void setTexCoords(float[] values) {
		if (mirrored) {
			// Each of the four (s, t) pairs keeps its t and takes the s of the pair in reverse
			// order, so corner s values a, b, c, d become d, c, b, a; values must hold at least 8
			// floats.
			values = new float[] { values[6], values[1], values[4], values[3], values[2],
					values[5], values[0], values[7] };
		}
		texCoords = toBuffer(values);
	}

	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	/** Draws the half turned by angle degrees around the spine; positive turns toward the viewer's left. */
	void draw(GL10 gl, float angle) {
		if (card == null || card.getId() == 0 || vertices == null) {
			return;
		}
		float spine = card.getContentWidth() / 2f;
		// Push and pop keep the caller's modelview matrix unchanged by this half's rotation.
		gl.glPushMatrix();
		// GL applies these three transforms to vertices in reverse order, so the quad is shifted
		// left by spine, turned about the y axis, and shifted back, which makes it turn about the
		// line x = spine rather than x = 0.
		gl.glTranslatef(spine, 0f, 0f);
		gl.glRotatef(angle, 0f, 1f, 0f);
		gl.glTranslatef(-spine, 0f, 0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, card.getId());
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glNormal3f(0f, 0f, 1f);
		// Three floats a vertex and four vertices, so vertices needs 12 floats and texCoords 8.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glPopMatrix();
	}
}
