/*
 * Screen for quick market buying or selling of a coin against a fiat currency, with two linked
 * amount inputs. refreshBalancePrice resets the readiness flags, then starts two asynchronous
 * loads: getBalance for the wallet balance and getOrderBook for the pair's order book. Either
 * callback calls fillContent once ActionIsOk sees both loaded, which enables the button and fills
 * balance and price hints. Live order book updates arrive through orderBookReceived.
 * textInputDidChange converts between the two inputs at the order book market price and checks the
 * amount against the balance. A selection from the picker re-enters refreshBalancePrice.
 */
package ViewControllers.EasyBuySell;

import CustomComponents.EasyBuySellInput.icEasyBuySellInput;
import CustomComponents.SegmentedControl.icSegmentedControl;

import SyvoTo.BaseClass.coLiveDataFragment;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icLabel;

import Delegates.pComponentDelegate_Coin;
import Delegates.pComponentDelegate_Segmented;
import Delegates.pMenuDelegate;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.Price.ioOrderBook;
import Objects.Price.ioPriceData;
import Objects.SellBuy.ioCreditCardBuyResponse;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioPair;

import Service.AppCenterService;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.Main.coTabBarController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mobile.android.icrypex.R;

public class vEasyBuySellFragment extends coLiveDataFragment implements pComponentDelegate_Coin, pMenuDelegate, pTextFieldDelegate, pComponentDelegate_Segmented {


    /**
     * Set back to false by refreshBalancePrice and set by the balance and order book callbacks;
     * ActionIsOk needs balanceRetrieved and orderBookIsReady both true before the buy or sell
     * button may be enabled.
     */
    boolean hasError = false;
    boolean orderBookIsReady = false;
    boolean balanceRetrieved = false;
    boolean balanceIsOk = false;
    /**
     * Wallet balance of the asset being spent. When buying this is the fiat currency; when selling
     * it is the coin. Typed amounts are checked against it.
     */
    double balance = 0;

    //Outlets
    icSegmentedControl segEasyBuySell;
    /**
     * The roles of the two inputs swap with the mode. When buying, ebsCurrency holds the fiat
     * amount paid and ebsCoin the coin amount received. When selling, ebsCurrency holds the coin
     * amount sold and ebsCoin the fiat amount credited.
     */
    icEasyBuySellInput ebsCurrency, ebsCoin;
    icLargeButton btnBuySell;
    icLabel lblInfoText;
    icSegmentedControl segBuyingOptions;

