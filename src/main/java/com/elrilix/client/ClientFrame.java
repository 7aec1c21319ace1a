package com.elrilix.client;

import javax.swing.JFrame;
import java.awt.Dimension;

/**
 * The window that holds the client's drawing surface.
 */
public class ClientFrame extends JFrame {

	public static ClientFrame frame;

	public ClientFrame(Client client, int width, int height) {
		super(ClientConstants.getServerName());
		frame = this;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setResizable(false);
		client.setPreferredSize(new Dimension(width, height));
		add(client);
		addComponentListener(new FrameResizeListener());
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		client.requestFocusInWindow();
	}

	/**
	 * Whether the client runs in this window of its own.
	 */
	public static boolean controlsHostWindow() {
		return frame != null;
	}

	/**
	 * Fits the window to the client again.
	 */
	public static void setPreferredSize() {
		frame.pack();
	}
}
