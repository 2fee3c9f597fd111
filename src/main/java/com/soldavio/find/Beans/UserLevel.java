/*
 * Pairs an integer level id with an integer user score, both plain fields that stay zero until
 * set.
 */
package com.soldavio.find.Beans;

public class UserLevel {
    private int levelId;
    private int userScore;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }
}
