package com.soldavio.find.Beans;

import java.util.ArrayList;

/**
 * The stored player: current level, total score, one record per finished level, and the music
 * choice. Saved as JSON, so the typed level list comes back as UserLevel objects.
 */
public class User {
    private int currentLevel;
    private int currentScore;
    private ArrayList<UserLevel> userLevels;
    private boolean mute;

    public User(int currentLevel, int currentScore, ArrayList<UserLevel> userLevels, boolean mute) {
        this.currentLevel = currentLevel;
        this.currentScore = currentScore;
        this.userLevels = userLevels;
        this.mute = mute;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public ArrayList<UserLevel> getUserLevels() {
        return userLevels;
    }

    public void setUserLevels(ArrayList<UserLevel> userLevels) {
        this.userLevels = userLevels;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
