/*
 * Plain holder of a bank account's bank, branch, holder name and number.
 */
package desconocida.model;

public class BankInfo {

    public String bankName;
    public String branch;
    public String accountName;
    public String accountNo;
}
