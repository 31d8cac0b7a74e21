package uth.iptv.slider.androidapp;

/**
 * A live channel or a movie (type "Live" or "Movie") as the lists, adapters and stores hold it.
 * Gson stores it as Channels[], and callers de-duplicate with List.contains, so two entries with
 * the same id are equal.
 */
public class Channels {
    private String name, photo, id, parentid, extension, type, watchTime;
    private int lock;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getParentID() {
        return parentid;
    }

    public void setParentID(String parentid) {
        this.parentid = parentid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Channels && (id == null ? ((Channels) o).id == null : id.equals(((Channels) o).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
