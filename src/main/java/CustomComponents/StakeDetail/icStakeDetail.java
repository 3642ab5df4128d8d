/*
 * Shows a stake's details as a single shared overlay on the key window. sharedInstance inflates
 * the layout once, and xibSetup binds the subviews and the button handlers. showWithItems fills a
 * key-value table and the coin header from an ionUserStake, sizes the card for open or closed
 * stakes and fades it in. The early-finish button passes the stake to the delegate given to
 * showWithItems and then closes, while close and back only close. remove fades out and detaches
 * the view, and its delayed completion is skipped once showGeneration has changed.
 */
package CustomComponents.StakeDetail;

import CustomComponents.TableView.icTableView;

import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icLargeLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIView;
import Objects.DepositWithDraw.soInfoRowKeyValue;
import Objects.SettingsObjects.ioCurrency;
import Objects.Staking.ionUserStake;

import SupportingFiles.AppDelegate;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icStakeDetail extends icView {

    public icStakeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    icTableView tblList;
    icBackgroundView viContent;
    icView viBack;
    UIImageView imgCoin;

    icLargeLabel lblCoinName;
    icMiddleLabel lblCoinFullName;

    icLargeButton btnEarlyFinish;
    icButton btnClose;
    icButton btnBack;
    ionUserStake usStake;

    private static icStakeDetail stakeDetail;

    /**
     * xibSetup runs only on first creation, so the click listeners it registers are set once for
     * the shared instance.
     */
    public static synchronized icStakeDetail sharedInstance() {
        if (stakeDetail == null) {
            stakeDetail = new icStakeDetail(AppDelegate.getAppContext(), null);
            stakeDetail.nibName = R.layout.icstakedetail;
            stakeDetail.xibSetup();
        }
        return stakeDetail;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupView();
    }

    boolean isPropertiesSet;

    @Override
    public View xibSetup() {
        View view = super.xibSetup();
        tblList = view.findViewById(R.id.tblContentList);
        viBack = view.findViewById(R.id.viBack);
        imgCoin = view.findViewById(R.id.imgCoin);
        lblCoinName = view.findViewById(R.id.lblCoinName);
        lblCoinFullName = view.findViewById(R.id.lblCoinFullName);
        viContent = view.findViewById(R.id.viContent);
        btnEarlyFinish = view.findViewById(R.id.btnEarlyFinish);
        btnEarlyFinish.setOnClickListener((s) -> btnEarlyFinish_Clicked());
        btnClose = view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener((s) -> btnClose_Clicked());

        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener((s) -> btnBack_Clicked());

        isPropertiesSet = true;
        super.setupView();
        return view;
    }

    public void remove() {
        AppDelegate.setKeyWindowVisible(false);
        // The generation is captured when the fade starts. If showGeneration differs when the 0.2
        // s animation finishes, the completion leaves the view attached; for example, a captured
        // value of 3 against a current value of 4 means no removal.
        final int generation = showGeneration;
        UIView.animateWithDuration(0.2, () -> {
                    stakeDetail.animate().setDuration(200).alpha(0.0f);
                    return null;
                },
                () -> { if (generation == showGeneration) Utility.removeViewFromKeyWindow(this); });
    }

    public void showWithItems(ionUserStake stake, pComponentDelegate_Component delegate) {
        usStake = stake;
        NSMutableArray<soInfoRowKeyValue> itemList = new NSMutableArray<>();
        // currency is null when getCurrencyByID finds no match. The total amount then falls back
        // to 8 decimal places, and the header shows only the raw assetSymbol.
        ioCurrency currency = M.mnSettings().getCurrencyByID(usStake.assetSymbol);
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("totalamount", ConvertUtility.GetBalanceWithDigit(usStake.quantity, currency != null ? currency.apiCurrency.displayPrecision : 8), Enums.ColorType.ColorTypeWhite));
        // The earned amount always uses 8 digits, and the annual rate below uses 2 digits followed
        // by a percent sign.
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("earnamount", ConvertUtility.GetBalanceWithDigit(usStake.earnedAmount(), 8), Enums.ColorType.ColorTypeSuccess));
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("annualratedesc", M.AppendString(ConvertUtility.GetBalanceWithDigit(usStake.interest, 2), "%"), Enums.ColorType.ColorTypeSuccess));
        // Builds the elapsed-period row as days passed over days locked, followed by the localized
        // word; for example, dayDiff 5 and lockedDuration 30 give 5/30 and the translated day.
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("lastperiod", String.format("%d/%d %s", usStake.dayDiff(), usStake.lockedDuration, M.LocalizedKey("day")), Enums.ColorType.ColorTypeWhite
        ));
        // The four date rows convert unix timestamps through DateUtility, in the order
        // subscription, value, interest end and release.
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("participatedate", DateUtility.GetDateStringFromUnixDate(usStake.subscriptionDate), Enums.ColorType.ColorTypeWhite));
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("valuedate", DateUtility.GetDateStringFromUnixDate(usStake.valueDate), Enums.ColorType.ColorTypeWhite));
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("endofreturn", DateUtility.GetDateStringFromUnixDate(usStake.interestEndDate), Enums.ColorType.ColorTypeWhite));
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("paymentreceiptdate", DateUtility.GetDateStringFromUnixDate(usStake.releaseDate), Enums.ColorType.ColorTypeWhite));


        // The state row takes both its text and its colour from the stake itself.
        itemList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("state", usStake.stateString(), usStake.stateColor()));
        if (currency != null) {
            lblCoinName.setDirectText(currency.symbol);
            lblCoinFullName.setDirectText(currency.name);
            FileUtility.SetImageFromUrl(currency.icon_path, imgCoin, null);
        } else {
            lblCoinName.setDirectText(usStake.assetSymbol);
        }
        // The delegate is stored on every show, so an early-finish tap reports to the caller of
        // the latest showWithItems.
        this.delegate = delegate;

        // Open stakes get the early-finish button with a top margin of 12 and a height of 42
        // inside a card 437 tall. Closed stakes collapse the button to zero margin and height and
        // shrink the card to 381.
        if (!usStake.isClosed()) {
            DesignUtility.ChangeTopMargin(btnEarlyFinish, 12);
            DesignUtility.ChangeHeight(btnEarlyFinish, 42);
            DesignUtility.ChangeHeight(viContent, 437);
            btnEarlyFinish.setHidden(false);
        } else {
            DesignUtility.ChangeTopMargin(btnEarlyFinish, 0);
            DesignUtility.ChangeHeight(btnEarlyFinish, 0);
            DesignUtility.ChangeHeight(viContent, 381);
            btnEarlyFinish.setHidden(true);
        }

        tblList.finishDataRetrieve(itemList, false);
        setupView();
        // The shared instance is detached from any previous parent before it is added to the key
        // window again, since Android rejects adding a view that already has a parent.
        removeFromSuperview();
        Utility.addViewToKeyWindow(this);
        // The backdrop starts transparent, and the animation brings the whole view to full alpha
        // and the backdrop to 0.8 over 200 ms.
        stakeDetail.viBack.setAlpha(0);
        UIView.animateWithDuration(0.2, 0.0, () -> {
                    stakeDetail.animate().setDuration(200).alpha(1.0f);
                    stakeDetail.viBack.setAlpha(0.8f);
                    return null;
                },
                null);
    }

    /**
     * Reports the stake to the delegate before closing; the close and back handlers below just
     * call remove without notifying anyone.
     */
    public void btnEarlyFinish_Clicked() {
        delegate.componentClicked(usStake);
        remove();
    }

    public void btnClose_Clicked() {
        stakeDetail.remove();
    }

    public void btnBack_Clicked() {
        remove();
    }

    public pComponentDelegate_Component delegate;
}
