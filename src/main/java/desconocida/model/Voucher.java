package desconocida.model;

/**
 * One redeemed voucher deal, filled from the voucher history reply's JSON fields.
 */
public class Voucher {

    public String transactionId;
    public String transactionNo;
    public String merchantName;
    public String merchantRefName;
    public String price;
    public String description;
    public String productName;
    public String date;
    public String time;
    public String productNo;
    public String status;
}
