/*
 * Exchange asset metadata: symbol, type, description, precisions, the new and enabled flags,
 * deposit and withdrawal switches and minimums, timestamps and categories.
 */
package Objects.NewObjects.Exchange;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ionExchangeAsset extends coBaseObject {

    public String symbol; //string
    public String type; //string
    public String _description; //string
    public int precision; //integer
    public int displayPrecision; //integer
    public boolean isNew; //bool
    public boolean isEnabled; //bool
    public boolean isDepositEnabled; //bool
    public boolean isWithdrawalEnabled; //bool
    public String minWithdrawal;
    public String minDeposit;
    /**
     * The dates are longs here, while the minimums above are strings.
     */
    public long createdDate;
    public long updatedDate;

    /**
     * A raw NSMutableArray, so the category elements carry no declared type.
     */
    public NSMutableArray categories; //[]
}
