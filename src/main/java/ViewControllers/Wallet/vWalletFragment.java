/*
 * Shows the user's wallet: a three-section asset table (TRY/USDT/RUB, crypto, fan tokens), a ring
 * chart of each asset's share with a selectable quick-asset list, and a deposit/withdraw panel. A
 * refresh runs retrieveAsset, then getAssets, then fillData. fillData rebuilds the lists from
 * settings currencies and account balances, converts each amount to TRY, BTC and USD in
 * calculatePrices, reloads the tables and redraws the chart through fillDetails. The lists,
 * balances, selectedIndex and the segType index are shared by these steps, and segType decides
 * whether total or available amounts are used. createOperations binds every view and must run
 * before any other step; onResume runs it once. Deposit and withdraw choices are stored in fields
 * by componentClicked and handed to the next screen in prepareForSegue.
 */
package ViewControllers.Wallet;

import DraneDor.WalletCells.coWalletAssetHeaderCell;
import DraneDor.WalletCells.coWalletAssetNewCell;

import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;
import CustomComponents.TransferTypeView.icTransferTypeView;
import CustomComponents.WithDrawLimitView.icWithDrawLimitView;

import SyvoTo.BaseClass.coLiveDataFragment;
import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Views.icArcView;
import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icView;

import Delegates.pAccountDelegate;
import Delegates.pActionButtonDelegate;
import Delegates.pComponentDelegate_Component;
import Delegates.pComponentDelegate_Segmented;
import Delegates.pDoAfterDelegate;

import Objects.Account.ioBalance;
import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIActivityIndicatorView;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.DepositWithDraw.ioDepositCryptoRequest;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioCurrency;
import Objects.SystemObjects.soCellInfo;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.Main.coTabBarController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositActivitiesViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositViewController;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mobile.android.icrypex.R;

/**
 * Acts as delegate for both segmented controls, the account manager's asset callbacks, the
 * transfer-type views and tables, and the swipe and header actions of the wallet cells.
 */
public class vWalletFragment extends coLiveDataFragment implements pComponentDelegate_Segmented, pAccountDelegate, pComponentDelegate_Component, pActionButtonDelegate {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout id is stored before super.onCreateView runs, because that call takes no
        // layout argument. The returned rootView is what createOperations later searches with
        // findViewById.
        layoutid = R.layout.activity_wallet;
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    icTableView tblAssets;
    UIView vContainer;

    /**
     * list holds one entry per displayed currency across all sections and feeds the totals and the
     * chart. The three section lists share those same objects and are the only lists the asset
     * table shows.
     */
    NSMutableArray<ioBalance> list;
    NSMutableArray<ioBalance> listLira;
    NSMutableArray<ioBalance> listCrypto;
    NSMutableArray<ioBalance> listFanToken;

    icSegmentedControl segType;
    icSegmentedControl segMenu;

    /**
     * isLoaded makes createOperations run once. dataRetrieved is cleared at the start of each
     * fetch and set in fillData; while it is set, balanceCalculations pushes new numbers into
     * visible cells.
     */
    boolean isLoaded;
    boolean dataRetrieved;

    UIActivityIndicatorView loading;

    int lstHeight;

    UIView vCircle;
    UIView vTempGetDataSize;
    UIView viArrowBottom;
    UIView viArrowTop;
    icView viCenterClick;

    /**
     * type is the menu index minus one and maps to MoneyOperationType. withDrawType is 0 for the
     * bank view or 2 for the crypto view and is used as a WithDrawDepositType ordinal. historyType
     * is 0 for waiting operations and 1 for transfer history.
     */
    int type, withDrawType, historyType;
    String network_id;
    ioCurrency cur;
    ioDepositCryptoRequest cryptoRequest;

