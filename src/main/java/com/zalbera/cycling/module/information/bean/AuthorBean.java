package com.zalbera.cycling.module.information.bean;

/**
 * 作者。type selects which author page loads it (1 for a staff author, otherwise a UGC author).
 * grade 1 to 4 is bronze, silver, gold, diamond; honor 1 marks an author, 2 an article award; 0
 * means none for both. position may hold HTML.
 */
public class AuthorBean {
    private String id;
    private int type;
    private String name;
    private String userpic;
    private String position;
    private int grade;
    private int honor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getHonor() {
        return honor;
    }

    public void setHonor(int honor) {
        this.honor = honor;
    }
}
