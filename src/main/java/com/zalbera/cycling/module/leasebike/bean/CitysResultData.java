/*
 * Holds the city list answer; list stays null until it is set. Each City keeps its id as a String,
 * so the id is passed on without number parsing.
 */
package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

/**
 * Cities that have lease stations.
 */
public class CitysResultData {

    private List<City> list;

    public List<City> getList() {
        return list;
    }

    public void setList(List<City> list) {
        this.list = list;
    }

    /**
     * City id and name (without "市").
     */
    public static class City {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
