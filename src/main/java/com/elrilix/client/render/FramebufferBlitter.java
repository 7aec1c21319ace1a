/*
 * Draws a CPU pixel array onto the default framebuffer with OpenGL. Each blit lazily builds the
 * shader program, vertex array and texture, copies the pixels into a reusable native buffer,
 * uploads them and draws one screen-covering triangle blended over the back buffer. release frees
 * the GL objects and native memory and zeroes every handle, so the next blit rebuilds everything.
 * Both methods need the same GL context current.
 */
package com.elrilix.client.render;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.GL_CLAMP_TO_EDGE;
import static org.lwjgl.opengl.GL13.*;
import static org.lwjgl.opengl.GL20.*;
import static org.lwjgl.opengl.GL30.*;

import java.nio.IntBuffer;

import org.lwjgl.system.MemoryUtil;

final class FramebufferBlitter {
	private int program;
	private int vertexArray;
	private int texture;
	private int textureWidth;
	private int textureHeight;
	private IntBuffer pixelBuffer;
	private int pixelBufferCapacity;

	boolean blit(int[] pixels, int width, int height, int windowWidth, int windowHeight) {
		// Returns false and draws nothing on null or too-short pixels, on any non-positive size,
		// or when the program cannot be built.
		if (pixels == null || width <= 0 || height <= 0 || windowWidth <= 0 || windowHeight <= 0 || pixels.length < width * height || !initialize())
			return false;
		int required = width * height;
		// The native buffer only grows: a smaller frame reuses it, and flip limits the upload to
		// width * height ints.
		if (pixelBuffer == null || pixelBufferCapacity < required) {
			if (pixelBuffer != null)
				MemoryUtil.memFree(pixelBuffer);
			pixelBuffer = MemoryUtil.memAllocInt(required);
			pixelBufferCapacity = required;
		}
		pixelBuffer.clear();
		pixelBuffer.put(pixels, 0, required).flip();

		glActiveTexture(GL_TEXTURE0);
		glBindTexture(GL_TEXTURE_2D, texture);
		// A frame of the same size reuses the texture storage; a new size reallocates it, which
		// also happens after release zeroes the stored size. Each int is read as 0xAARRGGBB.
		if (textureWidth == width && textureHeight == height)
			glTexSubImage2D(GL_TEXTURE_2D, 0, 0, 0, width, height, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
		else {
			glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, width, height, 0, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
			textureWidth = width;
			textureHeight = height;
		}

		glBindFramebuffer(GL_FRAMEBUFFER, 0);
		glDrawBuffer(GL_BACK);
		glViewport(0, 0, windowWidth, windowHeight);
		glDisable(GL_DEPTH_TEST);
		glDisable(GL_CULL_FACE);
		glEnable(GL_BLEND);
		// The source is added unscaled and the destination is scaled by one minus source alpha, so
		// pixels count as premultiplied. A fully transparent black pixel leaves the back buffer
		// unchanged.
		glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
		glUseProgram(program);
		glUniform1i(glGetUniformLocation(program, "uUi"), 0);
		glBindVertexArray(vertexArray);
		// There is no vertex buffer, since the shader picks positions by vertex index. The core
		// profile still needs a vertex array to be bound.
		glDrawArrays(GL_TRIANGLES, 0, 3);
		glBindVertexArray(0);
		glUseProgram(0);
		return true;
	}

	void release() {
		if (texture != 0) {
			glDeleteTextures(texture);
			texture = 0;
		}
		if (vertexArray != 0) {
			glDeleteVertexArrays(vertexArray);
			vertexArray = 0;
		}
		if (program != 0) {
			glDeleteProgram(program);
			program = 0;
		}
		if (pixelBuffer != null) {
			MemoryUtil.memFree(pixelBuffer);
			pixelBuffer = null;
			pixelBufferCapacity = 0;
		}
		textureWidth = 0;
		textureHeight = 0;
	}

	private boolean initialize() {
		if (program != 0)
			return true;
		// The vertices (-1,-1), (3,-1) and (-1,3) form one triangle that covers the whole clip
		// square. The UVs flip vertically, so array row 0, at v = 0, lands at the top of the
		// window.
		int vertex = compileShader(GL_VERTEX_SHADER,
				"#version 330\n"
						+ "out vec2 vUv;\n"
						+ "void main() {\n"
						+ "  vec2 positions[3] = vec2[](vec2(-1.0, -1.0), vec2(3.0, -1.0), vec2(-1.0, 3.0));\n"
						+ "  vec2 uvs[3] = vec2[](vec2(0.0, 1.0), vec2(2.0, 1.0), vec2(0.0, -1.0));\n"
						+ "  gl_Position = vec4(positions[gl_VertexID], 0.0, 1.0);\n"
						+ "  vUv = uvs[gl_VertexID];\n"
						+ "}\n");
		int fragment = compileShader(GL_FRAGMENT_SHADER,
				"#version 330\n"
						+ "uniform sampler2D uUi;\n"
						+ "in vec2 vUv;\n"
						+ "out vec4 fragColor;\n"
						+ "void main() { fragColor = texture(uUi, vUv); }\n");
		if (vertex == 0 || fragment == 0)
			return false;
		program = glCreateProgram();
		glAttachShader(program, vertex);
		glAttachShader(program, fragment);
		glBindFragDataLocation(program, 0, "fragColor");
		glLinkProgram(program);
		// Shaders can be deleted once they are linked; GL keeps them alive while the program uses
		// them.
		glDeleteShader(vertex);
		glDeleteShader(fragment);
		if (glGetProgrami(program, GL_LINK_STATUS) == GL_FALSE) {
			System.err.println(glGetProgramInfoLog(program));
			glDeleteProgram(program);
			program = 0;
			return false;
		}
		vertexArray = glGenVertexArrays();
		texture = glGenTextures();
		glBindTexture(GL_TEXTURE_2D, texture);
		// Nearest filtering and edge clamping keep texels unmixed when the frame is stretched to
		// the window.
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
		return true;
	}

	private static int compileShader(int type, String source) {
		int shader = glCreateShader(type);
		glShaderSource(shader, source);
		glCompileShader(shader);
		if (glGetShaderi(shader, GL_COMPILE_STATUS) == GL_FALSE) {
			System.err.println(glGetShaderInfoLog(shader));
			glDeleteShader(shader);
			return 0;
		}
		return shader;
	}
}
