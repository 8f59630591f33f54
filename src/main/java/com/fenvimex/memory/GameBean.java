/*
 * Holds one game's grid, cell sizes, shuffled card names and time limit.
 */
package com.fenvimex.memory;

public class GameBean {
    public int totalRows;
    public int totalCols;
    public String[] gameArray;
    public int width;
    public int padding;
    public int totalTime = 0;
}
