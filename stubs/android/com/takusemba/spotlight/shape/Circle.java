/*
 * Stand-in for Spotlight's circle shape (com.takusemba.spotlight.shape.Circle), which Maven
 * Central does not serve. The stand-in draws nothing, so the radius is not kept.
 */
package com.takusemba.spotlight.shape;

public class Circle {

    public Circle(float radius) {
    }
}
