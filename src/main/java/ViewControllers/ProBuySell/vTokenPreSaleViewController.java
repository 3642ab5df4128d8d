/*
 * Runs the purchase screen for one presale token. onCreate binds the views and asks the price
 * manager for the presale detail. When that detail arrives, fillScreen reloads the wallet and
 * lists the buying options. The number of options picks one of two input modes. With more than one
 * option, the table and ftInput are used. With one option, the ebsCurrency and ebsCoin pair is
 * used, and textInputDidChange converts between them through the option price. btnBuy_Clicked
 * checks the balance, the amount and the terms, then submits the presale order and shows the
 * result panel. The fields detail, selOptionIndex, url and urlType are shared across these
 * callbacks and the segue preparation.
 */
package ViewControllers.ProBuySell;

import CustomComponents.EasyBuySellInput.icEasyBuySellInput;
import CustomComponents.FanTokenInput.icFanTokenInput;
import CustomComponents.PanelAction.icPanelAction;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icCheckButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icView;

import Delegates.pActionButtonDelegate;
import Delegates.pActionObjectCallBack;
import Delegates.pComponentDelegate_Coin;
import Delegates.pMenuDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.Price.TokenPreSaleObjects.ioPresaleResult;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleDetail;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleTokenDataBuyingOption;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleTokenDataBuyingOptionPrice;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioTokenPreSale;

import Util.ConvertUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.HelpAbout.vLegalDetailViewController;
import ViewControllers.SplashLoginSingup.vInformTextViewController;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

/**
 * Acts as the delegate for the inputs, the table, the currency menu and the agreement label, so
 * each callback below is driven by one of those components.
 */
public class vTokenPreSaleViewController extends coViewController implements pComponentDelegate_Coin, pMenuDelegate, pActionButtonDelegate, pActionObjectCallBack {

    //region UI Variables
    icMiddleLabel lblTitle, lblDescription, lblWarning;
    UIImageView imgMain;
    icLargeButton btnBuy, btnBuy2;
    icMiddleButton btnDetailInfo;
    icBackgroundView viLoading, viSingleOptionBack;
    icTableView tblList;
    icEasyBuySellInput ebsCurrency, ebsCoin;
    icFanTokenInput ftInput;
    icPanelAction panelBuySellAction;
    icCheckButton chkTermofUse;
    icInfoDarkLabel lblAggrement;
    icImageView imgWarning;
    icView viWarning;
    //endregion
    //region Public Objects
    public ioTokenPreSale preSaleToken;
    //endregion
    //region Private Variables
    ioCurrency selCurrency;
    /**
     * Stays null until the PresalesPageInfo callback stores the response. The currency, menu and
     * text callbacks walk detail.tokenData.options directly, so they expect the detail to be
     * loaded first.
     */
    ioTokenPreSaleDetail detail;
    /**
     * url and urlType are set by onActionCompletedWithObject and
     * btnPresaleReferenceSystem_Clicked, and prepareForSegue reads them into the inform screen.
     */
    String url;
    int urlType;
    /**
     * Defaults to 0, so the first option is selected until a table row is tapped. fillScreen uses
     * it to mark the selected option, and btnBuy_Clicked uses it to pick which option's value to
     * send.
     */
    int selOptionIndex;
    //endregion

