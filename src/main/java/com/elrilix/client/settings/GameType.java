package com.elrilix.client.settings;

/**
 * Which game the client connects to; Config picks it from the gameType setting.
 */
public enum GameType {
	LIVE,
	BETA,
	LOCAL
}
