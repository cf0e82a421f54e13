/*
 * Drives one game screen through steering, speed changes, shooting, missed enemies, ramming and
 * touch input. The screen is reached the way a player reaches it, by pressing FIRE on the menu,
 * and its private fields are read and written through Phone. All tests share the static game, ship
 * and enemy, so score, HP and ship position carry over from test to test, and each test reads its
 * starting values instead of assuming them. Held keys go through the emulator's key recorder. The
 * game runs on its own thread, so results are polled rather than checked at once.
 */
import BaseClasses.BaseEnemy;
import BaseClasses.BaseScore;
import BaseClasses.BaseShip;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.LayerManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.GameCanvasKeyAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game screen's jobs, on a game started from the menu as a player starts it. */
public class GameTest {
    static aCanv game;
    static BaseShip ship;
    static BaseEnemy be;
    static GameCanvasKeyAccess keys;

    @BeforeClass
    public static void startGame() throws Exception {
        Main midlet = Phone.start();
        // New Game is the selected row when the menu first shows, so FIRE here starts the game and
        // sets midlet.c.
        midlet.mm.keyPressed(midlet.mm.getKeyCode(Canvas.FIRE));
        game = midlet.c;
        ship = Phone.get(game, "ship");
        be = Phone.get(game, "be");
        keys = MIDletBridge.getGameCanvasKeyAccess(game);
    }

    @Before
    public void enemyToTopAtLowSpeed() {
        // The speed test expects enemy speed 4 at game speed 8, so the enemy starts each test at
        // that low speed and at a height of -40, above the top of the screen.
        BaseEnemy.mySpeed = 4;
        placeEnemy(0, -40);
    }

    /**
     * Sets the enemy's own coordinates and its sprite position together, because tests read both
     * enemyY and getY().
     */
    private static void placeEnemy(int x, int y) {
        be.enemyX = x;
        be.enemyY = y;
        be.setPosition(x, y);
    }

    /** Holds a key while the condition comes true, then for a few frames more. */
    private void hold(int action, String what, Callable<Boolean> until) throws Exception {
        keys.recordKeyPressed(game, action);
        try {
            Phone.waitFor(what, until);
            Thread.sleep(50);
        } finally {
            keys.recordKeyReleased(game, action);
        }
    }

    /**
     * Presses and releases with no frames in between.
     */
    private void tap(int action) {
        keys.recordKeyPressed(game, action);
        keys.recordKeyReleased(game, action);
    }

    /**
     * framesSinceShot above 15 is treated as the end of the fire cooldown.
     */
    private void waitForCooldown() throws Exception {
        Phone.waitFor("the cooldown", () -> Phone.<Integer>get(game, "framesSinceShot") > 15);
    }

    private int shots() throws Exception {
        return Phone.<Integer>get(game, "currentShot");
    }

    @Test
    public void steeringStopsAtBothEdges() throws Exception {
        // The ship's rightmost x is screenWidth - 20, so on a 240-wide screen it stops at 220.
        // Both shipX and the sprite's getX() must agree.
        int right = game.screenWidth - 20;
        hold(Canvas.RIGHT, "the right edge", () -> ship.shipX == right);
        assertEquals(right, ship.shipX);
        assertEquals(right, ship.getX());
        hold(Canvas.LEFT, "the left edge", () -> ship.shipX == 0);
        assertEquals(0, ship.shipX);
        assertEquals(0, ship.getX());
    }

    @Test
    public void speedKeysClampAndStarsScroll() throws Exception {
        // At game speed 40 the enemy speed should be 24, and at game speed 8 it should be 4.
        hold(Canvas.UP, "top speed", () -> game.s == 40);
        assertEquals(40, game.s);
        assertEquals(24, BaseEnemy.mySpeed);
        // Two star views, y and y2, scroll up. Once y has passed -320 it wraps back, and the two
        // views must stay exactly 640 apart.
        Phone.waitFor("the stars to scroll", () -> game.y <= -320);
        Phone.waitFor("the star views to wrap", () -> game.y > -320);
        Phone.waitFor("the views 640 apart", () -> game.y2 - game.y == 640);
        hold(Canvas.DOWN, "low speed", () -> game.s == 8);
        assertEquals(8, game.s);
        assertEquals(4, BaseEnemy.mySpeed);
    }