    //region Base Methods
    @Override
    protected void onCreate(Bundle savedInstance) {
        // The layout id is assigned before super.onCreate, and every findViewById below runs after
        // that call.
        layoutid = R.layout.activity_tokenpresale;
        super.onCreate(savedInstance);
        hasInputAccessory = true;
        hasBackSwipe = true;

        lblTitle = (icMiddleLabel) findViewById(R.id.lblCoinTitle);
        lblDescription = (icMiddleLabel) findViewById(R.id.lblDescription);
        imgMain = (UIImageView) findViewById(R.id.imgMain);
        btnBuy = (icLargeButton) findViewById(R.id.btnBuy);
        // Both buttons start hidden; fillScreen shows them only when there is more than one buying
        // option.
        btnBuy.setHidden(true);
        btnDetailInfo = (icMiddleButton) findViewById(R.id.btnDetailInfo);
        btnDetailInfo.setHidden(true);
        viLoading = (icBackgroundView) findViewById(R.id.viLoading);
        tblList = (icTableView) findViewById(R.id.tvList);
        // Taps on a row's action button arrive in actionButton_Clicked.
        tblList.actionDelegate = this;
        viSingleOptionBack = (icBackgroundView) findViewById(R.id.viSingleOptionBack);
        ebsCurrency = (icEasyBuySellInput) findViewById(R.id.ebsCurrency);
        ebsCurrency.delegate = this;
        ebsCurrency.pTextDelegate = this;
        chkTermofUse = (icCheckButton) findViewById(R.id.chkTermofUse);
        lblAggrement = (icInfoDarkLabel) findViewById(R.id.lblAggrement);
        lblAggrement.delegate = this;
        btnBuy2 = (icLargeButton) findViewById(R.id.btnBuy2);
        lblWarning = (icMiddleLabel) findViewById(R.id.lblWarning);
        viWarning = (icView) findViewById(R.id.viWarning);
        imgWarning = (icImageView) findViewById(R.id.imgWarning);

        ebsCoin = (icEasyBuySellInput) findViewById(R.id.ebsCoin);
        ebsCoin.delegate = this;
        ebsCoin.pTextDelegate = this;

        lblTitle.setDirectText(preSaleToken.getLeftMenuText());
        lblDescription.setDirectText("");

        ftInput = (icFanTokenInput) findViewById(R.id.ftInput);
        ftInput.delegate = this;
        ftInput.delegate_component = this;
        ftInput.setDescriptionText("");
        ftInput.token = preSaleToken;
        ftInput.setAmount(0);
        ftInput.pTextDelegate = this;

        if (preSaleToken != null) {
            titleView.setDirectText(preSaleToken.getLeftMenuText());
            btnBuy.setDirectText(String.format(M.LocalizedKey("buyfantoken"), preSaleToken.currency.symbol));
            btnBuy2.setDirectText(String.format(M.LocalizedKey("buyfantoken"), preSaleToken.currency.symbol));
            ftInput.setDescriptionText(String.format(M.LocalizedKey("presaletokenamount"), preSaleToken.currency.symbol));
            FileUtility.SetImageFromUrl(preSaleToken.mainIcon, imgMain, true, null);
        }

        ebsCoin.setFanToken(preSaleToken);

        viLoading.setHidden(true);

        // The token's currency id string is parsed as an int for the request. The callback stores
        // the detail, zeroes ftInput and runs fillScreen, which does nothing beyond the wallet
        // reload while detail is null.
        M.mnPrice().PresalesPageInfo(Integer.parseInt(preSaleToken.currency.idString()), result -> {
            detail = (ioTokenPreSaleDetail) result.response;

            ftInput.setAmount(0);
            fillScreen();

            if (detail != null)
                lblDescription.setDirectText(detail.pageData.detail);
        });
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender) {
        super.prepareForSegue(segue, sender);
        // The segue identifier picks the target. The legal detail screen receives the token, and
        // the inform screen receives the url and type chosen just before navigation.
        if (segue.identifier.equals(Statics.gotoLegalDetail)) {
            vLegalDetailViewController target = ((vLegalDetailViewController) segue.destinationViewController);
            target.preSaleToken = preSaleToken;
        } else if (segue.identifier.equals(Statics.gotoInformScreen)) {
            vInformTextViewController target = ((vInformTextViewController) segue.destinationViewController);
            target.url = url;
            target.type = urlType;
        }
    }
    //endregion

    //region Override Methods
    @Override
    public void menuOptionClicked(int index) {

    }

    @Override
    public void coinInputClicked(Object sender) {
        // Sets up application-wide selection state before the currency picker opens. The menu
        // delegate routes the picked row back to menuRowClickedWithObject, and the preselected id
        // comes from whichever input is active.
        M.mnApplication().menuDelegate = vTokenPreSaleViewController.this;
        M.mnApplication().SelectedCoinCurrencyType = Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCurrency.getmValue();
        if (viSingleOptionBack.hidden())
            M.mnApplication().SelectedCurrencyID = ftInput.Currency._id.toString();
        else
            M.mnApplication().SelectedCurrencyID = ebsCurrency.Currency._id.toString();

        // Gathers the distinct price symbols across all options. For example, options priced in
        // [TRY, USDT] and [TRY] give [TRY, USDT], which limits what the picker offers.
        NSMutableArray<String> currencyID_List = new NSMutableArray();

        for (ioTokenPreSaleTokenDataBuyingOption opt : detail.tokenData.options) {
            for (ioTokenPreSaleTokenDataBuyingOptionPrice pt : opt.prices) {
                if (!currencyID_List.contains(pt.symbol))
                    currencyID_List.addObject(pt.symbol);
            }
        }

        M.mnApplication().CurrencyIdList = currencyID_List;
        showRightViewAnimatedWithControllerName("currencySelected");
    }

