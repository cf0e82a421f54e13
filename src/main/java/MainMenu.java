/*
 * Full-screen menu canvas with three sprite items stacked from a base row at screen height minus
 * half the width. Keys move a selection index and FIRE acts on it. Pointer presses select the item
 * under the finger, and releases act on it by calling back into the Main MIDlet to start a game or
 * exit. The selected item shows frame 1 of its sprite and the others show frame 0.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MainMenu extends Canvas implements Runnable{
    Main midlet;
    private Sprite newGame;
    private Sprite credits;
    private Sprite exit;
    private Sprite cur;
    private Image ds;
    private Image ws;
    private Image logo;
    int curX=20;
    int screenWidth;
    int screenHeight;
    int[] curY=new int[3];
    /**
     * Static, so the selection is shared by every MainMenu instance and kept between them.
     */
    static int yIndex=0;
    Thread myThread =new Thread(this);
    public MainMenu(Main midletN){
          midlet=midletN;
          setFullScreenMode(true);
          hasPointerEvents();
          try{
              // Each item sprite is cut into 66x14 frames, and frame 1 marks the selected item.
              newGame=new Sprite(Image.createImage("/new_game.png"),66,14);
              credits=new Sprite(Image.createImage("/credits.png"),66,14);
              exit=new Sprite(Image.createImage("/exit.png"),66,14);
              cur=new Sprite(Image.createImage("/menu_select.png"));
              ds=Image.createImage("/ds.png");
              ws=Image.createImage("/ws.png");
              logo=Image.createImage("/logo.png");
          }catch(IOException exc){}
          start();
    }
    public void paint(Graphics g){
          g.setColor(0);
          g.fillRect(0,0,screenWidth,screenHeight);
          g.drawImage(ds,0, 0,0);
          g.drawImage(ws,0, 0,0);
          g.drawImage(logo,screenWidth-logo.getWidth()-8, 20,0);
          // Items sit at base-5, base+5 and base+15, where base = screenHeight - screenWidth/2; a
          // 240x320 screen gives base 200 and rows 195, 205 and 215.
          newGame.setPosition(20,screenHeight-screenWidth/2 - 5);
          newGame.paint(g);
          credits.setPosition(20,screenHeight-screenWidth/2 + 5);
          credits.paint(g);
          exit.setPosition(20,screenHeight-screenWidth/2 + 15);
          exit.paint(g);
          // The cursor is repositioned from yIndex on each paint, so key handling only has to
          // change the index and repaint.
          cur.setPosition(curX,curY[yIndex]);
          cur.paint(g);
    }
    protected void pointerPressed( int x, int y ) {
        // The x band from 20 to 86 matches the 66 px sprite width starting at x 20; bounds are
        // strict, so a tap exactly on y = base+5 hits no item.
        if(x>20&&x<86){
            if(y>screenHeight-screenWidth/2 - 5&&y<screenHeight-screenWidth/2 + 5){
                yIndex=0;newGame.setFrame(1);
                cur.setPosition(curX,curY[yIndex]);
               }
            if(y>screenHeight-screenWidth/2 + 5&&y<screenHeight-screenWidth/2 + 15){
                yIndex=1;credits.setFrame(1);
                cur.setPosition(curX,curY[yIndex]);
            }
            if(y>screenHeight-screenWidth/2 + 15&&y<screenHeight-screenWidth/2 + 30){
                yIndex=2;exit.setFrame(1);
                cur.setPosition(curX,curY[yIndex]);
            }
            // A press outside every band keeps the old yIndex; these lines then put every
            // unselected sprite back to frame 0.
            if(yIndex!=0){newGame.setFrame(0);}
            if(yIndex!=1){credits.setFrame(0);}
            if(yIndex!=2){exit.setFrame(0);}
            repaint();
        }
    }
    protected void pointerReleased( int x, int y ) {
        if(x>20&&x<86){
            // Release uses the same bands as press but acts: the first starts a game at this
            // canvas size, the second only runs the collector, and the third exits.
            if(y>screenHeight-screenWidth/2 - 5&&y<screenHeight-screenWidth/2 + 5){System.gc();midlet.newGame(screenWidth,screenHeight);}
            if(y>screenHeight-screenWidth/2 + 5&&y<screenHeight-screenWidth/2 + 15){System.gc();}
            if(y>screenHeight-screenWidth/2 + 15&&y<screenHeight-screenWidth/2 + 30){System.gc();midlet.exit(true);}
        }
    }
    protected void keyPressed(int keyCode){
        int gameAction = getGameAction(keyCode);
        // Moving wraps between row 0 and row 2.
        if(gameAction==DOWN){
           if(yIndex<2){yIndex=yIndex+1;}
           else{yIndex=0;}
        }
        if(gameAction==UP){
           if(yIndex>0){yIndex=yIndex-1;}
           else{yIndex=2;}
        }
        if(gameAction==FIRE){
            if(yIndex==0){System.gc();midlet.newGame(screenWidth,screenHeight);}
            if(yIndex==1){}
            if(yIndex==2){System.gc();midlet.exit(true);}
        }
        if(yIndex==0){newGame.setFrame(1);}else{newGame.setFrame(0);}
        if(yIndex==1){credits.setFrame(1);}else{credits.setFrame(0);}
        if(yIndex==2){exit.setFrame(1);}else{exit.setFrame(0);}
        repaint();
    }
    private void start(){
        screenWidth=getWidth();
        screenHeight=getHeight();
        newGame.setFrame(1);
        myThread.start();
        // The cursor rows sit 3, 2 and 2 px above their items; with base 200 they are 192, 203
        // and 213.
        curY[0]=screenHeight-screenWidth/2 - 8;
        curY[1]=screenHeight-screenWidth/2 + 3;
        curY[2]=screenHeight-screenWidth/2 + 13;
        cur.setPosition(curX,curY[yIndex]);
    }
    public void run(){
        // The thread started in start() runs only this 1 ms sleep and then ends.
        try{
            Thread.sleep(1);
        }catch(InterruptedException ex){}
   }
}
