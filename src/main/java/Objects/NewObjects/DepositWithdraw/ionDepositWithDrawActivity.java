package Objects.NewObjects.DepositWithdraw;

import Objects.CoreObjects.coBaseObject;

/**
 * {
 * "transactionId": 0,
 * "transactionType": "String",
 * "currency": "String",
 * "quantity": 0,
 * "createdDate": "String",
 * "paymentServiceType": 0,
 * "rowNumber": 0
 * }
 */
public class ionDepositWithDrawActivity extends coBaseObject {

    public int transactionId; //integer
    public String transactionType; //string
    public String currency; //string
    /**
     * float here. The older ioDepositWithDrawActivity parses the same quantity key into a double.
     */
    public float quantity; //float
    public String createdDate; //string
    public int paymentServiceType;
    public int rowNumber;
}
