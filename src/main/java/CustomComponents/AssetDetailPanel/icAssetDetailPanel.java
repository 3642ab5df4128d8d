/*
 * Shows one shared overlay panel with the details of a single account balance and lets the user
 * pick an action for it. A caller gets the lazily built instance from sharedInstance, which binds
 * the layout's views, then calls showWithBalance with a balance and a delegate. That method looks
 * up the balance's currency settings, fills the labels, icon and value rows, chooses which action
 * buttons and how much content height to show, then attaches the panel to the key window and fades
 * it in. Each action tap sends an action code and the stored balance to the delegate, then remove
 * fades the panel out and detaches it.
 */
package CustomComponents.AssetDetailPanel;

import CustomComponents.KeyValueRow.icKeyValueRow;

import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Labels.icLargeLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icView;

import Delegates.pActionButtonDelegate;

import Objects.Account.ioBalance;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIView;
import Objects.SettingsObjects.ioCurrency;

import SupportingFiles.AppDelegate;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.FileUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icAssetDetailPanel extends icView {

    /**
     * Single shared panel, created on first use by sharedInstance and reused for every later show.
     */
    private static icAssetDetailPanel assetDetailPanel;

    /**
     * Synchronized so two threads can't both see null and build two panels; the layout id must be
     * set before xibSetup, which inflates it.
     */
    public static synchronized icAssetDetailPanel sharedInstance()
    {
        if(assetDetailPanel == null) {

            assetDetailPanel = new icAssetDetailPanel( AppDelegate.getAppContext(), null);
            assetDetailPanel.nibName = R.layout.icassetdetailpanel;
            assetDetailPanel.xibSetup();
        }

        return assetDetailPanel;
    }

    @Override
    protected void onConfigurationChanged(Configuration currentConfig) {
        super.onConfigurationChanged(currentConfig);
        // Re-runs the base view setup so the panel's styling is applied again after a
        // configuration change such as rotation.
        setupView();
    }

    UIImageView imgCoin;
    icLargeLabel lblCoinName;
    icMiddleLabel lblCoinFullName;
    icMiddleButton btnBuy;
    icButton btnBuyTemp;
    icMiddleButton btnSell;
    icView viSellTemp;

    icKeyValueRow kvTotal;
    icKeyValueRow kvAvailable;
    icKeyValueRow kvInProcess;
    icKeyValueRow kvLocked;
    icKeyValueRow kvWithDrawProcess;
    icKeyValueRow kvBTCValue;

    icLargeButton btnDeposit;
    icLargeButton btnWithdraw;
    icLargeButton btnSingleButton;


    icButton btnClose;
    icButton btnBack;

    icBackgroundView viContent;
    icView viBack;

    ioBalance balance;

    public pActionButtonDelegate delegate;

    public icAssetDetailPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set by xibSetup once the child views are bound.
     */
    boolean isPropertiesSet = false;

    @Override
    public View xibSetup() {

        // The base class inflates the layout named by nibName; every lookup below reads from the
        // returned view.
        View contentView = super.xibSetup();


        imgCoin = contentView.findViewById(R.id.imgCoin);
        lblCoinName = contentView.findViewById(R.id.lblCoinName);
        lblCoinFullName = contentView.findViewById(R.id.lblCoinFullName);
        btnBuy = contentView.findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(v -> btnBuy_Clicked());
        btnBuyTemp = contentView.findViewById(R.id.btnBuyTemp);
        btnSell = contentView.findViewById(R.id.btnSell);
        btnSell.setOnClickListener(v -> btnSell_Clicked());
        viSellTemp = contentView.findViewById(R.id.viSellTemp);
        kvTotal = contentView.findViewById(R.id.kvTotal);
        kvAvailable = contentView.findViewById(R.id.kvAvailable);
        kvInProcess = contentView.findViewById(R.id.kvInProcess);
        kvLocked = contentView.findViewById(R.id.kvLocked);
        kvWithDrawProcess = contentView.findViewById(R.id.kvWithDrawProcess);
        kvBTCValue = contentView.findViewById(R.id.kvBTCValue);
        btnDeposit = contentView.findViewById(R.id.btnDeposit);
        btnDeposit.setOnClickListener(v -> btnDeposit_Clicked());
        btnWithdraw = contentView.findViewById(R.id.btnWithdraw);
        btnWithdraw.setOnClickListener(v -> btnWithDraw_Clicked());
        btnSingleButton = contentView.findViewById(R.id.btnSingleButton);
        btnSingleButton.setOnClickListener(v -> btnSingleButton_Clicked());
        btnClose = contentView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> btnClose_Clicked());
        btnBack = contentView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> btnBack_Clicked());
        viContent = contentView.findViewById(R.id.viContent);
        viBack = contentView.findViewById(R.id.viBack);

        isPropertiesSet =  true;
        super.setupView();
        return contentView;
    }

    public void showWithBalance(ioBalance givenBalance, pActionButtonDelegate givenDelegate)
    {
        delegate = givenDelegate;
        balance = givenBalance;

      // The currency can be null; each use below falls back to the balance's own symbol and name,
      // a null icon path, precision 8 or hidden deposit and withdraw buttons.
      ioCurrency currency = M.mnSettings().getCurrencyByID(balance.currency_id);

      if(currency!=null) {
          lblCoinName.setDirectText(currency.symbol);
      }else{
          lblCoinName.setDirectText(balance.symbol);
      }
        lblCoinFullName.setDirectText(currency != null ? currency.name : balance.name);

        String currencyIconPath = currency != null ? currency.icon_path : null;

        // Presale tokens show the presale entry's main icon in place of the currency's icon.
        if(currency != null && M.mnSettings().settings.IsPresaleToken(currency.symbol)) {
            currencyIconPath = M.mnSettings().settings.getPresaleBySymbol(currency.symbol).mainIcon;
        }

        FileUtility.SetImageFromUrl(currencyIconPath, imgCoin, null);

        boolean isCurrencyMoneyType      =   M.mnSettings().CheckIsMoneyType(balance.currency_id);
        boolean isCurrencyToken          =   M.mnSettings().settings.IsPresaleToken(balance.currency_id);

        // Buy and sell, with their placeholder views, are hidden for money-type currencies and
        // presale tokens, while the locked row is hidden only for money types.
        btnBuy.setHidden(isCurrencyMoneyType || isCurrencyToken);
        btnBuyTemp.setHidden(isCurrencyMoneyType || isCurrencyToken);
        btnSell.setHidden(isCurrencyMoneyType || isCurrencyToken);
        viSellTemp.setHidden(isCurrencyMoneyType || isCurrencyToken);
        kvLocked.setHidden(isCurrencyMoneyType);


        if(isCurrencyToken){

            btnDeposit.setHidden(true);
            btnWithdraw.setHidden(true);

        }

        // Tokens start from 274 and other balances from 334, less 36 for money types and less 50
        // when neither deposit nor withdraw is enabled; a non-token money type with neither
        // enabled gets 334 - 36 - 50 = 248.
        if(isCurrencyToken)
        {

            // 36 = kvLocked ın showkeylabelbu ve 50= depo yokluğunda alttaki kücüklük
            DesignUtility.ChangeHeight(viContent,
                    (int) (274 - (isCurrencyMoneyType ? 36 : 0) - (currency != null && (currency.depositEnabled() || currency.withdrawEnabled()) ? 0 : 50)));

        }
        else
        {
            DesignUtility.ChangeHeight(viContent,
                    (int) (334 - (isCurrencyMoneyType ? 36:0) - (currency != null && (currency.depositEnabled() || currency.withdrawEnabled()) ? 0 : 50)));
        }

        // The 36-point margin difference matches the 36 taken off the content height when the
        // locked row is hidden.
        DesignUtility.ChangeTopMargin(kvLocked, isCurrencyMoneyType ? 10 : 46);


        // Both actions enabled shows the deposit and withdraw pair; exactly one shows the single
        // button with that action's language key; neither hides all three.
        if(currency != null && currency.withdrawEnabled() && currency.depositEnabled()){

            btnSingleButton.setHidden(true);
            btnWithdraw.setHidden(false);
            btnDeposit.setHidden(false);

        }else{
            btnWithdraw.setHidden(true);
            btnDeposit.setHidden(true);
            btnSingleButton.setHidden(false);

            if (currency != null && currency.withdrawEnabled()){
                btnSingleButton.setLangKey(btnWithdraw.LangKey);
            }
            else if (currency != null && currency.depositEnabled()){
                btnSingleButton.setLangKey(btnDeposit.LangKey);
            }
            else{
                btnSingleButton.setHidden(true);
            }

        }

        // Without currency settings, amounts are formatted with 8 decimal places.
        int displayPrecision = currency != null ? currency.apiCurrency.displayPrecision : 8;
        kvTotal.setValueText(ConvertUtility.GetDecimalPriceByDigitLabelText(balance.balance, displayPrecision));
        kvAvailable.setValueText(ConvertUtility.GetDecimalPriceByDigitLabelText(balance.available, displayPrecision));

        // A zero amount is shown as the fixed text "0.00" rather than formatted to the currency's
        // precision.
        if (balance.order != 0){
            kvInProcess.setValueText(ConvertUtility.GetDecimalPriceByDigitLabelText(balance.order,displayPrecision));
        }
        else {
            kvInProcess.setValueText("0.00");
        }
        if (balance.blocked != 0){
            kvLocked.setValueText(ConvertUtility.GetDecimalPriceByDigitLabelText(balance.blocked,displayPrecision));
        }
        else {
            kvLocked.setValueText("0.00");
        }
        if (balance.request != 0){
            kvWithDrawProcess.setValueText(ConvertUtility.GetDecimalPriceByDigitLabelText(balance.request,displayPrecision));
        }
        else {
            kvWithDrawProcess.setValueText("0.00");
        }
        kvBTCValue.setValueText(ConvertUtility.GetDecimalPriceByDigitLabelText(balance.currency_BTC,displayPrecision));


        // Detaching first keeps a second show from adding the same panel to the key window twice.
        removeFromSuperview();
        Utility.addViewToKeyWindow(icAssetDetailPanel.this);

        // The backdrop starts transparent and is animated to 0.8 while the panel fades to full
        // opacity.
        assetDetailPanel.viBack.setAlpha(0);
        UIView.animateWithDuration(0.2, 0, ()->{
                    assetDetailPanel.animate().setDuration(200).alpha(1f);
                    assetDetailPanel.viBack.setAlpha(0.8f);
                    return null;


        }
        , null);

    }

    /**
     * Hides the key window, fades the panel out over 200 ms, then detaches it.
     */
    public void remove()
    {
        AppDelegate.setKeyWindowVisible(false);
        // The panel is detached only if showGeneration still holds the value captured here when
        // the fade ends.
        final int generation = showGeneration;
        UIView.animateWithDuration(0.2, () -> {
            assetDetailPanel.animate().setDuration(200).alpha(0f);

            return null;
        }, () -> {
            if (generation == showGeneration)
                Utility.removeViewFromKeyWindow(this);
        });
    }

    void btnBuy_Clicked(){

        // Action codes passed with a row and section of -1: 0 buy, 1 sell, 2 deposit, 3 withdraw;
        // the panel closes whether or not a delegate is set.
        if (delegate != null)
            delegate.actionButton_Clicked(NSIndexPath.indexPathForRowInSection(-1, -1), 0, balance);

        remove();
    }

    void btnSell_Clicked() {
        if (delegate != null)
            delegate.actionButton_Clicked(NSIndexPath.indexPathForRowInSection(-1, -1), 1, balance);

        remove();
    }

    void btnDeposit_Clicked() {
        if (delegate != null)
            delegate.actionButton_Clicked(NSIndexPath.indexPathForRowInSection(-1, -1), 2, balance);

        remove();
    }

    void btnWithDraw_Clicked() {
        if (delegate != null)
            delegate.actionButton_Clicked(NSIndexPath.indexPathForRowInSection(-1, -1), 3, balance);

        remove();
    }

    /**
     * Re-reads the currency and acts as deposit when deposit is enabled, otherwise as withdraw
     * when withdraw is enabled, matching the single action that showWithBalance labelled the
     * button with.
     */
    void btnSingleButton_Clicked() {

        ioCurrency tempCurrency = M.mnSettings().getCurrencyByID(balance.currency_id);

        if(tempCurrency.depositEnabled()){
            btnDeposit_Clicked();
        }else if (tempCurrency.withdrawEnabled()){
            btnWithDraw_Clicked();
        }
    }

    /**
     * Close and back both end in the same fade-out and detach.
     */
    public void btnClose_Clicked(){
       assetDetailPanel.remove();
    }
    public void btnBack_Clicked() {
       remove();
    }
}
