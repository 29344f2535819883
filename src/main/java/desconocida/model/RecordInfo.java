/*
 * Read-only list record of an id, title, subtitle and link, all set by the constructor. The
 * empty-string defaults are always replaced, so null arguments come back as null from the getters.
 */
package desconocida.model;

public class RecordInfo {

    private int id;
    private String title = "";
    private String subtitle = "";
    private String link = "";

    public RecordInfo(String title, int id, String subtitle, String link){
        this.title = title;
        this.id = id;
        this.subtitle = subtitle;
        this.link = link;
    }

    public String getLink() {
        return this.link;
    }

    public  String getSubtitle(){
        return subtitle;
    }

    public int getId(){
        return id;
    }

    public String getTitle(){
        return title;
    }
}
