/*
 * Holds one brand's profile as plain strings behind getters and setters, with no checks or
 * conversion. Every field starts as null until it is set, and any value, including an empty one,
 * is stored unchanged.
 */
package com.zalbera.cycling.module.product.bean;

/**
 * Brand profile: country, market position (niche), founding year and its best-known model
 * (finest).
 */
public class BrandDetailModel {
    private String logo;
    private String name;
    private String country;
    private String niche;
    /**
     * Stored as text, so code that compares or counts years must parse it first and handle an
     * empty or non-numeric value.
     */
    private String found_year;
    private String finest;
    private String description;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNiche() {
        return niche;
    }

    public void setNiche(String niche) {
        this.niche = niche;
    }

    public String getFound_year() {
        return found_year;
    }

    public void setFound_year(String found_year) {
        this.found_year = found_year;
    }

    public String getFinest() {
        return finest;
    }

    public void setFinest(String finest) {
        this.finest = finest;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
