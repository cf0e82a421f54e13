/*
 * Entry MIDlet that shows a MainMenu on start; newGame builds an aCanv of the given size, makes it
 * current and starts its loop, and exit(true) ends the MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
   Display disp=Display.getDisplay(this);
   aCanv c ;
   MainMenu mm = new MainMenu(this);

   public void startApp() {
       disp.setCurrent(mm);
   }
 
   public void pauseApp() {
       System.gc();
   }

   public void destroyApp(boolean unconditional) {
       notifyDestroyed();
   }
   public void newGame(int screenWidth,int screenHeight){
       c = new aCanv(this,screenWidth,screenHeight);
       disp.setCurrent(c);
       c.start();
   }
   /**
    * A false argument leaves the MIDlet running.
    */
   public void exit(boolean state){
       if(state)
       destroyApp(true);

   }
}