    @Override
    public void coinFullBalanceClicked(Object sender) {
        // The whole balance of the chosen currency goes into the currency field; the coin field follows.
        ebsCurrency.setAmount(ebsCurrency.SecondaryAmount());
        // Passing ebsCurrency sends the call into the currency branch, which checks the new amount
        // against the balance and divides it by the price.
        textInputDidChange(ebsCurrency);
    }

    @Override
    public void menuRowClickedWithObject(NSIndexPath indexPath, Object object) {
        // In multi-option mode only ftInput takes the new currency. In single-option mode both
        // fields are zeroed and rebuilt around the chosen symbol.
        this.selCurrency = (ioCurrency) object;
        if (viSingleOptionBack.hidden()) {
            ftInput.setAmount(0);
            ftInput.setCurrency(this.selCurrency);
        } else {
            ebsCurrency.setAmount(0.0);
            ebsCurrency.setCurrency(this.selCurrency);
            ebsCurrency.setSecondaryAmountCurrency(this.selCurrency.symbol);
            ebsCurrency.setIsHighAmount(false);

            ebsCoin.setAmount(0.0);

            // If several options list the same symbol, the last match wins. The coin field's
            // secondary amount then shows that per-token price.
            for (ioTokenPreSaleTokenDataBuyingOption opt : detail.tokenData.options) {
                for (ioTokenPreSaleTokenDataBuyingOptionPrice pt : opt.prices) {
                    if (pt.symbol.equals(this.selCurrency.symbol)) {
                        double coinAmount = Double.parseDouble(pt.value.toString());
                        ebsCoin.setSecondaryAmount(coinAmount);
                    }
                }
            }

            ebsCoin.setIsHighAmount(false);
            ebsCoin.setSecondaryAmountCurrency(this.selCurrency.symbol);

            // Any symbol other than TRY shows the USDT balance.
            if (this.selCurrency.symbol.equals(M.TRYCurrencyText()))
                ebsCurrency.setSecondaryAmount(M.CurrentAvailableTRYBalance());
            else
                ebsCurrency.setSecondaryAmount(M.CurrentAvailableUSDTBalance());
        }
    }

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int index, Object object) {
        // Stores the tapped row and rebuilds the screen. fillScreen also reloads the wallet and
        // zeroes every amount, so earlier input is cleared.
        selOptionIndex = indexPath.row;
        fillScreen();
    }

    @Override
    public void textInputDidChange(View textView) {

        double amount = ebsCurrency.Amount();
        double coinAmount = ebsCoin.Amount();

        // The error flags and buttons are reset first, so a field marked over-balance by an
        // earlier keystroke clears once the value fits again.
        btnBuy.setDisabled(false);
        btnBuy2.setDisabled(false);
        ebsCurrency.setIsHighAmount(false);
        ebsCoin.setIsHighAmount(false);

        double currentPrice = M.ZeroDecimal();
        // Uses the last matching price across all options for the selected currency. It stays zero
        // when no option is priced in that symbol.
        for (ioTokenPreSaleTokenDataBuyingOption opt : detail.tokenData.options) {
            for (ioTokenPreSaleTokenDataBuyingOptionPrice pt : opt.prices) {
                if (pt.symbol.equals(ebsCurrency.Currency.symbol))
                    currentPrice = Double.parseDouble(pt.value.toString());
            }
        }

        // Symbols other than TRY and USDT keep a zero balance, so any positive amount in them is
        // flagged as too high.
        double currentUserBalance = M.ZeroDecimal();
        if (ebsCurrency.Currency.symbol.equals(M.TRYCurrencyText()))
            currentUserBalance = M.CurrentAvailableTRYBalance();
        else if (ebsCurrency.Currency.symbol.equals(M.USDTCurrencyText()))
            currentUserBalance = M.CurrentAvailableUSDTBalance();

        // When the currency field changed, the coin amount is derived from it: 150 TRY at a price
        // of 3 gives 50 tokens. The conversion still runs when the balance is exceeded; only the
        // buy buttons are disabled.
        if (textView.equals(ebsCurrency)) {
            if (M.DecimalIsBiggerThan(amount, currentUserBalance)) {
                ebsCurrency.setIsHighAmount(true);
                btnBuy.setDisabled(true);
                btnBuy2.setDisabled(true);
            }

            if (M.DecimalIsZero(amount) || M.DecimalIsZero(currentPrice))
                coinAmount = M.ZeroDecimal();
            else
                coinAmount = amount / currentPrice;

            ebsCoin.setAmount(coinAmount);
        } else if (textView.equals(ebsCoin)) {
            // With no price, the coin field is zeroed, and amount below becomes zero as well.
            if (M.DecimalIsZero(currentPrice)) {
                coinAmount = M.ZeroDecimal();
                ebsCoin.setAmount(coinAmount);
            } else {
                if (M.DecimalIsBiggerThan(coinAmount * currentPrice, currentUserBalance)) {
                    ebsCoin.setIsHighAmount(true);
                    btnBuy.setDisabled(true);
                    btnBuy2.setDisabled(true);
                }
            }

            amount = coinAmount * currentPrice;
            // Round up amounts that fall just short of the next whole number
            double firstPoint = amount - (float) (int) amount;
            if (firstPoint > 0.99 && firstPoint < 1.0) {
                amount = (int) (amount + 1.0);
            }

            ebsCurrency.setAmount(amount);
        }
    }

    @Override
    public boolean textInputShouldReturn(View textView) {
        // Closes the keyboard on return and lets the input accept the key.
        this.view.endEditing(true);
        return true;
    }

    @Override
    public void textInputDidEndEditing(View textView) {
        // The 0.3 second delay lets focus move to another field first. The warning comes back only
        // when no text box holds focus, and textInputDidBeginEditing hides it again.
        M.mnApplication().doAfter(0.3, () -> {

            if (M.mnApplication().focusedTextBox == null) {
                viWarning.setHidden(false);
            }
        });
    }

    @Override
    public void textInputDidBeginEditing(View textView) {
        viWarning.setHidden(true);
    }

    @Override
    public void onActionCompletedWithObject(Object result, Object sender) {
        if (result == null) return;

        // Only results whose sender equals the agreement label's tag are handled. A result of "1"
        // opens the participation terms page as type 5, and "2" opens type 7 with no url.
        if (!sender.equals(lblAggrement.getTag())) return;


        if (result.equals("1")) {
            M.HaptichTouch();
            url = "legal/pre-sale-participation-terms";
            urlType = 5;
            gotoController(Statics.gotoInformScreen, Enums.SegueType.SegueTypeModal);
        } else if (result.equals("2")) {
            M.HaptichTouch();
            url = null;
            urlType = 7;
            gotoController(Statics.gotoInformScreen, Enums.SegueType.SegueTypeModal);
        }
    }
    //endregion

    //region Private Methods
    void fillScreen() {
        // The wallet is reloaded before anything is drawn, so the balances read below are current.
        // Any earlier result panel is removed and all amounts are zeroed on each refresh.
        M.mnAccount().Wallet("", result -> {
            if (panelBuySellAction != null) panelBuySellAction.removePanel();

            resetAmounts();

            if (detail != null) {
                ftInput.tokenDetail = detail;
                NSMutableArray tempOptions = new NSMutableArray();
                for (ioTokenPreSaleTokenDataBuyingOption opt : detail.tokenData.options) {
                    // Marks only the option at selOptionIndex as selected and hands it to ftInput.
                    // Every option gets the token symbol as its tokenName for the table rows.
                    if (detail.tokenData.options.indexOfObject(opt) == selOptionIndex) {
                        opt.Selected = true;
                        ftInput.option = opt;
                    } else
                        opt.Selected = false;

                    opt.tokenName = preSaleToken.currency.symbol;
                    tempOptions.addObject(opt);
                }

                tblList.finishDataRetrieve(tempOptions, false);
                // More than one option hides the single-option panel and shows the table buttons.
                // One option or none shows the single-option panel instead.
                viSingleOptionBack.setHidden((tempOptions.count() > 1));
                btnBuy.setHidden(!(tempOptions.count() > 1));
                btnDetailInfo.setHidden(!(tempOptions.count() > 1));

                ebsCurrency.setSecondaryInfoHidden(false);

                M.ZeroDecimal();

                if (M.ArrayIsNotEmpty(detail.tokenData.options)) {
                    // A default currency, taken from the first price of the first option, is set
                    // only when ftInput has none, so a currency the user already picked survives a
                    // refresh.
                    if (ftInput.Currency == null) {
                        if (M.ArrayIsNotEmpty(detail.tokenData.options.firstObject().prices)) {
                            ioCurrency defCurrency = M.mnSettings().getCurrencyByID(detail.tokenData.options.firstObject().prices.firstObject().symbol);
                            ftInput.setCurrency(defCurrency);
                        }
                    }
                }

                ebsCurrency.IsCurrency = true;
                ebsCurrency.setCurrency(ftInput.Currency);

                // The coin field's secondary line starts with the first option's first price,
                // expressed per single token as the "1 SYMBOL" description states.
                double initCoinPrice = Double.parseDouble(detail.tokenData.options.firstObject().prices.firstObject().value.toString());
                ebsCoin.setSecondaryAmount(initCoinPrice);
                ebsCoin.setSecondaryAmountCurrency(ftInput.Currency.symbol);
                ebsCoin.setAmountDescriptionDirectText(String.format("1 %s", preSaleToken.currency.symbol));

                if (ftInput.Currency.symbol.equals(M.TRYCurrencyText()))
                    ebsCurrency.setSecondaryAmount(M.CurrentAvailableTRYBalance());
                else
                    ebsCurrency.setSecondaryAmount(M.CurrentAvailableUSDTBalance());

                ebsCurrency.setDigitCount(2);
                ebsCurrency.setSecondaryAmountCurrency(ftInput.Currency.symbol);
                ebsCoin.setDigitCount(2);

                //region USDT Data

                boolean found = false;
                // The break leaves only the inner loop. found ends true if any option has a USDT
                // price.
                for (ioTokenPreSaleTokenDataBuyingOption opt : detail.tokenData.options) {

                    for (ioTokenPreSaleTokenDataBuyingOptionPrice pt : opt.prices) {
                        if (M.mnSettings().CheckIsUSDT(pt.symbol)) {
                            found = true;
                            break;
                        }
                    }
                }

                if (found) {
                    // When USDT pricing exists, the current USDT/TRY rate is shown under ftInput,
                    // formatted to the price's own precision.
                    ioPriceData usdtPrice = M.mnPrice().GetPriceTRYPariteBySymbol(M.USDTCurrencyText());
                    ftInput.setCurrencyInfo(String.format("%s/%s: %s", M.USDTCurrencyText(), M.TRYCurrencyText(),
                                                          ConvertUtility.GetDecimalPriceByDigitLabelText(usdtPrice.price, usdtPrice.pricePrecision()))
                    );
                } else {
                    ftInput.setCurrencyInfo("");
                }

                //endregion

                M.mnApplication().doAfter(0.35, () -> {
                    // Runs after a short delay so the table has its size. Scrolling is turned off
                    // when all rows fit: 3 rows of 80 need 240, which fits a 300 high frame.
                    if (tblList.frame().size.height >= (tblList.objectList.count() * tblList.rowHeight))
                        tblList.scrollEnabled(false);
                    else
                        tblList.scrollEnabled(true);
                });
            }
        });
    }

    /**
     * Zeroes all three amount inputs. It is used on every screen refresh and after a successful
     * purchase.
     */
    void resetAmounts() {
        ftInput.setAmount(0);
        ebsCoin.setAmount(0.0);
        ebsCurrency.setAmount(0.0);
    }
    //endregion

    //region Button Actions

    public void btnBuy_Clicked(View sender) {
        // Checks run in order: balance, zero amount, then terms of use. The first one that fails
        // shows its alert and stops the purchase.
        view.endEditing(true);
        M.ZeroDecimal();
        double currentBalance;
        double amount;
        String tokenID = "";
        String currencyID = "";
        boolean chkUsed = true;

        // A hidden single-option panel means multi-option mode, where amount, currency and token
        // amount come from ftInput. The terms checkbox is read only in single-option mode;
        // otherwise chkUsed stays true.
        if (viSingleOptionBack.hidden()) {
            amount = ftInput.Amount();
            currencyID = ftInput.Currency.symbol;
            tokenID = ftInput.TokenAmount();
        } else {
            amount = ebsCurrency.Amount();
            currencyID = ebsCurrency.Currency.symbol;
            tokenID = ebsCoin.Text();

            chkUsed = chkTermofUse.CheckSelected();
        }

        // The balance is checked only for TRY and USDT; other symbols go straight to the
        // zero-amount check.
        if (currencyID.equals(M.TRYCurrencyText())) {
            currentBalance = M.CurrentAvailableTRYBalance();

            if (M.DecimalIsBiggerThan(amount, currentBalance)) {
                M.alertManager().showErrorAlert("earninsufficientbalance");
                return;
            }
        } else if (currencyID.equals(M.USDTCurrencyText())) {
            currentBalance = M.CurrentAvailableUSDTBalance();

            if (M.DecimalIsBiggerThan(amount, currentBalance)) {
                M.alertManager().showErrorAlert("earninsufficientbalance");
                return;
            }
        }

        if (M.DecimalIsZero(amount)) {
            M.alertManager().showErrorAlert("amountnotentered");
            return;
        }

        //region Control Term Of Use
        if (!chkUsed) {
            M.alertManager().showErrorAlert("presaletermofuseerror");
            return;
        }
        //endregion

        viLoading.setHidden(false);
        // The overlay is raised above the other views, and the progress panel is kept in temp so
        // the request callback can remove it.
        view.bringChildToFront(viLoading);
        icPanelAction temp = icPanelAction.showPanelWithParentView(
                viLoading, 0, 0, "", "",
                "probuyingoperation", null, "",
                true, null, null, null
        );

        // Sends the selected option's value parsed as an int, the token amount text, the token
        // symbol and the paying currency symbol.
        M.mnBuySell().Presale(
                Integer.parseInt(detail.tokenData.options.objectAtIndex(selOptionIndex).value),
                tokenID,
                preSaleToken.currency.symbol,
                currencyID,
                result -> {
                    temp.removePanel();
                    // The progress panel is removed first, and the result is handled 0.3 seconds
                    // later.
                    M.mnApplication().doAfter(.3, () -> {
                        if (result.isOk()) {
                            ioPresaleResult response = (ioPresaleResult) result.response;

                            // Reloads the wallet so the currency field shows the balance left
                            // after the purchase.
                            M.mnAccount().Wallet("", result2 -> {
                                if (ebsCurrency.Currency.symbol.equals(M.TRYCurrencyText()))
                                    ebsCurrency.setSecondaryAmount(M.CurrentAvailableTRYBalance());
                                else
                                    ebsCurrency.setSecondaryAmount(M.CurrentAvailableUSDTBalance());
                            });

                            // On success the overlay stays up behind the result panel. Its button
                            // removes the panel, hides the overlay and rebuilds the screen.
                            panelBuySellAction = icPanelAction.showPanelWithParentView(
                                    viLoading,
                                    Enums.ButtonType.ButtonTypeLightAppLine.getmValue(),
                                    0,
                                    "ok", "", null,
                                    response.message,
                                    "Icn_Success", false,
                                    "backtopresale",
                                    () -> {
                                        panelBuySellAction.removePanel();
                                        viLoading.setHidden(true);
                                        fillScreen();
                                    },
                                    null
                            );

                            resetAmounts();

                        } else {
                            // On failure, the server's error text is shown when present, otherwise
                            // a generic operation error.
                            viLoading.setHidden(true);
                            if (!Utility.StringIsNullOrEmpty(result.errormessage))
                                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                            else
                                M.alertManager().showErrorOnOperation();
                        }
                    });
                }
        );
    }

    public void btnDetailInfo_Clicked(View sender) {
        // prepareForSegue passes the presale token to the legal detail screen.
        gotoModalController(Statics.gotoLegalDetail);
    }

    public void btnPresaleReferenceSystem_Clicked(View sender) {
        // Type 6 with no url; prepareForSegue forwards both to the inform screen.
        url = null;
        urlType = 6;
        gotoModalController(Statics.gotoInformScreen);
    }

    //endregion
}
