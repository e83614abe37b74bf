/*
 * Holds a hair work's photo and its ids string.
 */
package com.renvarel.topvogue.view;

public class CityWorksHair {
    public String photo,ids;
}