    ioCurrency selCoin, selCurrency;
    ioPriceData priceData;
    ioOrderBook currentOrderBook;
    ioCreditCardBuyResponse creditResp;
    /**
     * Makes createOperations and loggedIn run only on the first qualifying resume, so views and
     * delegates are bound once.
     */
    boolean isLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutid = R.layout.activity_easybuysell;
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragVisible()) {
            // The curIndex check lets this block run only when the tab controller's index is not
            // already 4; the block then sets it to 4.
            if (M.LoggedIn() && ((coTabBarController) getActivity()).curIndex != 4) {
                ((coTabBarController) getActivity()).curIndex = 4;

                if (!isLoaded) {
                    isLoaded = true;
                    createOperations();
                    loggedIn();
                }

                if (isFragVisible())
                    M.mnPrice().priceDelegate = this;
                // If either load is still pending, everything is reloaded; otherwise only the
                // balance is fetched again, which may have changed while the screen was hidden.
                if (!ActionIsOk()) {
                    refreshBalancePrice();
                } else {
                    getBalance();
                }
            }
        }
    }

    /**
     * Looks up the views, makes this fragment their delegate and picks the first coin and the
     * first fiat currency as the initial pair; it must run before any method that reads the
     * outlets.
     */
    void createOperations() {
        segEasyBuySell = rootView.findViewById(R.id.segEasyBuySell);
        segEasyBuySell.delegate = this;


        ebsCurrency = rootView.findViewById(R.id.ebsCurrency);
        ebsCurrency.delegate = this;
        ebsCurrency.pTextDelegate = this;

        ebsCoin = rootView.findViewById(R.id.ebsCoin);
        ebsCoin.delegate = this;
        ebsCoin.pTextDelegate = this;

        btnBuySell = rootView.findViewById(R.id.btnBuySell);
        btnBuySell.setOnClickListener(v -> btnBuySell_Clicked());

        lblInfoText = rootView.findViewById(R.id.lblInfoText);

        segEasyBuySell.fillItems(Utility.GetSegmentedControlItemsForEasyBuySell());
        balance = M.ZeroDecimal();

        selCoin = (ioCurrency) M.mnSettings().settings.coinList().firstObject();
        selCurrency = (ioCurrency) M.mnSettings().settings.tryUsdList().firstObject();
    }

    /**
     * If the pair has no price data, nothing is requested and orderBookIsReady stays false, so the
     * button stays disabled.
     */
    void getOrderBook() {
        priceData = M.mnPrice().GetPriceDataBySymbol(M.AppendString(selCoin.symbol, selCurrency.symbol));
        if (priceData != null) {

            // The pair's live order book event is stopped first and restarted only after the
            // initial snapshot succeeds. This way orderBookReceived updates always start from a
            // loaded book.
            stopLiveEvent(priceData.OrderBookEventName());

            M.mnPrice().GetInitialPairOrderBook(priceData, result -> {
                if (result.isOk()) {
                    startLiveEvent(priceData.OrderBookEventName());
                    orderBookIsReady = true;
                    ioOrderBook response = (ioOrderBook) result.response;
                    currentOrderBook = response;
                    if (response != null) {
                        // The book is reordered for buy and sell before any market price is read
                        // from it.
                        response.orderForProBuySell();
                        if (ActionIsOk()) {
                            fillContent();
                        }
                    }
                } else {
                    M.alertManager().showErrorOnData();
                }
            });
        }
    }

    /**
     * Clears state for the current pair and mode, then reloads. Because both flags drop to false,
     * ActionIsOk stays false and the button stays disabled until both callbacks come back.
     */
    void refreshBalancePrice() {
        balanceRetrieved = false;
        hasError = false;
        orderBookIsReady = false;
        priceData = null;
        btnBuySell.setDisabled(true);

        ebsCoin.setIsHighAmount(false);
        ebsCurrency.setIsHighAmount(false);
        ebsCurrency.setAmount(M.ZeroDecimal());
        ebsCurrency.setSecondaryAmount(M.ZeroDecimal());
        ebsCurrency.setSecondaryAmountCurrency("");
        ebsCurrency.setSecondaryInfoHidden(false);
        ebsCoin.setAmount(M.ZeroDecimal());
        ebsCoin.setAmountDescriptionDirectText("");
        ebsCoin.setSecondaryAmount(M.ZeroDecimal());
        ebsCoin.setSecondaryAmountCurrency("");
        ebsCoin.setCurrency(selCoin);
        ebsCurrency.setCurrency(selCurrency);
        ioPair pair = M.mnPrice().getPairBySymbol(M.AppendString(selCoin.symbol, selCurrency.symbol));
        // Digit counts follow the input roles: the fiat side uses 2 decimals and the coin side
        // uses the pair's quantity precision.
        ebsCoin.setDigitCount(pair.quantityPrecision);
        if (IsBuy()) {
            ebsCurrency.setDigitCount(2);
            ebsCoin.setDigitCount(pair.quantityPrecision);
            ebsCurrency.setDescriptionKey("payamount");
            ebsCoin.setDescriptionKey("takenamount");
        } else if (IsSell()) {
            ebsCoin.setDigitCount(2);
            ebsCurrency.setDigitCount(pair.quantityPrecision);
            ebsCurrency.setDescriptionKey("sellamount");
            ebsCurrency.setCurrency(selCoin);
            ebsCoin.setDescriptionKey("credittedamount");
            ebsCoin.setCurrency(selCurrency);
        }

        getBalance();
        getOrderBook();
    }


    /**
     * Requests the balance of the asset being spent: the fiat currency when buying, the coin when
     * selling.
     */
    void getBalance() {
        String currencyID;

        currencyID = selCurrency.idString();
        String coinID = currencyID;
        if (IsSell())
            coinID = selCoin.idString();

        final String requestedID = coinID;
        M.mnAccount().Wallet(coinID, result -> {
            // A response is dropped if the mode or selection changed while it was in flight. This
            // keeps an old request from overwriting the balance of the new asset.
            if (!requestedID.equals(IsSell() ? selCoin.idString() : selCurrency.idString()))
                return;
            balanceRetrieved = true;
            if (result.isOk()) {
                balance = Double.parseDouble(result.response.toString());
                if (ActionIsOk()) {
                    fillContent();
                }
            } else {
                hasError = true;
            }
        });
    }


    /**
     * Subscribes to price events and starts the first load. fillBalancePrice then shows hints at
     * once, using a zero balance and whatever order book is present until the callbacks refill
     * them.
     */
    void loggedIn() {
        setLiveEventList(new String[]{Statics.evPrices}, false);
        refreshBalancePrice();

        fillBalancePrice();
        btnBuySell.setButtonType(Enums.ButtonType.ButtonTypeGreen.getmValue());
        M.mnPrice().checkPitWarning(selCoin.symbol);
    }

    /**
     * Returns true only once the current balance request and order book request have both
     * completed.
     */
    boolean ActionIsOk() {
        if (!M.mnApplication().IsTestUser) {
            return balanceRetrieved && orderBookIsReady;
        }
        return balanceRetrieved && orderBookIsReady;
    }

    void fillContent() {
        if (!hasError) {
            btnBuySell.setDisabled(false);
            fillBalancePrice();
        } else {
            M.alertManager().showErrorOnData();
        }
    }

    /**
     * Used for live updates. It refreshes only the market price hint on ebsCoin and sets it only
     * when the value has changed.
     */
    void fillOnlyPrice() {
        double price;
        if (IsBuy()) {
            price = M.mnPrice().GetOrderBookBuyMarketPrice(currentOrderBook);
            if (ebsCoin.SecondaryAmount() != price)
                ebsCoin.setSecondaryAmount(price);
        } else if (IsSell()) {
            price = M.mnPrice().GetOrderBookSellMarketPrice(currentOrderBook);
            if (ebsCoin.SecondaryAmount() != price)
                ebsCoin.setSecondaryAmount(price);
        }
    }

    /**
     * The buy button is green and the sell button red. ebsCurrency shows the balance of the spent
     * asset, and ebsCoin shows the market price of one coin in the fiat currency.
     */
    void fillBalancePrice() {
        if (IsBuy()) {
            btnBuySell.setDirectText(String.format(M.LocalizedKey("buycoin"), selCoin.symbol));
            btnBuySell.setButtonType(Enums.ButtonType.ButtonTypeGreen.getmValue());

            ebsCurrency.setSecondaryInfoHidden(false);
            ebsCurrency.setSecondaryAmount(balance);
            ebsCurrency.setSecondaryAmountCurrency(selCurrency.symbol);
            ebsCoin.setSecondaryAmount(M.mnPrice().GetOrderBookBuyMarketPrice(currentOrderBook));
            ebsCoin.setSecondaryAmountCurrency(selCurrency.symbol);
            ebsCoin.setAmountDescriptionDirectText(String.format("1 %s", selCoin.symbol));
        } else if (IsSell()) {
            btnBuySell.setDirectText(String.format(M.LocalizedKey("sellcoin"), selCoin.symbol));
            btnBuySell.setButtonType(Enums.ButtonType.ButtonTypeRed.getmValue());
            ebsCurrency.setSecondaryAmount(balance);
            ebsCurrency.setSecondaryAmountCurrency(selCoin.symbol);
            ebsCoin.setSecondaryAmount(M.mnPrice().GetOrderBookSellMarketPrice(currentOrderBook));
            ebsCoin.setSecondaryAmountCurrency(selCurrency.symbol);

            ebsCoin.setAmountDescriptionDirectText(String.format("1 %s", selCoin.symbol));
        }
    }

    boolean IsBuy() {
        // A selected index of 0 or less counts as buy, so having no selection defaults to buy
        // mode.
        return (segEasyBuySell.selectedItemIndex() <= 0);
    }

    boolean IsSell() {
        return segEasyBuySell.selectedItemIndex() == 1;
    }


    /**
     * Places a market order. When buying, the fiat amount goes as amount with secondAmount "0".
     * When selling, the fiat text from ebsCoin goes as amount and the coin text from ebsCurrency
     * as secondAmount.
     */
    void btnBuySell_Clicked() {
        String symbol = M.mnPrice().getPairByName(priceData.name).symbol;
        String amount = "0";
        String secondAmount = "0";
        String side = "";
        if (IsBuy()) {
            amount = ebsCurrency.Text();
            AppCenterService.trackEventWithEvent("easyBuy", new String[]{"pair"}, new String[]{M.AppendString(selCoin.symbol, selCurrency.symbol)});
            side = "BUY";
        } else if (IsSell()) {
            amount = ebsCoin.Text();
            secondAmount = ebsCurrency.Text();
            AppCenterService.trackEventWithEvent("easySell", new String[]{"pair"}, new String[]{M.AppendString(selCoin.symbol, selCurrency.symbol)});
            side = "SELL";
        }

        // An amount of zero or less shows a validation alert and sends no request.
        if (M.DecimalWithString(amount) <= 0.0) {
            M.alertManager().showErrorAlert("entervalidamounts");
            return;
        }
        final String orderSide = side;
        M.mnBuySell().Orders(symbol, secondAmount, side, "MARKET", "Default", Statics.stClientId, "0", amount, "0", true, (result -> {
            // The tracking calls run before the result is checked, so they fire for failed orders
            // too.
            M.mnApplication().trackAdjustEvent("lwa7v1");
            M.mnApplication().trackAdjustBuySellEvent(priceData, orderSide.equals("BUY"));
            if (result.isOk()) {


                String messageKey = orderSide.equals("SELL") ? "prosellingoperationcompleted" : "probuyingoperationcompleted";
                // The reload runs after the success alert is dismissed, so the balance and order
                // book reflect the executed order.
                M.alertManager().showSuccessAlert(messageKey, () -> {
                    refreshBalancePrice();
                });


            } else {
                M.alertManager().showErrorAlertWithDirectText(result.errormessage.toString());
            }
        }));
    }

    @Override
    public void orderBookReceived(ioOrderBook currentOrderBook, String mPriceDataSymbol) {
        // A null update keeps the previous book; prices are refreshed only once both loads are
        // done.
        if (currentOrderBook != null) {
            this.currentOrderBook = currentOrderBook;
            currentOrderBook.orderForProBuySell();
        }
        if (ActionIsOk())
            fillOnlyPrice();
    }

    @Override
    public void connectionStatusChanged(boolean connected) {
        // A reconnect reloads everything. ActionIsOk is then false, so the next line disables the
        // button until both loads finish.
        if (connected)
            refreshBalancePrice();

        btnBuySell.setDisabled(!ActionIsOk());
    }


    @Override
    public void connectionSocketProblem() {
        btnBuySell.setDisabled(true);
    }


    @Override
    public void connectionReConnected() {
        btnBuySell.setDisabled(!ActionIsOk());
    }

    @Override
    public void connectionConnecting() {
        btnBuySell.setDisabled(!ActionIsOk());
    }


    @Override
    public void titleLeftButtonClicked() {
        ((coTabBarController) getActivity()).titleLeftButtonClicked();
    }


    /**
     * Registers this fragment to receive the picker's selection. It then tells the picker whether
     * a fiat or a coin is being chosen.
     */
    @Override
    public void coinInputClicked(Object sender) {
        M.mnApplication().menuDelegate = this;

        // The fiat input is ebsCurrency when buying and ebsCoin when selling. In both branches
        // SelectedCurrencyID is taken from that fiat input.
        if ((sender.equals(ebsCurrency) && IsBuy()) || (sender.equals(ebsCoin) && IsSell())) {
            M.mnApplication().SelectedCoinCurrencyType = Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCurrency.getmValue();
            if (IsBuy())
                M.mnApplication().SelectedCurrencyID = ebsCurrency.Currency().idString();
            else
                M.mnApplication().SelectedCurrencyID = ebsCoin.Currency().idString();
        } else if ((sender.equals(ebsCoin) && IsBuy()) || (sender.equals(ebsCurrency) && IsSell())) {
            M.mnApplication().SelectedCoinCurrencyType = Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCoin.getmValue();
            if (IsBuy())
                M.mnApplication().SelectedCurrencyID = ebsCurrency.Currency().idString();
            else
                M.mnApplication().SelectedCurrencyID = ebsCoin.Currency().idString();
        }
        ((coTabBarController) getActivity()).showRightViewAnimatedWithControllerName("currencySelected");
    }

    /**
     * Fills an input from the balance. For example, when buying with a balance of 1000 and a price
     * of 250, the coin input gets 1000 / 250 = 4. A zero price gives 0 instead of dividing. When
     * selling, the coin balance times the price gives the fiat value.
     */
    @Override
    public void coinFullBalanceClicked(Object sender) {
        if (sender.equals(ebsCoin)) {
            if (IsBuy()) {
                ebsCoin.setAmount(M.DecimalIsZero(ebsCoin.SecondaryAmount()) ? M.ZeroDecimal() : ebsCurrency.SecondaryAmount() / ebsCoin.SecondaryAmount());
            } else
                ebsCoin.setAmount(ebsCurrency.SecondaryAmount() * ebsCoin.SecondaryAmount());
        } else if (sender.equals(ebsCurrency)) {
            if (IsBuy()) {
                ebsCurrency.setAmount(ebsCurrency.SecondaryAmount());
            } else
                ebsCurrency.setAmount(ebsCurrency.SecondaryAmount());
            // Only the ebsCurrency branch triggers the conversion to the other input.
            textInputDidChange(ebsCurrency);
        }
    }

    /**
     * Receives the picker's choice and reloads everything for the new pair.
     */
    @Override
    public void menuRowClickedWithObject(NSIndexPath indexPath, Object object) {
        // The old pair's event is stopped here before the selection changes. refreshBalancePrice
        // clears priceData, and getOrderBook then stops only the new pair's event.
        stopLiveEvent(priceData.OrderBookEventName());

        if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCurrency.getmValue() ||
                M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCreditCurrency.getmValue()) {
            selCurrency = (ioCurrency) object;
            // fall back to BTC when the selected coin has no market in the new currency
            if (selCoin != null && M.mnPrice().GetPriceDataBySymbol(selCoin.symbol + selCurrency.symbol) == null) {
                selCoin = M.mnSettings().getCurrencyBySymbol("BTC");
            }
        } else if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCoin.getmValue() ||
                M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCreditCoin.getmValue()) {
            selCoin = (ioCurrency) object;
            M.mnPrice().checkPitWarning(selCoin.symbol);
        }

        refreshBalancePrice();
    }


    @Override
    public boolean textInputShouldReturn(View v) {
        if (v.equals(ebsCurrency))
            ebsCoin.focusInput();
        else {
            Utility.makeKeyboardGoAway();
            ebsCoin.clearFocus();
        }
        return false;
    }

    /**
     * Recomputes the other input whenever one changes and flags amounts above the balance. For
     * example, buying with a balance of 1000 at a price of 250: typing 500 gives 2 coins, while
     * typing 1200 marks the input high and disables the button.
     */
    @Override
    public void textInputDidChange(View v) {
        double buyAmount = ebsCurrency.Amount();
        double securityPrice = ebsCoin.Amount();

        // The button is enabled first, and the balance checks below disable it again when needed.
        btnBuySell.setDisabled(false);
        ebsCurrency.setIsHighAmount(false);
        ebsCoin.setIsHighAmount(false);
        double priceByCoin = M.ZeroDecimal();
        balanceIsOk = false;
        if (IsBuy()) {
            priceByCoin = M.mnPrice().GetOrderBookBuyMarketPrice(currentOrderBook);
        } else if (IsSell()) {
            priceByCoin = M.mnPrice().GetOrderBookSellMarketPrice(currentOrderBook);
        }

        if (v.equals(ebsCurrency)) {
            if (M.DecimalIsBiggerThan(buyAmount, balance)) {
                ebsCurrency.setIsHighAmount(true);
                btnBuySell.setDisabled(true);
            } else {
                balanceIsOk = true;
            }
            // Buying divides fiat by price to get coins. Selling multiplies the coin amount by
            // price to get fiat.
            if (IsBuy()) {
                if (M.DecimalIsZero(buyAmount) || M.DecimalIsZero(priceByCoin))
                    securityPrice = M.ZeroDecimal();
                else
                    securityPrice = buyAmount / priceByCoin;
            } else if (IsSell()) {
                if (M.DecimalIsZero(buyAmount))
                    securityPrice = M.ZeroDecimal();
                else
                    securityPrice = buyAmount * priceByCoin;
            }
            ebsCoin.setAmount(securityPrice);
        } else if (v.equals(ebsCoin)) {
            if (IsBuy()) {
                if (M.DecimalIsZero(priceByCoin)) {
                    securityPrice = M.ZeroDecimal();
                    ebsCoin.setAmount(securityPrice);
                } else {
                    // Buying by coin amount checks the coin amount times the price against the
                    // fiat balance.
                    if (M.DecimalIsBiggerThan(securityPrice * priceByCoin, balance)) {
                        ebsCoin.setIsHighAmount(true);
                        btnBuySell.setDisabled(true);
                    } else {
                        balanceIsOk = true;
                    }
                }
                buyAmount = securityPrice * priceByCoin;
            } else if (IsSell()) {
                // Selling by fiat amount compares the fiat amount with the coin balance valued at
                // the price.
                if (M.DecimalIsBiggerThan(securityPrice, balance * priceByCoin)) {
                    ebsCoin.setIsHighAmount(true);
                    btnBuySell.setDisabled(true);
                }


                if (M.DecimalIsZero(securityPrice) || M.DecimalIsZero(priceByCoin))
                    buyAmount = M.ZeroDecimal();
                else
                    buyAmount = securityPrice / priceByCoin;

            }
            ebsCurrency.setAmount(buyAmount);
        }

        // Even valid amounts cannot enable the button while a load is still pending.
        if (!ActionIsOk())
            btnBuySell.setDisabled(true);
    }

    /**
     * Nothing happens when editing starts; conversion is handled in textInputDidChange.
     */
    @Override
    public void textInputDidBeginEditing(View v) {
    }


    /**
     * Switching between buy and sell ends editing and swaps which input is the fiat side. It then
     * reloads, because the spent asset and the price side both change.
     */
    @Override
    public void segmentedControlItemSelected(int index, Object object) {
        view.endEditing(true);
        ebsCoin.setInputDisabled(false);
        /* if buysell segment changed */
        if (object.equals(segEasyBuySell)) {
            ebsCurrency.IsCurrency = IsBuy();
            ebsCoin.IsCurrency = IsSell();
            refreshBalancePrice();

            // Index 0 is the buy segment, so it shows the buying info text.
            if (index == 0)
                lblInfoText.setLangKey("buyinginfotext");
            else
                lblInfoText.setLangKey("sellinginfotext");
        }
    }

    @Override
    public void textInputDidEndEditing(View v) {
    }


    @Override
    public void menuOptionClicked(int optionID) {
    }


}
