/*
 * Holder of six string values: daily and monthly system limits, plus daily and monthly user limits
 * and requests.
 */
package Objects.NewObjects.Wallet;

import Objects.CoreObjects.coBaseObject;

public class ionWalletLimit extends coBaseObject  {
    public String dailySystemLimit;
    public String monthlySystemLimit;
    public String dailyUserLimit;
    public String dailyUserRequest;
    public String monthlyUserLimit;
    public String monthlyUserRequest;
}