    /**
     * Binds views and wires delegates and click handlers. Each field it sets is used unguarded
     * later, so this must run before loggedIn, fillData or any table callback.
     */
    void createOperations() {

        segType = (icSegmentedControl) rootView.findViewById(R.id.segType);
        segType.delegate = this;

        segMenu = (icSegmentedControl) rootView.findViewById(R.id.segMenu);
        segMenu.delegate = this;

        tblAssets = (icTableView) rootView.findViewById(R.id.tblAssets);
        tblAssets.delegate = this;
        tblAssets.dataSource = this;
        tblAssets.didSelectDelegate = this;
        loading = tblAssets.loading;

        vContainer = (UIView) rootView.findViewById(R.id.vContainer);

        tblQuickAssets = (icTableView) rootView.findViewById(R.id.tblQuickAssets);
        tblQuickAssets.didSelectDelegate = this;

        viWithDraw = (icBackgroundView) rootView.findViewById(R.id.viWithDraw);
        wdlDaily = (icWithDrawLimitView) rootView.findViewById(R.id.wdlDaily);
        wdlMonthly = (icWithDrawLimitView) rootView.findViewById(R.id.wdlMonthly);
        lblInfo = (icInfoDarkLabel) rootView.findViewById(R.id.lblInfo);
        ttBank = (icTransferTypeView) rootView.findViewById(R.id.ttBank);
        ttBank.delegate = this;
        ttKripto = (icTransferTypeView) rootView.findViewById(R.id.ttKripto);
        ttKripto.delegate = this;
        btnWaitingOperations = (icMiddleButton) rootView.findViewById(R.id.btnWaitingOperations);
        btnWaitingOperations.setOnClickListener(view -> btnWaitingOperations_Clicked(btnWaitingOperations));
        btnTransferHistory = (icMiddleButton) rootView.findViewById(R.id.btnTransferHistory);
        btnTransferHistory.setOnClickListener(view -> btnTransferHistory_Clicked(btnTransferHistory));

        lblAmount = (icSemiCondensedMediumLabel) rootView.findViewById(R.id.lblAmount);
        lblSelectedAsset = (icInfoDarkLabel) rootView.findViewById(R.id.lblSelectedAsset);
        lblSelectedEquivalent = (icInfoDarkLabel) rootView.findViewById(R.id.lblSelectedEquivalent);
        lblTRYBalance = (icInfoDarkLabel) rootView.findViewById(R.id.lblTRYBalance);
        lblUSDBalance = (icInfoDarkLabel) rootView.findViewById(R.id.lblUSDBalance);
        avChart = (icArcView) rootView.findViewById(R.id.avChart);
        btnCenter = (icButton) rootView.findViewById(R.id.btnCenter);
        btnCenter.setOnClickListener(view -> btnCenter_Clicked());

        // selectedIndex -1 means no chart slice is selected. headerHeight 80 is used for the
        // crypto and fan token headers only when their section has rows; otherwise the header is
        // 38.
        rowHeight = 36;
        selectedIndex = -1;
        headerHeight = 80;

        // The deposit/withdraw panel stays hidden until segMenu moves to index 1 or 2.
        viWithDraw.setHidden(true);

        ((coViewController) getActivity()).addNotifyListener(Statics.ntLoggedIn, () -> { loggedIn(); return null; }, true);

        // segType index 0 means total and 1 means available; later code tests `<= 0`, so an unset
        // index also counts as total. segMenu index 0 is the portfolio, 1 is deposit and 2 is
        // withdraw.
        segType.fillItems(Utility.GetSegmentedControlItems(new String[]{"totalasset", "availableasset"}));
        segMenu.fillItems(Utility.GetSegmentedControlItems(new String[]{"portfoy", "depositmoneywallet", "withdrawmoneywallet"}));

        // The container stays hidden until fillDetails shows it after a short delay, so stale
        // labels are not seen.
        vContainer.setHidden(true);

        // post defers this until the container has been laid out, so getWidth returns a real
        // width. The chart is made square at half of the width minus the converted 20. For
        // example, a 400 width and a converted value of 40 give a 180 by 180 chart.
        vContainer.post(() -> {
            vContainer.measure(0, 0);
            int widthImage = vContainer.getWidth() - DesignUtility.ConvertDpToInt(20);
            widthImage = widthImage / 2;

            ViewGroup.LayoutParams parity = avChart.getLayoutParams();
            // Without layout params the chart keeps its layout size.
            if (parity != null) {
                parity.width = widthImage;
                parity.height = widthImage;
                avChart.setLayoutParams(parity);
            }
        });
    }

    /**
     * When true, the title's left button goes back through the base class; otherwise it opens the
     * tab controller's left menu.
     */
    public boolean comefromLeft;

    @Override
    public void onResume() {

        super.onResume();

        // Work runs only when the fragment is visible and logged in, and only when the tab
        // controller's curIndex is not already 5. Because curIndex is then set to 5, later resumes
        // do nothing until another tab changes it.
        if (isFragVisible() && M.LoggedIn()) {

            if (((coTabBarController) getActivity()).curIndex != 5) {
                ((coTabBarController) getActivity()).curIndex = 5;

                // The first pass binds views and runs loggedIn, which sets up table refresh and
                // price events. Later passes only fetch assets again.
                if (!isLoaded) {
                    isLoaded = true;
                    createOperations();
                    loggedIn();
                } else {
                    retrieveAsset();
                }

                // Registers as account delegate on every qualifying resume. A successful callback
                // rebuilds the lists and refreshes the balance and limit labels.
                M.mnAccount().setAccountDelegate(this, (ok, e) -> {
                    if (ok) {
                        fillData();
                        fillScreen();
                    }
                });

                // The dashboard flag is read once: it switches the menu to index 1 and is then
                // cleared, so the switch does not happen again on the next resume.
                if (M.mnDashboard().actionYatirClicked) {
                    changeMenuType(1);
                    M.mnDashboard().actionYatirClicked = false;
                }
            }
        }
    }

    int curScrollIndex;

