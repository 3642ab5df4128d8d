/*
 * View controller subclass that only carries a credit card buy response and a currency id.
 */
package ViewControllers.EasyBuySell;

import SyvoTo.BaseClass.coViewController;

import Objects.SellBuy.ioCreditCardBuyResponse;

public class vEasyBuyCreditCardViewController extends coViewController {
    public ioCreditCardBuyResponse creditResp;
    public Object firstcurrencyid;
}
