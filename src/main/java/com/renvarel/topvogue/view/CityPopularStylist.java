/*
 * Holds one stylist's nickname, photo, salon, works count and praise count.
 */
package com.renvarel.topvogue.view;

public class CityPopularStylist {
    public String nickname,photo,salon;
    public int worksNum,praiseNum;
}
