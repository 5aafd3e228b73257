/*
 * Bean that fastjson fills from the advertisement response. It holds two ad lists, and
 * FindMainFragment reads only the discover list. The getter and setter pairs are what the parser
 * binds each field through.
 */
package com.zalbera.cycling.module.find;

import java.util.ArrayList;

public class AdvertisementDataModel {
    private ArrayList<DiscoverEntity> startpage;
    private ArrayList<DiscoverEntity> discover;

    public ArrayList<DiscoverEntity> getStartpage() {
        return startpage;
    }

    public void setStartpage(ArrayList<DiscoverEntity> startpage) {
        this.startpage = startpage;
    }

    public void setDiscover(ArrayList<DiscoverEntity> discover) {
        this.discover = discover;
    }

    public ArrayList<DiscoverEntity> getDiscover() {
        return discover;
    }
}
