/*
 * Holds one static Player reference that the menu package shares.
 */
package lwf.farmdefence.lwfmenu;

import lwf.farmdefence.Player;

public class MainC {
	static Player m_player;
}
