package desconocida.model;

/**
 * One bank of the remittance bank grid, read from dt_bank_code.
 */
public class BankCode {

    private String code;
    private String name;
    private String imageName;

    public BankCode(String code, String name, String imageName) {
        this.code = code;
        this.name = name;
        this.imageName = imageName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The drawable name of the bank's logo, the same value as getImageName.
     */
    public String getText() {
        return imageName;
    }

    public String getImageName() {
        return imageName;
    }
}
