/*
 * Holds one category record: its id, name, parent id and an int lock value, with a getter and
 * setter for each, plus an int photo value set apart from the constructors.
 */
package uth.iptv.slider.androidapp;

public class JSON_Category {
    private String id;
    private String name;
    private String parentid;
    private int lock;

    /**
     * Neither constructor sets it, so it stays 0 until setPhoto is called.
     */
    private int photo;

    /**
     * Leaves every field at its default: null for the strings and 0 for lock and photo.
     */
    public JSON_Category(){}

    public JSON_Category(String id, String name, String parentid, int lock) {
        this.id = id;
        this.name = name;
        this.parentid = parentid;
        this.lock = lock;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentID() {
        return parentid;
    }

    public void setParentID(String parentid) {
        this.parentid = parentid;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock){ this.lock = lock; }

    public int getPhoto(){
        return photo;
    }
    public void setPhoto(int photo){
        this.photo = photo;
    }

}
