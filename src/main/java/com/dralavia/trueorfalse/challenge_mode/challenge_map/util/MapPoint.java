/*
 * Holds one mutable map position with a hit test and two progress flags, visited and passed, which
 * callers set and read. The radius is half the side of the hit square, not a circle radius.
 */
package com.dralavia.trueorfalse.challenge_mode.challenge_map.util;

/**
 * A point on the challenge map with a square hit area; it starts not passed and unvisited.
 */
public class MapPoint {
    private int x;
    private int y;

    private int radius;

    private boolean visited;
    private boolean passed;

    public MapPoint(int x, int y, int radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;

        // visited is never assigned here; it defaults to false, as passed does.
        passed = false;
    }

    /**
     * The bounds are strict, so points on the square's edge miss. A point at (100,100) with radius
     * 45 accepts x and y from 56 to 144 only.
     */
    public boolean contains(int x, int y) {
        return x > this.x - radius && x < this.x + radius &&
                y > this.y - radius && y < this.y + radius;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isPassed() {
        return passed;
    }

    public boolean isVisited() {
        return visited;
    }

    public int getRadius() {
        return radius;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }
}
