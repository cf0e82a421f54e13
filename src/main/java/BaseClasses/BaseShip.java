package BaseClasses;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Базовый класс главного героя игры

public class BaseShip extends Sprite implements Runnable {

//  Параметры нашего персонажа
    String className;

//  Позиция корабля и параметры размеров экрана
    public int  shipX;
    public int	shipY;
    public int  screenWidth;
    public int  screenHeight;
//  Текущее количество хп нашего чара
    public static int   hp;

//  Поток корабля
    Thread myShip;

//  Конструктор нашего класса
    public BaseShip(Image scIcon, int hp, int screenWidth, int screenHeight) throws IOException {
//  Вызов конструктора Sprite: изображение, ширина и высота кадра
        super(scIcon, 20, 45);

        // setPosition still places the top-left corner, not this reference pixel.
        defineReferencePixel(10, 30);

//    Размеры нашего экрана(сами)
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

//    Ставим персонаж в низ и только по оси X перестраиваем
        shipX = screenWidth / 2 - 10;
        shipY = screenHeight - 50;
        setPosition(this.shipX, this.shipY);
//    Начальное количество хп
        BaseShip.hp = hp;
    }

//  Спавн потока
    public void start(){
        myShip = new Thread (this);
        myShip.start();
    }

//  Исполнение потока: смена кадров анимации
    public void run(){
        while(true){
            nextFrame();
            try {
//      Пауза потока
                Thread.sleep(50);
            } catch (InterruptedException exc) {
            }
        }
    }

//  Метод, двигающий наш объект
    public void shipMove(int way) {
//    Когда влево
        if ((way == 1) && (shipX > 0)) {
            move(-1, 0);
            shipX--;
//      Когда право (screenWidth-20)
        } else if ((way == 2) && (shipX < (screenWidth-20))) {
            move(1, 0);
            shipX++;
        }
    }

//  Метод, снимающий хп, который мы получаем от вражин
    public static void getDamage(int damage){
        hp -= damage;
    }

//  Получение текущего количества хп
    public int getHP(){
        return hp;
    }

//  Столкновение с врагом: враг уничтожается, игрок получает урон
    public void checkCollision(BaseEnemy be){
        // Collision is pixel-level. The enemy is lifted 15 px and its life set to 0, so its own
        // thread plays the explosion and respawns it.
        if (collidesWith(be, true)){
            for(int i = 0; i < 15; i++)
                be.move(0, -1);

            be.myLife = 0;
            getDamage(5);
        }
    }
}
