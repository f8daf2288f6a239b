package com.cyredor.russianroulette;

/**
 * Touch circle of one bullet spot in the loading view; index is the slot it stands for.
 */
public class Bullet {
    float x;
    float y;
    float radius;
    int index;

    /**
     * Fields are package-private and mutable; arguments are stored as given.
     */
    public Bullet(float x, float y, float radius, int index) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.index = index;
    }
}
