package BaseClasses;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Базовый класс врагов

public class BaseEnemy extends Sprite implements Runnable {

//  Объект, учитывающий количество очков
    private BaseScore bs = new BaseScore();

//  Параметры нашего потока
    public Thread  enemyThread;

//  Параметры нашего врага
    public int	   myLife;
    public int     myDamage;
    public int     enemyX;
    public int	   enemyY = -40;
    public int     timeout = 0;

//  Параметры размеров экрана
    public int     screenWidth;
    public int     screenHeight;

//  Индикатор скорости (общий для всех врагов)
    public static int     mySpeed = 4;

//  "Бегущая последовательность" (показ разрушения корабля врага)
    public int     deadSequence[] = { 1, 2, 3, 4, 5, 6 };
//  "Стоячая последовательность" (обычное состояние врага)
    public int     simpleSequence[] = { 0 };
//  Объект, рандомом задающий позицию врага
    Random rand = new Random();

//    Boolean для реализации счета (урон врагам/взрыв корабля игрока)
    static boolean isCollides = false;

//  Конструктор базового самописного класса Врагов
    public BaseEnemy(Image name, int life, int damage, int screenWidth, int screenHeight) throws IOException {
//      Вызов конструктора Sprite: изображение, ширина и высота кадра
        super(name, 40, 40);

//    Параметры размеров экрана на основе получаемых в параметрах
        this.screenHeight = screenHeight;
        // Keeping a sprite's width in reserve keeps every random X inside the screen. The screen
        // must be wider than 40 or setUpPos divides by zero or less.
        this.screenWidth = screenWidth-40;

//    Параметры урона и жизни, получаемые в параметрах
        this.myDamage = damage;
        this.myLife = life;

//    Установка текущей позиции
        enemyX = setUpPos();
        setPosition(this.enemyX, this.enemyY);
    }

//  Спавн потока
    public void start(){
        enemyThread = new Thread (this);
        enemyThread.start();
    }

//  Исполнение потока врага
    @Override
    public void run(){

        while(true) {
//          Если у врага 0 жизней, то он взрывается
            if (this.myLife<=0){
                enemyDeath();
            }


            // Integer division gives 1 px per 50 ms tick for speeds 4–7, and up to 6 px at the cap
            // of 24.
            move(0, (mySpeed / 4));
            enemyY += (mySpeed / 4);

//              если не убили, то и не страшно - очковые пенальти
              if (enemyY > screenHeight){
                  myLife = 20;
                  this.bs.downScore();
                  enemyY = -40;
                  this.enemyX = this.setUpPos();
                  this.setPosition(this.enemyX, this.enemyY);
              }
            try {
//      Пауза потока
                Thread.sleep(50);
            } catch (InterruptedException exc) {
            }
        }
    }

//  Метод, задающий врагу случайную позицию по X
    public final int setUpPos(){
        // X falls in 1..screenWidth-40. For example, a 240 px screen gives 1..200, so the right
        // edge is at most 240.
        this.enemyX = Math.abs(rand.nextInt()) % screenWidth + 1;
        return enemyX;
    }

//    Метод, показывающий взрыв корабля
    synchronized private void enemyDeath(){
        // setFrame(i) indexes into this sequence, so image frames 1–6 play for about 120 ms in
        // all.
        setFrameSequence(deadSequence);

        for(int i = 0; i < deadSequence.length; i++){
            setFrame(i);
            try {
//          Даем время на взрыв
                Thread.sleep(20);
            } catch (InterruptedException exc) {}
        }
//      Возврат кадра исходного состояния (враг)
        setFrameSequence(simpleSequence);
        setFrame(0);

//    Возврат параметров по умолчанию и новая позиция сверху экрана
        myLife = 20;
        enemyX = setUpPos();
        enemyY = -40;
        setPosition(enemyX, enemyY);
    }

//    Проверка попадания пули во врага
    public void checkCollision(BaseGun bg){
        if (collidesWith(bg, true)){
            isCollides = true;
            // Moving the bullet off-screen stops it from hitting this or another enemy again.
            bg.setPosition(-500, -500);
            myLife -= bg.myDamage;

//      Разрушение - + очки
            if (myLife <= 0 && myLife + bg.myDamage > 0)
                this.bs.upScore();
        }
        // The flag is cleared before return, so getCollide sees true only while this call is
        // running.
        isCollides = false;
    }

    /**
     * Speed is static, so the change applies to every enemy at once. It stays within 4..24.
     */
    public void speedUp(){
        mySpeed++;
        if (mySpeed > 24)
            mySpeed = 24;
    }
    
        public void speedDown(){
        mySpeed--;
        if (mySpeed < 4)
            mySpeed = 4;
    }

    public boolean getCollide(){
        return isCollides;
    }
}
