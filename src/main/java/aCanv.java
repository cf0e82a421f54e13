/*
 * Game screen whose thread loop scrolls two star layers, checks the ship against the enemy and
 * each shot against the enemy, and drops shots that left the top or hit. Each pass then redraws
 * the scene with life and score text and polls keys. Keys move the ship, change scroll and enemy
 * speed, and fire under a frame-count cooldown, while a tap on the enemy fires and every tap walks
 * the ship toward the tapped x. Each shot is added to both the shots vector and the ships
 * LayerManager and removed from both, and start() must be called to begin the loop.
 */
import BaseClasses.BaseEnemy;
import BaseClasses.BaseGun;
import BaseClasses.BaseScore;
import BaseClasses.BaseShip;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

public class aCanv extends GameCanvas implements Runnable{
    Graphics g;Thread myTr;
    int screenWidth;int screenHeight;
    private TiledLayer whiteStars;
    private TiledLayer darkStars;
    private LayerManager lm;
    private LayerManager lm2;
    private LayerManager ships;
    private Image ws;
    private Image ds;
    private BaseShip ship;
    private BaseGun bg;
    private Vector shots = new Vector();
    private BaseEnemy be;
    private BaseScore bs=new BaseScore();
    private int currentShot=0;
    private int timeout=15;
    private int framesSinceShot=0;
    private int gunSpeed=10;
    private int hiscore;
    String life;
    String mlife;
    String score;
    public int y=0;
    /**
     * y2 starts one layer height (640) below y, so lm2 shows the bottom of the star image just
     * above where lm shows its top, giving a seamless vertical wrap.
     */
    public int y2=640;
    /**
     * Scroll speed, held in 8..40 by keyInput; each frame scrolls s/4 px, so 2 to 10 px.
     */
    public int s=8;
    Main midlet;
    boolean pressKey=false;
    Image shipImage;Image gunImage;Image enemyImage;
    boolean pointerRelease=true;
    public aCanv(Main midletN,int width,int height){
    // false keeps ordinary key events arriving alongside getKeyStates.
    super(false);
    setFullScreenMode(true);
    screenWidth=width;
    screenHeight=height;
    midlet=midletN;
    try{
       // The images load before createShip and enemyCreate, which use them.
       shipImage=Image.createImage("/ship.png");
       gunImage=Image.createImage("/fire.png");
       enemyImage=Image.createImage("/meteor.png");
    }catch(IOException ex){}
    ship=createShip();
    whiteStars=createWS();
    darkStars=createDS();
    lm=new LayerManager();
    lm2=new LayerManager();
    ships=new LayerManager();
    be=enemyCreate();
    // append puts each layer below those already added, so darkStars is drawn over whiteStars and
    // the enemy under the ship.
    lm.append(darkStars);
    lm.append(whiteStars);
    lm2.append(darkStars);
    lm2.append(whiteStars);
    ships.append(ship);
    ships.append(be);
    ship.start();
    be.start();
    }
    public void start(){
        myTr=new Thread(this);
        myTr.start();
    }
    public void run(){
        for (;;) {
        hiscore=bs.getHiscore();
        lm.setViewWindow(0, y, screenWidth,screenHeight);
        lm2.setViewWindow(0, y2, screenWidth,screenHeight);
        y=y-s/4;y2=y2-s/4;
        // Firing needs more than timeout frames since the last shot, so with 15 at most one shot
        // per 16 frames.
        framesSinceShot++;
        ship.checkCollision(be);
        if(shots!=null){
        // The i-- after a removal keeps the loop from skipping the element that slides into slot
        // i.
        for(int i=0;i<shots.size();i++){
               bg=(BaseGun) shots.elementAt(i);
               be.checkCollision(bg);
               if(bg.getY()<-15||be.getCollide()){
                   ships.remove(bg);
                   bg=null;
                   shots.removeElementAt(i);i--;
               }
        }
        }
        g=getGraphics();
        draw(g);
        // At s=8, y reaches -642 after 321 frames of 2 px, with y2 at -2; both windows then jump
        // back by about one layer height.
        if(y<-640){
           y=0;y2=640;
        }
        keyInput();
        try{
            Thread.sleep(1);
        }catch(InterruptedException exc){}
        }
    }
    public void draw(Graphics g){
          g.setColor(0,0,0);
          g.fillRect(0,0,screenWidth,screenHeight);
          Font myFont=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
          lm.paint(g, 0, 0);
          lm2.paint(g,0,0);
          ships.paint(g,0,0);
          g.setFont(myFont);
          life="You: "+Integer.toString(ship.getHP());
          g.setColor(0,80,0);
          g.drawString(life,5,5,0);
          mlife="Enemy: "+Integer.toString(be.myLife);
          g.setColor(120,0,0);
          g.drawString(mlife,5,15,0);
          score="Score: "+Integer.toString(hiscore);
          g.setColor(0,0,120);
          g.drawString(score,5,30,0);
          // flushGraphics copies the off-screen buffer to the display, so nothing drawn above
          // shows until this call.
          flushGraphics();
    }
    private TiledLayer createWS(){
          try{
              ws=Image.createImage("/ws.png");
          }catch(IOException exc){}
          // A single 240x640 tile covers the whole image; cell value 1 selects that tile, since 0
          // would leave the cell empty.
          whiteStars=new TiledLayer(1,1,ws,240,640);
          whiteStars.setCell(0,0,1);
          return whiteStars;
    }
    private TiledLayer createDS(){
          try{
              ds=Image.createImage("/ds.png");
          }catch(IOException exc){}
          darkStars=new TiledLayer(1,1,ds,240,640);
          darkStars.setCell(0,0,1);
          return darkStars;
    }
    private BaseShip createShip(){
          try{
              ship=new BaseShip(shipImage,100,screenWidth,screenHeight);
              return ship;
          }catch(IOException exc){
              return null;
          }
    }
    private BaseEnemy enemyCreate(){
          try{
              be=new BaseEnemy(enemyImage,20,5,screenWidth,screenHeight);
              return be;
          }catch(IOException exc){
              return null;
          }
    }
    private void keyInput(){
           int state=getKeyStates();
           // The state is a bit mask compared with ==, so a test matches only when that key alone
           // is held; LEFT together with FIRE matches neither.
           if(state==LEFT_PRESSED){
             ship.shipMove(1);
           }
           if(state==RIGHT_PRESSED){
             ship.shipMove(2);
           }
           if(state==UP_PRESSED){
               s++;if(s>40){s=40;}
               be.speedUp();
           }
           if(state==DOWN_PRESSED){
               s--;if(s<8){s=8;}
               be.speedDown();
           }
           // The new shot is started and stored, then appended to ships so that the run loop
           // paints it and can later remove it from both.
           if(state==FIRE_PRESSED&&framesSinceShot>timeout){
               System.gc();
               try{
                   bg=new BaseGun(gunImage,gunSpeed,10,ship.shipX,ship.shipY);
                   bg.start();
                   shots.addElement(bg);
               }catch(IOException exc){}
               ships.append((BaseGun)shots.elementAt(shots.size()-1));
               currentShot++;
               framesSinceShot=0;
           }
    }
    protected void pointerDragged(int x,int y){
    }
    protected void pointerPressed(int x,int y){
        // A shot fires only when the tap lies inside the enemy's bounds, the ship is within 5 px
        // of the enemy's horizontal span and the cooldown has passed.
        if(x>be.enemyX&&x<(be.enemyX+be.getWidth())&&y>be.enemyY)
        if(y<be.enemyY+be.getHeight()&&ship.shipX>be.enemyX-5&&ship.shipX<be.enemyX+be.getWidth()+5&&framesSinceShot>timeout){
               System.gc();
               try{
                   bg=new BaseGun(gunImage,gunSpeed,10,ship.shipX,ship.shipY);
                   bg.start();
                   shots.addElement(bg);
               }catch(IOException exc){}
               ships.append((BaseGun)shots.elementAt(shots.size()-1));
               currentShot++;
               framesSinceShot=0;
        }
        // The ship walks one move per pixel with a 5 ms pause.
        if(ship.shipX<x){for(int i=ship.shipX;i<x;i++){ship.shipMove(2);try{Thread.sleep(5);}catch(InterruptedException ex){}}}
        if(ship.shipX>x){for(int i=ship.shipX;i>x;i--){ship.shipMove(1);try{Thread.sleep(5);}catch(InterruptedException ex){}}}
    }
}
