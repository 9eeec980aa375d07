/**
 * Acts as the game's controller: init registers this object as game.controller and shows the first
 * screen, and sendKey maps integer directives to screen changes and round steps. Screens are
 * created on first use, kept in fields and reused, and showScreen resets each one before making it
 * current. Round steps read and write fields shared on game, such as selectedPile, round, moves,
 * paused, roundOver, state and menuScreen, and each step ends by forwarding the next directive.
 * Dealing runs 21 then 24, a turn runs 22 and then 23 and 40 for a played card, and scoring runs
 * 43 through 46.
 */
public final class Navigator extends GameCanvas {
    private IntroScreen introScreen = null;
    private StartScreen startScreen = null;
    private MainMenu menuScreen = null;
    /**
     * Nothing here changes this flag, so init always opens on the intro screen and the start
     * screen is reached only through directive 1.
     */
    private boolean showIntro = true; // Feature flag for intro screen
    private RulesScreen infoScreen = null;
    private DebugScreen debugScreen = null;
    private CardSelectView trickScreen = null;
    private DragonScreen animationScreen = null;
    private PlayScreen playScreen = null;

    /**
     * Registers this controller and shows the first screen
     */
    public final void init() {
        // After this, other code can reach this object through game.controller, as DebugScreen
        // does when fire sends directive 3.
        super.game.controller = this;
        if (showIntro) {
            introScreen = new IntroScreen();
            super.screen = introScreen;
        } else {
            startScreen = new StartScreen();
            super.screen = startScreen;
        }
    }

    public final void goToMenu() {
        sendKey(3);
    }

    public final void quit() {
        sendKey(0);
    }

    /**
     * Transition to a new screen and reset it
     * @param screen Screen to display
     */
    private void showScreen(final Screen screen) {
        // Resetting before the switch sets active and zeroes frame, so the new screen repaints at
        // once; MainMenu's override also clears its idle count.
        screen.reset();
        super.screen = screen;
    }

