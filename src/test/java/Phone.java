/*
 * Runs the MIDlet inside MicroEmulator, headless and in this JVM, with a record store kept in
 * memory. The system class loader loads the MIDlet, so the tests see the same classes and static
 * fields the MIDlet uses. Reflection helpers read and write private fields on an object's own
 * class.
 */
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Starts the MIDlet in MicroEmulator, headless and in-process, and reads the game's own state. */
class Phone {
    static Main start() {
        // The headless property is set before the emulator starts, so no windows open.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Main"});
        return (Main) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current(Main midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Polls until the condition holds, failing after ten seconds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Checks the condition every 5 ms until ten seconds are up. Any exception the condition
        // throws is passed on to the caller.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws Exception {
        return (T) field(owner, name).get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's runtime class, not inherited
        // ones. setAccessible opens private fields.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
