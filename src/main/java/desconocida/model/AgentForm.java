/*
 * Carries one agent registration as nine strings, all given to the constructor in this order:
 * name, address, ID card, birth date, phone, agent type, agree, ID-true and ID image.
 * AgentRegisterTask reads its pipe-separated fields in the same order. Agree and ID-true are
 * strings, not booleans, so callers compare them as text.
 */
package desconocida.model;

public class AgentForm {

    private String name;
    private String address;
    private String idCard;
    private String birthDate;
    private String phone;
    private String agentType;
    private String agree;
    private String idTrue;
    private String idImage;

    public AgentForm(String name, String address, String idCard, String birthDate, String phone, String agentType,
                     String agree,String idTrue, String idImage){
        this.name = name;
        this.address = address;
        this.idCard = idCard;
        this.birthDate = birthDate;
        this.phone = phone;
        this.agentType = agentType;
        this.agree = agree;
        this.idTrue = idTrue;
        this.idImage = idImage;
    }

    public  String getIdCard(){
        return idCard;
    }


    public String getIdTrue(){
        return idTrue;
    }

    public String getName(){
        return name;
    }

    public String getPhone(){
        return phone;
    }

    public String getAddress(){
        return address;
    }

    public String getAgentType(){
        return agentType;
    }

    public String getIdImage(){
        return idImage;
    }

    public String getAgree(){
        return agree;
    }

    public String getBirthDate(){
        return birthDate;
    }

    /**
     * Only idTrue, agentType and birthDate can change after construction; the other six fields
     * keep their constructor values.
     */
    public void setIdTrue(String value){
        idTrue = value;
    }

    public void setAgentType(String value){
        agentType = value;
    }

    public void setBirthDate(String value){
        birthDate = value;
    }
}
