/*
 * Holds a menu entry's title, description and icon for display, with no setters. The constructor
 * always overwrites the empty-string defaults, so a null title or description passed in stays
 * null.
 */
package desconocida.model;

import android.graphics.drawable.Drawable;

public class MenuItem {

    private String title = "";
    private String description = "";
    private Drawable icon;

    // the last argument is accepted but not stored
    public MenuItem(String title, Drawable icon, String description, String link){
        this.title = title;
        this.icon = icon;
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    public Drawable getIcon(){
        return icon;
    }

    public String getTitle(){
        return title;
    }
}
