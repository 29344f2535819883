package desconocida.model;

/**
 * One notification row. actions holds the response buttons as a JSON array string, and link is
 * the address a response is posted to.
 */
public class NotifItem {

    public String id;
    public String recordId;
    public String title;
    public String description;
    public String date;
    public String actions;
    public String link;
}
