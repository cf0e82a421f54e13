/*
 * Tests the menu in name order on one shared MIDlet, because each test starts from the state the
 * last one left. The tests cover startup, wrapping key navigation, New Game by key, New Game by
 * touch, and finally Exit. Exit destroys the MIDlet, so it has to come last. Selection is checked
 * through the static MainMenu.yIndex and through each item sprite's frame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The menu's jobs; Exit destroys the MIDlet, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    static Main midlet;
    static MainMenu menu;

    @BeforeClass
    public static void startMidlet() {
        midlet = Phone.start();
        menu = midlet.mm;
    }

    private void press(int action) {
        menu.keyPressed(menu.getKeyCode(action));
    }

    /**
     * The menu row's y is screenHeight - screenWidth / 2, so a 240x320 screen gives 200.
     */
    private int rowY() {
        return menu.screenHeight - menu.screenWidth / 2;
    }

    /**
     * The selected item must show frame 1 and every other item frame 0.
     */
    private void assertSelected(int row) throws Exception {
        assertEquals(row, MainMenu.yIndex);
        String[] items = {"newGame", "credits", "exit"};
        for (int i = 0; i < 3; i++) {
            Sprite item = Phone.get(menu, items[i]);
            assertEquals(items[i], i == row ? 1 : 0, item.getFrame());
        }
    }

    @Test
    public void test1StartShowsMenuWithNewGameSelected() throws Exception {
        Phone.waitFor("the menu", () -> Phone.current(midlet) == menu);
        assertSelected(0);
    }

    @Test
    public void test2MenuKeysWalkAndWrap() throws Exception {
        // DOWN from the last row wraps to 0, and UP from 0 wraps to 2.
        press(Canvas.DOWN);
        assertSelected(1);
        press(Canvas.DOWN);
        assertSelected(2);
        press(Canvas.DOWN);
        assertSelected(0);
        press(Canvas.UP);
        assertSelected(2);
    }

    @Test
    public void test3NewGameByFire() throws Exception {
        // Set directly because the previous test left the selection on row 2.
        MainMenu.yIndex = 0;
        press(Canvas.FIRE);
        Phone.waitFor("the game screen", () -> Phone.current(midlet) instanceof aCanv);
        aCanv game = (aCanv) Phone.current(midlet);
        assertSame(midlet.c, game);
        assertEquals(menu.screenWidth, game.screenWidth);
        assertEquals(menu.screenHeight, game.screenHeight);
        // A new game starts with 100 HP on the ship and 20 life on the enemy.
        assertEquals(100, ((BaseClasses.BaseShip) Phone.get(game, "ship")).getHP());
        assertEquals(20, ((BaseClasses.BaseEnemy) Phone.get(game, "be")).myLife);
    }

    @Test
    public void test4NewGameByTouch() throws Exception {
        aCanv before = midlet.c;
        // Starting from row 2 shows that the touch itself selects row 0.
        MainMenu.yIndex = 2;
        menu.pointerPressed(50, rowY());
        assertEquals(0, MainMenu.yIndex);
        // x 90 lies outside the touch band, so this release must not start a game.
        menu.pointerReleased(90, rowY());
        assertSame("a release outside the x band does nothing", before, midlet.c);
        menu.pointerReleased(50, rowY());
        // Each New Game creates a new game screen object.
        assertNotSame(before, midlet.c);
        Phone.waitFor("the new game screen", () -> Phone.current(midlet) == midlet.c);
    }

    @Test
    public void test5ExitByFireDestroysMidlet() throws Exception {
        MainMenu.yIndex = 2;
        // The MIDlet context stays non-null while the MIDlet runs and becomes null once it is
        // destroyed.
        assertTrue(MIDletBridge.getMIDletContext(midlet) != null);
        press(Canvas.FIRE);
        Phone.waitFor("the MIDlet destroyed", () -> MIDletBridge.getMIDletContext(midlet) == null);
    }
}
