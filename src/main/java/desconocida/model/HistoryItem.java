package desconocida.model;

/**
 * One row of the transaction history, filled from the history reply's JSON fields.
 */
public class HistoryItem {

    public String transactionNo;
    public String refNo;
    public String merchantName;
    public String merchantRefName;
    public String date;
    public String time;
    public String status;
    public String productCode;
    public String productName;
    public String productDesc;
    public String discount;
    public String paymentAmount;
    public String reward;
    public String serialNo;
}
