/**
 * Base component class for game logic
 */
public class GameComponent {
	/**
	 * Every component shares the single GameState returned by getInstance.
	 */
	public GameState context = GameState.getInstance();
}