    /**
     * Main state machine for game flow control
     * Handles all user input and state transitions
     * @param directive Action code to process
     */
    public final void sendKey(final int directive) {
        switch (directive) {
            case 100:
                if (playScreen == null) {
                    playScreen = new PlayScreen();
                }
                showScreen(playScreen);
                break;

            // Directive 0, sent by the menu's exit entry and by quit, ends the application.
            case 0:
                super.game.midlet.notifyDestroyed();
                break;

            case 1:
                if (startScreen == null) {
                    startScreen = new StartScreen();
                }
                showScreen(startScreen);
                break;

            case 2:
                // initComponents runs each time directive 2 is handled, before the menu is shown.
                super.game.initComponents();
                if (menuScreen == null) {
                    menuScreen = new MainMenu();
                }
                showScreen(menuScreen);
                break;

            case 3:
                // Directive 3 is ignored while the intro or start screen is up.
                if (super.screen == startScreen || super.screen == introScreen) {
                    return;
                }
                // Directive 3 is sent by goToMenu and by fire on the debug screen.
                if (menuScreen == null) {
                    menuScreen = new MainMenu();
                }
                showScreen(menuScreen);
                break;

            case 14:
                if (infoScreen == null) {
                    infoScreen = new RulesScreen();
                }
                // The rules are reloaded on every visit because directive 16 overwrites the same
                // screen's text.
                infoScreen.loadRules();
                showScreen(infoScreen);
                break;

            case 16:
                if (infoScreen == null) {
                    infoScreen = new RulesScreen();
                }
                infoScreen.setText("Разработчик игры:#Компания Sample Soft##Другие игры смотрите на сайте компании:#wap.samplesoft.example##Гонки на машинах и мотоциклах, Шахматы, Шашки, Нарды, Морской бой и другие игры для Вашего телефона можно скачать с сайта#wap.samplesoft.example.##Пробные версии предоставляются бесплатно.");
                showScreen(infoScreen);
                break;

            case 11:
                // Directive 11 builds the four seats, then directive 21 starts the first round.
                super.game.table.startRound();
                super.game.forwardKey(21);
                break;

            case 20:
                super.game.state = 8;
                super.game.menuScreen = 22;
                super.game.forwardKey(100);
                break;

            case 21:
                // Clears the deck, table and hands, then dealing starts from hoverPile: player1 on
                // the first round, or the seat that emptied its hand last round.
                super.game.table.resetRound();
                super.game.selectedPile = super.game.hoverPile;
                super.game.forwardKey(24);
                break;

            case 22:
                // A turn checks its cases in this order: a finished round with no draws pending
                // goes to scoring; pending draws give selectedPile one card each pass; a paused
                // seat is skipped; a face-up hand gets the card selection screen; any other hand
                // is played by picker.choose.
                if (super.game.roundOver && super.game.moves == 0) {
                    super.game.state = -1;
                    super.game.menuScreen = 43;
                    super.game.forwardKey(100);
                    return;
                }
                // moves counts the draws still owed by this seat, one card per pass. Example:
                // after a rank 0 card sets moves to 2, two passes each draw one card, and the
                // paused step runs on the third.
                if (super.game.moves > 0) {
                    --super.game.moves;
                    super.game.table.drawCard(super.game.selectedPile);
                    super.game.state = 5;
                    super.game.menuScreen = 22;
                    super.game.forwardKey(100);
                    return;
                }
                if (super.game.paused) {
                    super.game.paused = false;
                    // The face-up case uses state -5 and the other case -6, so the skip is shown
                    // differently for the two kinds of hand.
                    super.game.state = -6;
                    if (super.game.selectedPile.faceUp) {
                        super.game.state = -5;
                    }
                    super.game.menuScreen = 20;
                    super.game.forwardKey(100);
                    return;
                }
                if (super.game.selectedPile.faceUp) {
                    if (trickScreen == null) {
                        trickScreen = new CardSelectView();
                    }
                    // Both cursors are zeroed so each turn's selection starts at the first card.
                    trickScreen.cursor = 0;
                    trickScreen.savedCursor = 0;
                    showScreen(trickScreen);
                    return;
                }
                super.game.picker.choose(super.game.selectedPile);
                break;

            case 23:
                // round is the index of the chosen card in selectedPile. Its rank sets what
                // follows: rank 0 gives 2 draws and a pause, rank 1 gives 1 draw, rank 8 gives a
                // pause and rank 2 sets finished. Directive 40 then moves the card to the table.
                if (super.game.round >= 0 && super.game.round < super.game.selectedPile.count) {
                    if (super.game.selectedPile.cards[super.game.round].rank == 0) {
                        super.game.moves = 2;
                        super.game.paused = true;
                    } else if (super.game.selectedPile.cards[super.game.round].rank == 1) {
                        super.game.moves = 1;
                    } else if (super.game.selectedPile.cards[super.game.round].rank == 8) {
                        super.game.paused = true;
                    } else if (super.game.selectedPile.cards[super.game.round].rank == 2) {
                        super.game.finished = true;
                    }
                    super.game.forwardKey(40);
                    return;
                } else if (super.game.round == -1) {
                    if (super.game.selectedPile.faceUp) {
                        super.game.state = 5;
                        super.game.selectedPile = super.game.selectedPile.parent;
                        super.game.menuScreen = 22;
                    } else {
                        super.game.state = -6;
                        super.game.menuScreen = 20;
                    }
                    super.game.forwardKey(100);
                    return;
                }
                break;

            case 24:
                // One card goes to selectedPile each pass and the turn moves to parent. Starting
                // at hoverPile and going round the seats, hoverPile reaches 4 cards only after
                // every seat has been dealt 4.
                if (super.game.selectedPile.count < 4) {
                    super.game.table.drawCard(super.game.selectedPile);
                    super.game.selectedPile = super.game.selectedPile.parent;
                    super.game.state = 1;
                    super.game.menuScreen = 24;
                    super.game.forwardKey(100);
                    return;
                }
                // With dealing done, the deck's top card starts the table pile and play begins at
                // hoverPile.
                super.game.table.table.push(super.game.table.deck.pop());
                super.game.state = 5;
                super.game.selectedPile = super.game.hoverPile;
                super.game.menuScreen = 22;
                super.game.forwardKey(100);
                break;

            case 40:
                // The card is pushed before removeCard, so round still indexes the played card.
                super.game.table.table.push(super.game.selectedPile.cards[super.game.round]);
                super.game.selectedPile.removeCard(super.game.round);
                // An emptied hand becomes hoverPile, and roundOver marks the round as over for
                // directive 22. Going out on rank 6 lowers that seat's total by 10.
                if (super.game.selectedPile.count == 0) {
                    super.game.hoverPile = super.game.selectedPile;
                    if (super.game.table.table.cards[super.game.table.table.count - 1].rank == 6) {
                        super.game.hoverPile.total -= 10;
                    }
                    super.game.roundOver = true;
                }
                super.game.state = -6;
                super.game.menuScreen = 20;
                super.game.twoCard = true;
                super.game.forwardKey(100);
                break;

            case 41:
                // Directive 41 comes from picker.choose when a hand has no legal card. It draws
                // one card, and menuScreen 42 leads to directive 42, which calls choose again;
                // choose passes the turn if the hand is still stuck.
                super.game.table.drawCard(super.game.selectedPile);
                super.game.state = 5;
                super.game.menuScreen = 42;
                super.game.forwardKey(100);
                break;

            case 42:
                super.game.picker.choose(super.game.selectedPile);
                break;

            case 45:
                // Removes one finished seat per pass: the animation returns with menuScreen 45 to
                // try again. gameOver ends the game. With none left, a new round starts.
                if (super.game.table.removeFinished()) {
                    if (super.game.gameOver) {
                        super.game.forwardKey(46);
                        return;
                    }
                    super.game.menuScreen = 45;
                    if (animationScreen == null) {
                        animationScreen = new DragonScreen();
                    }
                    showScreen(animationScreen);
                    return;
                } else {
                    super.game.someoneOut = false;
                    super.game.forwardKey(21);
                }
                break;

            case 43:
                // Adds this round's hand points to each seat's score, and menuScreen 44 names the
                // step that runs after the animation.
                super.game.table.scoreRound();
                super.game.menuScreen = 44;
                if (animationScreen == null) {
                    animationScreen = new DragonScreen();
                }
                showScreen(animationScreen);
                break;

            case 46:
                // The game has ended, and menuScreen 3 names the step that runs after the final
                // animation.
                super.game.menuScreen = 3;
                if (animationScreen == null) {
                    animationScreen = new DragonScreen();
                }
                showScreen(animationScreen);
                break;

            case 44:
                // someoneOut is set by scoreRound when a score goes past 100. Those seats are
                // marked and removed one at a time through 45; otherwise the next round starts.
                if (super.game.someoneOut) {
                    super.game.table.markFinished();
                    super.game.forwardKey(45);
                    return;
                } else {
                    super.game.forwardKey(21);
                    return;
                }

            case 911:
                // Opened from the menu by star or pound.
                if (debugScreen == null) {
                    debugScreen = new DebugScreen();
                }
                showScreen(debugScreen);
                break;

            default:
                break;
        }
    }
}
