/*
 * Plain holder of a contact's name, address, phone and email.
 */
package desconocida.model;

public class ContactInfo {

    public String name;
    public String address;
    public String phone;
    public String email;
}
