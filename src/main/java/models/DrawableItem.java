package models;

/**
 * One item of a drawable list: the id of the drawable it shows.
 */
public class DrawableItem {
    private final int resourceId;

    public DrawableItem(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
