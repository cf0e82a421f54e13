package BaseClasses;

public class BaseScore
{

    /**
     * The total is static and shared by every enemy, and it can go below zero.
     */
    public static int myHiscore = 0;

    public int getHiscore()
    {
        return myHiscore;
    }

    public void upScore()
    {
        myHiscore += 10;
    }
//  Если на счет пропусков чужих фрегатов
    public void downScore()
    {
        myHiscore -= 10;
    }
}
