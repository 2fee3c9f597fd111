package com.soldavio.find.Beans;

/**
 * One game level: the pictures in the grid, the tries allowed, the pictures to find and the grid's
 * columns.
 */
public class Level {
    private int numOfChoices;
    private int tries;
    private int numOfRequire;
    private int gridCol;

    public int getNumOfChoices() {
        return numOfChoices;
    }

    public void setNumOfChoices(int numOfChoices) {
        this.numOfChoices = numOfChoices;
    }

    public int getTries() {
        return tries;
    }

    public void setTries(int tries) {
        this.tries = tries;
    }

    public int getNumOfRequire() {
        return numOfRequire;
    }

    public void setNumOfRequire(int numOfRequire) {
        this.numOfRequire = numOfRequire;
    }

    public int getGridCol() {
        return gridCol;
    }

    public void setGridCol(int gridCol) {
        this.gridCol = gridCol;
    }
}
