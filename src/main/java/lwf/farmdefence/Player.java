/*
 * Holds gold in one static field, which each new Player overwrites.
 */
package lwf.farmdefence;

public class Player {

	public static int money;

	public Player(String name, String pass, int difficulty, int health,
			int money, int timeBetweenLevels) {
		Player.money = money;
	}
}
