/*
 * Holds one product's details as plain String properties with a getter and setter for each.
 * Nothing validates, converts or links the values, so any parsing and null checks fall to the code
 * that reads them.
 */
package com.zalbera.cycling.module.find.product.model;

/**
 * There is no explicit constructor, so a new instance has every field null until its setter is
 * called.
 */
public class ProductDetailModel {

    /**
     * All fields below are Strings, including ones holding ids, counts, years and measures, so
     * callers compare them as text unless they parse them first.
     */
    private String product_id;
    private String product_name;
    private String cate_id;
    private String cate;
    private String brand_id;
    private String shop_brand;
    private String brand;
    private String model_id;
    private String model;
    private String serial;
    /**
     * price, score, star, photo_count and seller_num are text; turning them into numbers needs
     * parsing that can fail on null or non-numeric values.
     */
    private String price;
    private String photo;
    private String photo_count;
    private String score;
    private String star;
    private String seller_num;
    private String product_model;
    private String publish_year;
    /**
     * is_halt is a String rather than a boolean, so readers must compare its text instead of
     * testing it as a flag.
     */
    private String is_halt;
    private String weight;
    private String transmission;
    private String frame_weight;
    private String material;
    private String measure;
    private String fork;
    private String shock;
    private String wheel_diameter;
    private String hubs;
    private String rim;
    private String spoke;
    private String tire;
    private String tube;
    private String shift_lever_set;
    private String front_derailleur;
    private String rear_derailleur;
    private String crankset;
    private String freewheel;
    private String chain;
    private String brake_handle;
    private String brake_disc;
    private String brake_lining;
    private String handel_bar;
    private String stem;
    private String saddle;
    private String seat_post;
    private String headset;
    private String grip_tape;
    /**
     * has_collected is also a String, with the same text comparison needed as is_halt.
     */
    private String has_collected;
    private String frame_color;

    /**
     * Each getter returns its field as stored, with no default for null.
     */
    public String getProduct_id() {
        return product_id;
    }

    /**
     * Each setter overwrites its field directly, with no trimming or checks; Strings are
     * immutable, so the stored value cannot change behind the object.
     */
    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getShop_brand() {
        return shop_brand;
    }

    public void setShop_brand(String shop_brand) {
        this.shop_brand = shop_brand;
    }

    /**
     * Declared after the shop_brand accessors; accessor order has no effect on behaviour.
     */
    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(String photo_count) {
        this.photo_count = photo_count;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getSeller_num() {
        return seller_num;
    }

    public void setSeller_num(String seller_num) {
        this.seller_num = seller_num;
    }

    public String getProduct_model() {
        return product_model;
    }

    public void setProduct_model(String product_model) {
        this.product_model = product_model;
    }

    public String getPublish_year() {
        return publish_year;
    }

    public void setPublish_year(String publish_year) {
        this.publish_year = publish_year;
    }

    public String getIs_halt() {
        return is_halt;
    }

    public void setIs_halt(String is_halt) {
        this.is_halt = is_halt;
    }

    /**
     * weight and frame_weight are free text, so any unit they carry stays part of the string.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getFrame_weight() {
        return frame_weight;
    }

    public void setFrame_weight(String frame_weight) {
        this.frame_weight = frame_weight;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getFork() {
        return fork;
    }

    public void setFork(String fork) {
        this.fork = fork;
    }

    public String getShock() {
        return shock;
    }

    public void setShock(String shock) {
        this.shock = shock;
    }

    /**
     * wheel_diameter is likewise a String, so comparing two diameters is a text comparison unless
     * the caller parses it.
     */
    public String getWheel_diameter() {
        return wheel_diameter;
    }

    public void setWheel_diameter(String wheel_diameter) {
        this.wheel_diameter = wheel_diameter;
    }

    public String getHubs() {
        return hubs;
    }

    public void setHubs(String hubs) {
        this.hubs = hubs;
    }

    public String getRim() {
        return rim;
    }

    public void setRim(String rim) {
        this.rim = rim;
    }

    public String getSpoke() {
        return spoke;
    }

    public void setSpoke(String spoke) {
        this.spoke = spoke;
    }

    public String getTire() {
        return tire;
    }

    public void setTire(String tire) {
        this.tire = tire;
    }

    public String getTube() {
        return tube;
    }

    public void setTube(String tube) {
        this.tube = tube;
    }

    public String getShift_lever_set() {
        return shift_lever_set;
    }

    public void setShift_lever_set(String shift_lever_set) {
        this.shift_lever_set = shift_lever_set;
    }

    public String getFront_derailleur() {
        return front_derailleur;
    }

    public void setFront_derailleur(String front_derailleur) {
        this.front_derailleur = front_derailleur;
    }

    public String getRear_derailleur() {
        return rear_derailleur;
    }

    public void setRear_derailleur(String rear_derailleur) {
        this.rear_derailleur = rear_derailleur;
    }

    public String getCrankset() {
        return crankset;
    }

    public void setCrankset(String crankset) {
        this.crankset = crankset;
    }

    public String getFreewheel() {
        return freewheel;
    }

    public void setFreewheel(String freewheel) {
        this.freewheel = freewheel;
    }

    public String getChain() {
        return chain;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public String getBrake_handle() {
        return brake_handle;
    }

    public void setBrake_handle(String brake_handle) {
        this.brake_handle = brake_handle;
    }

    public String getBrake_disc() {
        return brake_disc;
    }

    public void setBrake_disc(String brake_disc) {
        this.brake_disc = brake_disc;
    }

    public String getBrake_lining() {
        return brake_lining;
    }

    public void setBrake_lining(String brake_lining) {
        this.brake_lining = brake_lining;
    }

    public String getHandel_bar() {
        return handel_bar;
    }

    public void setHandel_bar(String handel_bar) {
        this.handel_bar = handel_bar;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getSaddle() {
        return saddle;
    }

    public void setSaddle(String saddle) {
        this.saddle = saddle;
    }

    public String getSeat_post() {
        return seat_post;
    }

    public void setSeat_post(String seat_post) {
        this.seat_post = seat_post;
    }

    public String getHeadset() {
        return headset;
    }

    public void setHeadset(String headset) {
        this.headset = headset;
    }

    public String getGrip_tape() {
        return grip_tape;
    }

    public void setGrip_tape(String grip_tape) {
        this.grip_tape = grip_tape;
    }

    public String getHas_collected() {
        return has_collected;
    }

    public void setHas_collected(String has_collected) {
        this.has_collected = has_collected;
    }

    public String getFrame_color() {
        return frame_color;
    }

    /**
     * As with every setter here, passing null clears the value back to its unset state.
     */
    public void setFrame_color(String frame_color) {
        this.frame_color = frame_color;
    }
}
