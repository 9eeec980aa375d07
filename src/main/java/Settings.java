import java.util.Random;

// Game settings; for now the source of random numbers.
public final class Settings {

	private Random random = new Random();

	// A random whole number from 'from' to 'to', both included.
	public final int randomInt(int from, int to) {
		return from + random.nextInt(to - from + 1);
	}
}
