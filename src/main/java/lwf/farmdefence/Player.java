package lwf.farmdefence;

public class Player {

	public static int money;
	private static Player instance;

	public Player(String name, String pass, int difficulty, int health,
			int money, int timeBetweenLevels) {
		Player.money = money;
		instance = this;
	}

	public static Player getInstance() {
		return instance;
	}
}