    /**
     * Passes the stored choices to the next screen before the transition.
     */
    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController targetViewController) {
        super.prepareForSegue(segue, targetViewController);
        if (segue.identifier.equals(Statics.gotoDepositWithDraw)) {
            vWithDrawDepositViewController v = (vWithDrawDepositViewController) segue.destinationViewController;
            v.withDrawDepositType = Enums.WithDrawDepositType.values()[withDrawType];
            // type is the menu index minus one, so from the portfolio it is -1. The bounds check
            // leaves moneyOperationType at the destination's own value in that case.
            if (type < Enums.MoneyOperationType.values().length && type >= 0)
                v.moneyOperationType = Enums.MoneyOperationType.values()[type];
            v.cur = cur;
            v.network_id = network_id;
            // The currency and network are reset after hand-off, so a later segue without a new
            // selection starts from no currency and the default network.
            cur = null;
            network_id = M.DefaultNetworkID;
        } else if (segue.identifier.equals(Statics.gotoWithDrawDepositActivities))
            ((vWithDrawDepositActivitiesViewController) segue.destinationViewController).selectedType = historyType;
    }

    /**
     * Runs on first load and again on each logged-in notification. It sets retrieveAsset as the
     * table's refresh action and subscribes to price events, which arrive in pricedataReceived. It
     * also clears both limit labels, resets the network, and reapplies a menu index set in
     * selectedMenu before the views existed.
     */
    void loggedIn() {
        tblAssets.fillParams(() -> retrieveAsset(), false);
        setLiveEventList(new String[]{Statics.evPrices}, false);
        wdlDaily.setRemainingAmount("");
        wdlMonthly.setRemainingAmount("");
        network_id = M.DefaultNetworkID;
        if (selectedMenu > 0) {
            segMenu.setSelectedItemIndex(selectedMenu);
            segmentedControlItemSelected(segMenu.selectedItemIndex(), segMenu);
        }
    }

    public int selectedMenu;

    /**
     * Sets the index and then calls the selection handler directly, so the panel visibility and
     * info text follow the new index.
     */
    public void changeMenuType(int type) {
        segMenu.setSelectedItemIndex(type);
        segmentedControlItemSelected(segMenu.selectedItemIndex(), segMenu);
    }

    /**
     * Shows the TRY and USDT balances and the daily and monthly remaining limits. dd and md drive
     * the proportion bars of the limit views.
     */
    void fillScreen() {
        lblTRYBalance.setDirectText(M.TRYBalance(M.CurrentTRYBalance()));
        lblUSDBalance.setDirectText(M.USDTBalance(M.CurrentUSDTBalance()));
        wdlDaily.setRemainingAmount(M.TRYBalance(M.mnAccount().asset.dailylimit));
        wdlMonthly.setRemainingAmount(M.TRYBalance(M.mnAccount().asset.monthlylimit));
        wdlDaily.setProportion(M.mnAccount().asset.dd);
        wdlMonthly.setProportion(M.mnAccount().asset.md);
    }

    void fillTotalAsset() {}

    /**
     * The first pass over the full list converts every entry, sets the account totals and
     * percentages, and returns the TRY total. The next three passes reuse that total and mainly
     * refresh visible cells for each section. The quick list is then refilled, sorted by
     * percentage.
     */
    void calculatePrices() {

        double total_TRY = balanceCalculations(list, 0, M.ZeroDecimal());
        balanceCalculations(listLira, 1, total_TRY);
        balanceCalculations(listCrypto, 2, total_TRY);
        balanceCalculations(listFanToken, 3, total_TRY);

        tblQuickAssets.finishDataRetrieve(new NSMutableArray().initWithArray(ioBalance.compareByPercentage(balances)), false, false);
    }

    /**
     * Converts every entry of orgList to TRY, BTC and USD using the BTC/TRY, BTC/USDT and USD/TRY
     * pairs. indexPat 0 is the full list and also computes totals and shares; 1 to 3 select a
     * table section. The return value is the TRY total, which only pass 0 changes.
     */
    double balanceCalculations(NSMutableArray<ioBalance> orgList, int indexPat, double total_TRY) {

        double total_BTC = M.ZeroDecimal();

        ioPriceData btcTRY = M.mnPrice().GetPriceTRYPariteBySymbol("BTC");
        ioPriceData btcUSDT = M.mnPrice().GetPriceUSDPariteBySymbol("BTC");
        ioPriceData usdTRY = M.mnPrice().GetPriceTRYPariteBySymbol(M.USDCurrencyText());

        // When a required pair is missing or a BTC price is zero, nothing is converted and 0 is
        // returned. calculatePrices then passes 0 to the section passes.
        if (btcTRY == null || M.DecimalIsZero(btcTRY.price) || btcUSDT == null || M.DecimalIsZero(btcUSDT.price) || usdTRY == null)
            return 0;

        for (ioBalance ti : orgList) {

            double amount = M.ZeroDecimal();

            // The segType choice decides the amount. Writing it back into ti.balance makes cells
            // and labels show the chosen figure. A later switch still works because fillData
            // rebuilds the entries from account balances first.
            if (segType.selectedItemIndex() <= 0)
                amount = ti.balance;
            else
                amount = ti.available;

            ti.balance = amount;

            // Fiat TRY divides by the pair prices. For example, 1000 TRY with BTC/TRY at 2,000,000
            // and USD/TRY at 40 gives 0.0005 BTC and 25 USD.
            if (M.mnSettings().CheckIsTRY(ti.currency_id)) {
                ti.currency_TRY = amount;
                ti.currency_BTC = amount / btcTRY.price;
                ti.currency_USD = amount / usdTRY.price;
            } else if (M.mnSettings().CheckIsUSD(ti.currency_id) || M.mnSettings().CheckIsUSDT(ti.currency_id)) {
                ti.currency_USD = amount;
                ti.currency_BTC = amount / btcUSDT.price;
                ti.currency_TRY = amount * usdTRY.price;
            } else {
                // Any other coin uses its TRY price first and falls back to its USD price times
                // USD/TRY. For example, amount 2, no TRY price, USD price 10 and USD/TRY 40 give
                // 800 TRY. A zero amount keeps the copied TRY value.
                if (amount != 0) {
                    ti.currency_TRY = M.mnPrice().getTRYPriceData(ti.currency_id) * amount;
                    if (ti.currency_TRY == 0)
                        ti.currency_TRY = M.mnPrice().getUSDPriceData(ti.currency_id) * amount * usdTRY.price;
                }

                // BTC is its own BTC value; every other coin goes through its TRY value divided by
                // BTC/TRY.
                if (ti.currency_id.equals("BTC"))
                    ti.currency_BTC = amount;
                else
                    ti.currency_BTC = ti.currency_TRY / btcTRY.price;

                // The USD value comes from the coin's own USD price when that price is non-zero;
                // otherwise it is the TRY value divided by USD/TRY.
                if (!M.DecimalIsZero((float) M.mnPrice().getUSDPriceData(ti.currency_id)))
                    ti.currency_USD = (float) M.mnPrice().getUSDPriceData(ti.currency_id) * amount;
                else
                    ti.currency_USD = ti.currency_TRY / usdTRY.price;
            }
        }

        // Totals are summed only for the full list, so the section passes return the total they
        // received unchanged.
        if (indexPat == 0)
            for (ioBalance ti : orgList)
                total_TRY += ti.currency_TRY;

        if (indexPat == 0)
            for (ioBalance ti : orgList)
                total_BTC += ti.currency_BTC;

        // Total and active figures are set to the same sums, which come from whichever amount
        // segType chose, so fillDetails shows this figure under either label.
        if (indexPat == 0) {
            M.mnAccount().asset.total_TRY = total_TRY;
            M.mnAccount().asset.total_BTC = total_BTC;
            M.mnAccount().asset.active_TRY = total_TRY;
            M.mnAccount().asset.active_BTC = total_BTC;
        }

        // Each share is a percentage of the TRY total. For example, 500 TRY out of 2000 gives 25.
        // These BTC shares are what drawArc uses for slice sizes.
        if (!M.DecimalIsZero(total_TRY) && indexPat == 0)
            for (ioBalance ti : orgList)
                ti.currency_percent_TRY = (ti.currency_TRY * 100 / total_TRY);

        if (!M.DecimalIsZero(total_TRY) && indexPat == 0)
            for (ioBalance ti : orgList)
                ti.currency_percent_BTC = (ti.currency_BTC * 100 / total_BTC);

        // Matches each account balance to an entry of orgList. Once data has been retrieved, it
        // finds that entry's row in its section list and refills the visible cell at section
        // indexPat minus one. The break ends the inner loop after the first cell is updated.
        if (M.mnAccount().asset.balances != null) {
            for (ioBalance ti : M.mnAccount().asset.balances) {
                for (ioBalance tii : orgList) {
                    if (tii.currency_id.equals(ti.currency_id)) {
                        if (dataRetrieved) {
                            int indPath = 0;

                            if (indexPat == 1)
                                indPath = listLira.indexOfObject(tii);
                            else if (indexPat == 2)
                                indPath = listCrypto.indexOfObject(tii);
                            else if (indexPat == 3)
                                indPath = listFanToken.indexOfObject(tii);

                            if (indPath > -1) {
                                if (tblAssets.tblList.numberOfRowsInSection(indexPat - 1) > indPath) {
                                    UITableViewCell cell = tblAssets.tblList.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(indPath, indexPat - 1));
                                    if (cell != null && cell instanceof coWalletAssetNewCell) {
                                        ((coWalletAssetNewCell) cell).fillBalanceData(tii);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return total_TRY;
    }

    /**
     * Draws the chart and fills the amount labels under it, either for the whole wallet or for the
     * slice in selectedIndex.
     */
    void fillDetails() {

        drawArc();

        lblAmount.setDirectText("-");
        lblSelectedEquivalent.setDirectText("-");

        if (M.mnAccount().asset != null) {

            int decCount = 8;

            // With no selection it shows the TRY total and the BTC total to 8 digits, labelled
            // total or available according to segType.
            if (selectedIndex == -1) {
                if (segType.selectedItemIndex() <= 0) {
                    lblSelectedAsset.setDirectText(M.LocalizedKey("totalasset"));
                    lblAmount.setDirectText(M.TRYBalance(M.mnAccount().asset.total_TRY));

                    String balanceStr = ConvertUtility.GetDecimalPriceByDigitLabelText(M.mnAccount().asset.total_BTC, decCount);
                    lblSelectedEquivalent.setDirectText(String.format("%s BTC", balanceStr));
                } else {
                    lblSelectedAsset.setDirectText(M.LocalizedKey("availableasset"));
                    lblAmount.setDirectText(M.TRYBalance(M.mnAccount().asset.active_TRY));

                    String balanceStr = ConvertUtility.GetDecimalPriceByDigitLabelText(M.mnAccount().asset.active_BTC, decCount);
                    lblSelectedEquivalent.setDirectText(String.format("%s BTC", balanceStr));
                }
            } else {
                // selectedIndex indexes balances, the list sorted by amount.
                ioBalance balance = balances.objectAtIndex(selectedIndex);
                if (segType.selectedItemIndex() <= 0)
                    lblSelectedAsset.setDirectText(String.format("%s %s", M.LocalizedKey("total"), balance.symbol));
                else
                    lblSelectedAsset.setDirectText(String.format("%s %s", M.LocalizedKey("available"), balance.symbol));

                decCount = 2;
                int balanceDecCount = 8;
                String priceType = M.TRYCurrencyText();
                double amount = 0;

                // For TRY or USD the equivalent is shown in BTC to 8 digits and the balance to 2.
                // Any other coin shows a TRY equivalent to 2 digits and the balance to 8.
                if (M.mnSettings().CheckIsTRY(balance.currency_id)) {
                    amount = balance.currency_BTC;
                    decCount = 8;
                    balanceDecCount = 2;
                    priceType = "BTC";
                } else if (M.mnSettings().CheckIsUSD(balance.currency_id)) {
                    amount = balance.currency_BTC;
                    decCount = 8;
                    balanceDecCount = 2;
                    priceType = "BTC";
                } else {
                    amount = balance.currency_TRY;
                    decCount = 2;
                }

                String balanceStr = ConvertUtility.GetDecimalPriceByDigitLabelText(balance.balance, balanceDecCount);
                lblAmount.setDirectText(balanceStr);

                String tryStr = ConvertUtility.GetDecimalPriceByDigitLabelText(amount, decCount);
                lblSelectedEquivalent.setDirectText(String.format("%s %s", tryStr, priceType));
            }
        }

        // The container is shown 0.1 seconds later. The first call reveals it after the hide in
        // createOperations.
        M.mnApplication().doAfter(0.1d, new pDoAfterDelegate() {
            @Override public void timeElapsed() throws Exception {
                vContainer.setHidden(false);
            }
        });
    }

    /**
     * Builds one zeroed entry per settings currency and overwrites it with the account balance
     * found by symbol. TRY, USDT and RUB go to the first section. Other currencies of type 1 are
     * left out of every list, and the rest are split into fan tokens and crypto.
     */
    void createLists() {

        list = new NSMutableArray<>();
        listLira = new NSMutableArray<>();
        listCrypto = new NSMutableArray<>();
        listFanToken = new NSMutableArray<>();

        for (ioCurrency ti : M.mnSettings().settings.settings.currencies) {

            ioBalance balance = new ioBalance();
            balance.symbol = ti.symbol;
            balance.balance = M.ZeroDecimal();
            balance.currency_BTC = M.ZeroDecimal();
            balance.currency_TRY = M.ZeroDecimal();
            balance.currency_USD = M.ZeroDecimal();
            balance.currency_id = ti.idString();
            balance.currency_percent_BTC = M.ZeroDecimal();
            balance.currency_percent_TRY = M.ZeroDecimal();
            balance.currency_percent_USD = M.ZeroDecimal();
            balance.name = ti.name;
            balance.color = ti.icon_colors != null ? ti.icon_colors.hex : "";
            balance.type = ti.type;
            balance.available = M.ZeroDecimal();

            ioBalance find = M.mnAccount().GetBalanceByCurrencyID(ti.symbol);
            if (find != null)
                balance.copyValuesFromBalance(find);

            // Only currencies that are not TRY, USDT or RUB reach the crypto and fan token rules.
            if (!M.mnSettings().CheckIsTRY(ti.idString()) && !M.mnSettings().CheckIsUSDT(ti.idString()) && !M.mnSettings().CheckIsRUB(ti.idString())) {

                if (ti.type != 1) {
                    if (ti.is_fan_token == 1) {
                        boolean found = false;
                        // With the hide setting on and asset loaded, a fan token is listed only
                        // when its account balance is above zero. It is always added to list, so
                        // hidden tokens still count in totals and the chart.
                        if (M.mnUser().WalletBalanceListTypeFanToken_2 == Enums.WalletBalanceListTypeFanToken.WalletBalanceListTypeFanTokenHide && M.mnAccount().asset != null) {
                            for (ioBalance tb : M.mnAccount().asset.balances)
                                if (tb.currency_id.equals(balance.currency_id))
                                    if (tb.balance > 0) {
                                        found = true;
                                        break;
                                    }
                            if (found) {
                                listFanToken.addObject(balance);
                            }
                        } else {
                            listFanToken.addObject(balance);
                        }
                        list.addObject(balance);
                    } else if (ti.is_fan_token == 0) {
                        boolean found = false;
                        // Crypto uses the same rule with a 0.00000001 threshold, so dust below
                        // that is hidden from the section but kept in list.
                        if (M.mnUser().WalletBalanceListTypeCrypto_2 == Enums.WalletBalanceListTypeCrypto.WalletBalanceListTypeCryptoHide && M.mnAccount().asset != null) {
                            for (ioBalance tb : M.mnAccount().asset.balances)
                                if (tb.currency_id.equals(balance.currency_id))
                                    if (tb.balance > 0.00000001) {
                                        found = true;
                                        break;
                                    }
                            if (found) {
                                listCrypto.addObject(balance);
                            }
                        } else {
                            listCrypto.addObject(balance);
                        }
                        list.addObject(balance);
                    }
                }
            } else {
                // TRY, USDT and RUB always appear, whatever the hide settings.
                listLira.addObject(balance);
                list.addObject(balance);
            }
        }

        // Rebuilds the first section in the fixed order TRY, USDT, RUB. Only the first match of
        // each is taken, so a duplicate is dropped.
        NSMutableArray<ioBalance> allLiraList = new NSMutableArray<>();

        for (ioBalance tb : listLira) {
            if (M.mnSettings().CheckIsTRY(tb.currency_id)) {
                allLiraList.addObject(tb);
                break;
            }
        }

        for (ioBalance tb : listLira) {
            if (M.mnSettings().CheckIsUSDT(tb.currency_id)) {
                allLiraList.addObject(tb);
                break;
            }
        }

        for (ioBalance tb : listLira) {
            if (M.mnSettings().CheckIsRUB(tb.currency_id)) {
                allLiraList.addObject(tb);
                break;
            }
        }

        listLira = allLiraList;

        sortBalances();
    }

    /**
     * list is replaced by a sorted copy, and the crypto and fan token lists get their own
     * comparers. The first section keeps the fixed order from createLists.
     */
    void sortBalances() {
        list = new NSMutableArray<>().initWithArray(ioBalance.compare(list));
        listCrypto = ioBalance.compareCrypto(listCrypto);
        listFanToken = ioBalance.compareFanToken(listFanToken);
    }

    @Override
    public void assetRetrieved() {
        fillData();
    }

    @Override public void commissionsRetrieved() {}

    /**
     * The main refresh. It rebuilds the lists, copies account numbers in, sorts balances by
     * amount, converts prices, sorts again, reloads the asset table and updates the chart labels.
     * calculatePrices must follow the balances assignment, because it fills the quick list from
     * balances.
     */
    void fillData() {

        // Runs once per fetch, because retrieveAsset clears dataRetrieved. Setting it here turns
        // on cell refreshes in balanceCalculations.
        if (!dataRetrieved) {

            if (list != null) {
                list = new NSMutableArray<>().initWithArray(ioBalance.compare(list));
            }

            dataRetrieved = true;
        }

        // Lists are rebuilt every time, so a segType switch starts from the account's original
        // balance and available values.
        createLists();

        balances = new NSMutableArray<>();

        // Section lists share objects with list, so pass 0 already updates their entries; passes 1
        // to 3 walk the same objects again.
        fillSections(0);

        fillSections(1);

        fillSections(2);

        fillSections(3);

        // balances is a copy of list sorted by amount, and it feeds the chart, the quick list and
        // selectedIndex lookups.
        balances = new NSMutableArray<>().initWithArray(ioBalance.compareByAmount(list));

        calculatePrices();

        sortBalances();


        tblAssets.finishDataRetrieve(list, false, false);

        // calculatePrices already filled the quick list; this second fill happens only when the
        // tab controller reports index 4.
        if (getActivity() != null && getActivity() instanceof coTabBarController) {
            int selectedTabIndex = ((coTabBarController) getActivity()).currentFragmentIndex();
            if (selectedTabIndex == 4)
                tblQuickAssets.finishDataRetrieve(new NSMutableArray().initWithArray(ioBalance.compareByPercentage(balances)), false, false);
        }

        fillDetails();
    }

    /**
     * Copies balance, conversion, percentage, available, request, order, blocked and type values
     * from the account balances into the entries of the chosen list: 0 is the full list and 1 to 3
     * are the sections.
     */
    void fillSections(int indexPath) {

        NSMutableArray<ioBalance> orgList = list;

        if (indexPath == 1)
            orgList = listLira;
        else if (indexPath == 2)
            orgList = listCrypto;
        else if (indexPath == 3)
            orgList = listFanToken;

        if (M.mnAccount().asset != null && M.mnAccount().asset.balances != null) {
            for (ioBalance ti : M.mnAccount().asset.balances) {
                for (ioBalance tii : orgList) {
                    if (tii.currency_id.equals(ti.currency_id)) {
                        tii.balance = ti.balance;
                        tii.currency_BTC = ti.currency_BTC;
                        tii.currency_TRY = ti.currency_TRY;
                        tii.currency_USD = ti.currency_USD;
                        tii.currency_percent_BTC = ti.currency_percent_BTC;
                        tii.currency_percent_USD = ti.currency_percent_USD;
                        tii.currency_percent_TRY = ti.currency_percent_TRY;
                        tii.available = ti.available;
                        tii.availableTry = ti.availableTry;
                        tii.request = ti.request;
                        tii.order = ti.order;
                        tii.blocked = ti.blocked;
                        tii.type = ti.type;
                        if (tii.type == 0 && ti.type != 0)
                            tii.type = ti.type;
                        // The color from settings is copied back onto the account balance, so both
                        // objects carry the same color.
                        ti.color = tii.color;
                        if (dataRetrieved) {

                            int indPath = orgList.indexOfObject(tii);
                            if (indexPath > 0) {
                                if (indPath > -1) {
                                    if (tblAssets.tblList.numberOfRowsInSection(indexPath - 1) > indPath) {
                                        break;

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears dataRetrieved so the next fillData re-sorts. It then starts the spinner on the main
     * thread and fetches. It is also the table's refresh action set in loggedIn.
     */
    Void retrieveAsset() {
        dataRetrieved = false;

        M.mnApplication().doInMain(() -> {
            if (loading != null)
                loading.startAnimating();

            getAssets();
        });

        return null;
    }

    /**
     * The spinner stops for any result, but the screen is refilled only when the fetch succeeds.
     */
    void getAssets() {
        M.mnAccount().GetAssets(result -> {
            if (loading != null)
                loading.stopAnimating();

            if (result.isOk())
                fillData();
        });
    }

    // Arc Chart

    NSMutableArray<ioBalance> balances;

    icArcView avChart;
    icButton btnCenter;

    /**
     * Draws a full background ring and then one slice per asset, starting at -90 degrees and
     * running clockwise.
     */
    void drawArc() {
        avChart.resetLayers();
        avChart.drawCircleForMultiple(0, 360, UIColor.appLineColor());

        double currentAngle = -90;

        // maxIndex ends at the last entry in balances order with a share of at least 1%.
        int maxIndex = 0;
        double remainingPercentage = 0;

        for (ioBalance ti : balances) {
            if (M.DecimalIsBiggerThanZero(ti.currency_percent_BTC) && ti.currency_percent_BTC >= 1)
                maxIndex = balances.indexOf(ti);
        }

        // Shares under 1% are not drawn. Their sum is removed from 100 so the drawn slices still
        // fill the ring. For example, shares 60, 39.5 and 0.5 give a divisor of 99.5, so the
        // slices get about 217.1 and 142.9 degrees.
        for (ioBalance ti : balances) {
            if (ti.currency_percent_BTC < 1)
                remainingPercentage += ti.currency_percent_BTC;
        }

        for (ioBalance ti : balances) {

            double per = ti.currency_percent_BTC;

            if (M.DecimalIsBiggerThanZero(ti.currency_percent_BTC) && ti.currency_percent_BTC >= 1) {
                double fillTo = per * 360 / (100 - remainingPercentage);

                // Slices of 3 degrees or less are skipped. Every slice ends 3 degrees early, and
                // the next slice starts 3 degrees after that end, which leaves visible gaps.
                if (fillTo > 3) {
                    double lastCurrent = currentAngle + fillTo;

                    int index = balances.indexOfObject(ti);

                    // the largest slice closes the circle
                    if (index == maxIndex)
                        lastCurrent = 270;

                    lastCurrent -= 3;

                    // Entries without a color string use the app's blue.
                    int color = ConvertUtility.ConvertHexStringToColor(ti.color);

                    if (Utility.StringIsNullOrEmpty(ti.color)) {
                        color = UIColor.appBlueColor();
                    }

                    // When a slice is selected, every other slice is drawn at half alpha.
                    if (selectedIndex == -1 || (balances.indexOfObject(ti) == selectedIndex))
                        avChart.drawCircleForMultiple(currentAngle, lastCurrent, color);
                    else
                        avChart.drawCircleForMultiple(currentAngle, lastCurrent, DesignUtility.colorWithAlphaComponent(color, 0.5f));

                    currentAngle = lastCurrent;
                    currentAngle += 3;
                }
            }
        }
    }

    icSemiCondensedMediumLabel lblAmount;
    icInfoDarkLabel lblSelectedAsset, lblSelectedEquivalent, lblTRYBalance, lblUSDBalance, lblInfo;

    int selectedIndex;
    icTableView tblQuickAssets;
    float rowHeight;

    @Override public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) { return 58; }

    /**
     * Clears the selection and every state flag, then refills the quick list and redraws.
     */
    void btnCenter_Clicked() {
        selectedIndex = -1;
        for (ioBalance tb : balances)
            tb.state = 0;
        tblQuickAssets.finishDataRetrieve(new NSMutableArray().initWithArray(ioBalance.compareByPercentage(balances)), false, false);
        fillDetails();
    }

    /**
     * A tap in the quick list selects that row, and tapping the selected row again clears the
     * selection. state is 0 for the selected row or when nothing is selected, -1 for the
     * previously selected row and -2 for the rest. For example, going from row 2 to row 4 gives
     * row 4 a state of 0, row 2 a state of -1 and the others -2.
     */
    @Override public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {

        M.HaptichTouch();

        if (tableView.equals(tblQuickAssets.tblList)) {

            int selected = selectedIndex;
            selectedIndex = indexPath.row;

            if (selected == indexPath.row)
                selectedIndex = -1;

            for (ioBalance tb : balances) {
                if (selectedIndex == -1 || (balances.indexOfObject(tb) == selectedIndex))
                    tb.state = 0;
                else {
                    if (balances.indexOfObject(tb) == selected)
                        tb.state = -1;
                    else
                        tb.state = -2;
                }
            }

            tblQuickAssets.finishDataRetrieve(new NSMutableArray().initWithArray(ioBalance.compareByPercentage(balances)), false, false);

            fillDetails();
        }
    }

    /**
     * Only the asset table has sections: TRY/USDT/RUB, crypto and fan tokens.
     */
    @Override public int numberOfSectionsInTableView(UITableView tableView) {
        if (tableView.equals(tblAssets.tblList))
            return 3;
        return 0;
    }

    @Override public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        if (tableView.equals(tblAssets.tblList)) {
            if (section == 0)
                return listLira.count();
            if (section == 1)
                return listCrypto.count();
            if (section == 2)
                return listFanToken.count();
        }

        return 0;
    }

    /**
     * These heights must match the heights passed in tableViewViewForHeaderInSection: 40 for the
     * first section, and 80 or 38 for the others depending on whether they have rows.
     */
    @Override public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {
        if (tableView.equals(tblAssets.tblList)) {
            if (section == 0)
                return 40;
            else if (section == 1) {
                if (listCrypto.count() == 0)
                    return 38;
                return headerHeight;
            }
            else if (section == 2) {
                if (listFanToken.count() == 0)
                    return 38;
                return headerHeight;
            }
        }
        return 0;
    }

    @Override public int tableViewHeightForFooterInSection(UITableView tableView, int section) {
        if (tableView.equals(tblAssets.tblList)) {
            return tblAssets.footerHeight;
        }
        return 0;
    }

    @Override public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        if (tableView.equals(tblAssets.tblList))
            return new soCellInfo(coWalletAssetNewCell.class.getCanonicalName(), R.layout.cell_walletassetnew);
        return null;
    }

    /**
     * Section 0 reads listLira, 1 reads listCrypto and 2 reads listFanToken; the cell reports its
     * actions back through actionButton_Clicked.
     */
    @Override public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cell) {

        if (tableView.equals(tblAssets.tblList)) {

            ioBalance ti = null;

            if (indexPath.section == 0)
                ti = listLira.objectAtIndex(indexPath.row);
            else if (indexPath.section == 1)
                ti = listCrypto.objectAtIndex(indexPath.row);
            else if (indexPath.section == 2)
                ti = listFanToken.objectAtIndex(indexPath.row);

            coWalletAssetNewCell c = (coWalletAssetNewCell) cell;
            c.createWithObject(ti, indexPath);
            c.delegate = this;

            return cell;
        }

        return null;
    }

    @Override public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {
        if (tableView.equals(tblAssets.tblList))
            return new soCellInfo(coWalletAssetHeaderCell.class.getCanonicalName(), R.layout.cell_walletassetheader);
        return null;
    }

    /**
     * Headers get an index path with row -1, which actionButton_Clicked treats as a header action.
     */
    @Override public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell view) {

        if (tableView.equals(tblAssets.tblList)) {

            int height = 0;

            String header = "";

            if (section == 0) {
                height = 40;
                header = M.LocalizedKey("liraassets");
            } else if (section == 1) {
                height = 38;
                if (listCrypto.count() != 0)
                    height = headerHeight;
                header = M.LocalizedKey("cryptoassets");
            } else if (section == 2) {
                height = 38;
                if (listFanToken.count() != 0)
                    height = headerHeight;
                header = M.LocalizedKey("fantokenassets");
            }

            coWalletAssetHeaderCell v = (coWalletAssetHeaderCell) view;
            v.delegate = this;
            v.createWithObject(null, NSIndexPath.indexPathForRowInSection(-1, section));
            v.fillContent(header, height, section);
            return v;
        }
        return new UITableViewCell();
    }

    int headerHeight;

    // Menu
    @Override public void titleLeftButtonClicked() { if (comefromLeft) super.titleLeftButtonClicked(); else ((coTabBarController) getActivity()).showLeftViewAnimated(null); }

    /**
     * Each left-menu entry switches segMenu through changeMenuType.
     */
    public void ntLeftMenuWalletSelected() {
        changeMenuType(0);
    }

    public void ntLeftMenuWithDrawSelected() {
        changeMenuType(1);
    }

    public void ntLeftMenuDepositSelected() {
        changeMenuType(2);
    }

    icBackgroundView viWithDraw;
    icWithDrawLimitView wdlDaily, wdlMonthly;
    icTransferTypeView ttBank, ttKripto;

    /**
     * Menu index 0 hides the panel, and 1 or 2 shows it with the matching info text. A segType
     * change reruns fillData, so every figure switches between total and available.
     */
    @Override public void segmentedControlItemSelected(int index, Object sender) {
        if (sender.equals(segMenu)) {
            if (index == 0)
                viWithDraw.setHidden(true);
            else {
                // Brings the panel to the front so it draws above the table.
                view.bringChildToFront(viWithDraw);
                viWithDraw.setHidden(false);
                if (index == 1)
                    lblInfo.setLangKey("selectdepositmethod");
                else if (index == 2)
                    lblInfo.setLangKey("selectwithdrawmethod");
            }
        } else if (sender.equals(segType)) {
            fillData();
        }
    }

    /**
     * Reads the currency (optional), network id, operation type and balance type from the intent.
     * It sets the menu to deposit or withdraw, then opens the bank flow for balance type 1 and the
     * crypto flow otherwise, which segues at once.
     */
    public void cryptoSelectedForWalletWithDrawDeposit(Intent intent) {
        Object cryptoObj = Utility.GetNotificationObject(intent, Statics.stCurrency);
        if (cryptoObj != null) {
            cur = (ioCurrency) cryptoObj;
        }

        network_id = Utility.GetNotificationObject(intent, Statics.stNetworkid).toString();

        String type = (String) Utility.GetNotificationObject(intent, Statics.stType);
        if (type.equals(Statics.stDeposit))
            segMenu.setSelectedItemIndex(1);
        else if (type.equals(Statics.stWithDraw))
            segMenu.setSelectedItemIndex(2);

        segmentedControlItemSelected(segMenu.selectedItemIndex(), segMenu);

        int balanceType = Integer.parseInt(Utility.GetNotificationObject(intent, Statics.stBalanceType).toString());
        if (balanceType == 1)
            componentClicked(ttBank);
        else
            componentClicked(ttKripto);
    }

    @Override public void componentActionClicked(Object sender) {}

    /**
     * For example, withdraw (menu 2) with the crypto view gives type 1 and withDrawType 2. Any
     * other sender leaves the previous withDrawType in place.
     */
    @Override public void componentClicked(Object sender) {
        type = segMenu.selectedItemIndex() - 1;
        if (sender.equals(ttBank))
            withDrawType = 0;
        else if (sender.equals(ttKripto))
            withDrawType = 2;
        gotoController(Statics.gotoDepositWithDraw);
    }

    /**
     * Opens the activities screen in waiting-operations mode (historyType 0).
     */
    public void btnWaitingOperations_Clicked(View sender) {
        historyType = 0;
        gotoController(Statics.gotoWithDrawDepositActivities);
    }

    /**
     * Opens the same screen in transfer-history mode (historyType 1).
     */
    public void btnTransferHistory_Clicked(View sender) {
        historyType = 1;
        gotoController(Statics.gotoWithDrawDepositActivities);
    }

    icMiddleButton btnWaitingOperations;
    icMiddleButton btnTransferHistory;

    /**
     * Live price events recompute the conversions and redraw without fetching balances again.
     */
    @Override public void pricedataReceived() {
        calculatePrices();
        fillDetails();
    }

    /**
     * Row -1 comes from a header and rebuilds everything. The string senders report swipe-menu
     * state. A null sender is a row action, where index 0 is deposit, 1 withdraw, 2 buy and 3
     * sell.
     */
    @Override public void actionButton_Clicked(NSIndexPath indexPath, int index, Object sender) {
        if (indexPath.row == -1) {
            createLists();
            fillData();
        } else if (sender != null && (sender.equals("menuopened") || sender.equals("menuopening") || sender.equals("menuclosed") || sender.equals("menuswiping"))) {

            // Scrolling is disabled during a swipe, and every other visible row's open menu is
            // closed, so only one row menu stays open.
            if (sender.equals("menuswiping"))
                tblAssets.scrollEnabled(false);
            else
                tblAssets.scrollEnabled(true);

            UITableView tableView = tblAssets.tblList;

            for (int i = 0; i < tableView.numberOfSections(); i++) {
                for (int j = 0; j < tableView.numberOfRowsInSection(i); j++) {
                    UITableViewCell cell1 = tableView.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(j, i));
                    if (cell1 != null && cell1 instanceof coWalletAssetNewCell) {
                        coWalletAssetNewCell cell = (coWalletAssetNewCell) cell1;
                        if (cell.indexPath.row != indexPath.row || cell.indexPath.section != indexPath.section) {
                            cell.closeSwipeManuel();
                        }
                    }
                }
            }
        } else if (sender == null) {

            ioBalance balance = null;

            if (indexPath.section == 0)
                balance = listLira.objectAtIndex(indexPath.row);
            else if (indexPath.section == 1)
                balance = listCrypto.objectAtIndex(indexPath.row);
            else if (indexPath.section == 2)
                balance = listFanToken.objectAtIndex(indexPath.row);

            // The section-to-list mapping matches tableViewCellForRowAtIndexPath, so the row
            // resolves to the same entry the cell shows.
            ioCurrency cur1 = M.mnSettings().getCurrencyByID(balance.currency_id);

            if (index == 0) {
                NSDictionary info = new NSDictionary();
                info.put(Statics.stType, Statics.stDeposit);
                info.put(Statics.stBalanceType, balance.type);
                info.put(Statics.stCurrency, cur1);
                info.put(Statics.stNetworkid, M.DefaultNetworkID);
                // The notification is posted first, and 0.2 seconds later the bank flow opens for
                // currency type 1 or the crypto flow for any other type.
                Utility.PostNotificationCenter(Statics.ntCurrencySelectedForWalletWidthDrawDeposit, info);

                M.mnApplication().doAfter(0.2, () -> {
                    if (cur1.type == 1)
                        componentClicked(ttBank);
                    else
                        componentClicked(ttKripto);
                });
            } else if (index == 1) {
                NSDictionary info = new NSDictionary();
                info.put(Statics.stType, Statics.stWithDraw);
                info.put(Statics.stBalanceType, balance.type);
                info.put(Statics.stCurrency, cur1);
                info.put(Statics.stNetworkid, M.DefaultNetworkID);
                Utility.PostNotificationCenter(Statics.ntCurrencySelectedForWalletWidthDrawDeposit, info);

                M.mnApplication().doAfter(0.2, () -> {
                    if (cur1.type == 1)
                        componentClicked(ttBank);
                    else
                        componentClicked(ttKripto);
                });
            } else if (index == 2 || index == 3) { // Buy / Sell
                NSDictionary info = new NSDictionary();
                // The TRY pair is preferred and the USD pair is the fallback; when neither exists,
                // no buy or sell notification is posted.
                ioPriceData price = M.mnPrice().GetPriceTRYPariteBySymbol(balance.symbol);
                if (price == null) {
                    price = M.mnPrice().GetPriceUSDPariteBySymbol(balance.symbol);
                }
                if (price != null) {
                    info.put(Statics.stPrice, price);
                    if (index == 2) {
                        info.put(Statics.stType, Statics.stBuy);
                        Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, info);
                    } else if (index == 3) {
                        info.put(Statics.stType, Statics.stSell);
                        Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, info);
                    }
                }
            }
        }
    }
}
