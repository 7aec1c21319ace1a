package com.elrilix.client.integration;

import com.elrilix.client.Client;
import com.elrilix.client.Entity;
import com.elrilix.client.Npc;
import com.elrilix.client.Player;

/**
 * Opponent snapshot producer for external HUD consumers. The
 * {@link Client#currentInteract} entity is treated as the combat target; its
 * name, health and combat level are reported.
 */
public final class OpponentBridge {

	private OpponentBridge() {
	}

	/**
	 * @return {@code Object[]{name, health, maxHealth, combatLevel, isPlayer,
	 *         inCombat}} for the current opponent, or {@code null} when not logged
	 *         in / no valid opponent.
	 */
	public static Object[] snapshot() {
		Client client = Client.instance;
		if (client == null || !client.isLoggedIn()) {
			return null;
		}
		Entity opponent = client.currentInteract;
		if (opponent == null) {
			return null;
		}

		// combatLevel is only filled in for players.
		String name;
		int health;
		int maxHealth;
		int combatLevel = 0;
		boolean isPlayer;

		if (opponent instanceof Player) {
			Player p = (Player) opponent;
			isPlayer = true;
			name = p.getName();
			combatLevel = p.combatLevel;
			// A player whose currentHealth is 0 or less reports constitution instead. maxHealth
			// falls back to maxConstitution the same way.
			health = p.currentHealth > 0 ? p.currentHealth : p.constitution;
			maxHealth = p.maxHealth > 0 ? p.maxHealth : p.maxConstitution;
		} else if (opponent instanceof Npc) {
			Npc n = (Npc) opponent;
			isPlayer = false;
			name = n.itemTable == null ? "" : n.itemTable.name;
			health = opponent.currentHealth;
			maxHealth = opponent.maxHealth;
		} else {
			return null; // other entity types - nothing to show
		}

		// Unnamed opponents, including NPCs without a definition, yield null rather than a
		// snapshot.
		if (name == null || name.isEmpty()) {
			return null;
		}

		// An interactingEntity of -1 is read as having no interaction target.
		boolean inCombat = opponent.interactingEntity != -1;
		return new Object[] {name, health, maxHealth, combatLevel, isPlayer, inCombat};
	}
}
