package BaseClasses;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Базовый самописный класс Пулек

public class BaseGun extends Sprite implements Runnable {

//  Параметры нашего потока
    Thread	fireThread;
//  Позиция нашей пулечки по осям
    public int fireY;
    public int fireX;
    public int mySpeed;
    public int myDamage;
    
//  Конструктор базовой нашей пулечки с входными параметрами Скорости
    public BaseGun(Image gunImage, int speed, int damage, int charX, int charY) throws IOException{

//      Вызов конструктора Sprite: изображение, ширина и высота кадра
        super(gunImage, 5, 14);

//    Заданная цифрами скорость
        mySpeed = speed;
        myDamage = damage;

//    Установка и позиции пулечки X, Y
        fireX = charX + 5;
        fireY = charY;

//    Установка этих позиций
        this.setPosition(fireX, fireY);
    }

    public int takeDamage(){
        return this.myDamage;
    }

//    Спавним новый поток для каждой пули
    public void start(){
        fireThread = new Thread (this);
        fireThread.start();
    }

//  Двигаем пулечку с её скоростью, пока позиция не выйдет за верх экрана
    @Override
    public void run(){

        // Once Y reaches -15 or less, the 14 px tall bullet is past the top edge. The loop then
        // ends and the thread finishes.
        while(fireY > -15){
            nextFrame();
            
            fireY -= mySpeed;
            move(0, -mySpeed);

//    Пауза между шагами движения
            try {
                // Each 80 ms step moves the bullet up by mySpeed pixels.
                Thread.sleep(80);
            } catch (InterruptedException exc) {
            }
        }
    }
}