    @Test
    public void shotsHitTheEnemyUntilItExplodes() throws Exception {
        // Places the enemy near the top, just left of the ship's x, so that rising shots meet it.
        placeEnemy(ship.shipX - 10, 10);
        int score = BaseScore.myHiscore;
        waitForCooldown();
        int fired = shots();
        tap(Canvas.FIRE);
        Phone.waitFor("a shot", () -> shots() == fired + 1);
        // Resetting framesSinceShot to 0 puts the game back inside the cooldown, so the next tap
        // must not fire.
        Phone.set(game, "framesSinceShot", 0);
        tap(Canvas.FIRE);
        waitForCooldown();
        assertEquals("no shot within the cooldown", fired + 1, shots());
        // Life falls from 20 to 10, so a single hit removes 10.
        Phone.waitFor("a hit", () -> be.myLife == 10);
        hold(Canvas.FIRE, "the score to rise", () -> BaseScore.myHiscore > score);
        Phone.waitFor("the enemy back at the top", () -> be.myLife > 0 && be.getY() < 0);
        int gain = BaseScore.myHiscore - score;
        // Holding FIRE can destroy the enemy more than once, so the gain only has to be a positive
        // multiple of 10.
        assertTrue("score rose by " + gain, gain >= 10 && gain % 10 == 0);
        LayerManager layers = Phone.get(game, "ships");
        // With no shots left in flight, the layer manager should hold just two layers.
        Phone.waitFor("the spent shots gone from the layers", () -> layers.getSize() == 2);
    }

    @Test
    public void missedEnemyCostsTenAndRespawns() throws Exception {
        int score = BaseScore.myHiscore;
        // Sends the enemy to the bottom edge on the half away from the ship, so it passes without
        // ramming. It should cost 10 points and return with full life, 20.
        placeEnemy(ship.shipX > game.screenWidth / 2 ? 0 : game.screenWidth - 40, game.screenHeight);
        Phone.waitFor("the enemy back at the top", () -> be.enemyY < 0);
        assertEquals(score - 10, BaseScore.myHiscore);
        assertEquals(20, be.myLife);
    }

    private void ram(int hp) throws Exception {
        // A y 39 pixels above the ship puts the enemy right on top of it. The ram must cost 5 HP
        // and send the enemy back to the top with life 20.
        placeEnemy(ship.shipX, ship.shipY - 39);
        Phone.waitFor("the ram", () -> ship.getHP() < hp);
        Phone.waitFor("the enemy back at the top", () -> be.myLife == 20 && be.getY() < 0);
        assertEquals(hp - 5, ship.getHP());
    }

    @Test
    public void rammingCostsFiveAndDestroysTheEnemy() throws Exception {
        ram(ship.getHP());
        // An enemy still showing an explosion frame, as when the ship steers into a dying one.
        be.setFrameSequence(be.deadSequence);
        be.setFrame(1);
        ram(ship.getHP());
        // The star scroll value changing after the second ram shows that the game loop keeps
        // running.
        int y = game.y;
        Phone.waitFor("the game to go on", () -> game.y != y);
    }

    @Test
    public void tapsWalkTheShipAndFireAtTheEnemy() throws Exception {
        // Taps near the bottom edge move the ship sideways. A tap at 60 puts it at 60; a tap 3
        // pixels from the right edge clamps it to screenWidth - 20; a tap at 2 needs no clamp.
        int bottom = game.screenHeight - 5;
        game.pointerPressed(60, bottom);
        assertEquals(60, ship.shipX);
        game.pointerPressed(game.screenWidth - 3, bottom);
        assertEquals(game.screenWidth - 20, ship.getX());
        assertEquals(ship.getX(), ship.shipX);
        game.pointerPressed(2, bottom);
        assertEquals(2, ship.getX());
        assertEquals(ship.getX(), ship.shipX);

        placeEnemy(0, 20);
        waitForCooldown();
        int fired = shots();
        // A tap on the enemy must fire exactly one shot during the call itself, since shots() is
        // checked without waiting.
        game.pointerPressed(20, be.enemyY + 20);
        assertEquals(fired + 1, shots());
    }
}
