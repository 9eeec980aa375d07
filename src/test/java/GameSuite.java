import org.junit.runner.RunWith;
import org.junit.runners.Suite;

// GameState is one for the JVM: the start-up comes first and the exits last.
@RunWith(Suite.class)
@Suite.SuiteClasses({StartTest.class, MenuTest.class, TurnTest.class, RoundTest.class, ScoresTest.class,
		RulesTest.class, ExitTest.class})
public class GameSuite {
}
