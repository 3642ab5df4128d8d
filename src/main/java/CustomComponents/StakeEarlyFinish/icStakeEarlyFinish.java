/*
 * Shows a single overlay that asks the user to confirm finishing a stake early. sharedInstance
 * creates the view once from the app context, inflates its layout through xibSetup and wires the
 * four buttons. showWithStake must run next: it stores the stake and the delegate and fills the
 * principal, earned amount and early finish date. Confirm hands the stake to the delegate only
 * when the terms checkbox is ticked, and then fades the overlay out. Cancel, back and close only
 * fade it out.
 */
package CustomComponents.StakeEarlyFinish;

import CustomComponents.KeyValueRow.icKeyValueRow;

import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icCheckButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Views.icView;

import Delegates.pActionObjectCallBack;
import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.UIView;
import Objects.SettingsObjects.ioCurrency;
import Objects.Staking.ionUserStake;

import SupportingFiles.AppDelegate;

import Util.ConvertUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icStakeEarlyFinish extends icView implements pActionObjectCallBack {
    /**
     * Created lazily by sharedInstance. btnClose_Clicked, btnConfirm_Clicked and the fade in
     * remove act on this instance rather than on this.
     */
    private static icStakeEarlyFinish stakeEarlyFinish;

    boolean isPropertiesSet;

    icSemiCondensedMediumLabel lblEarnAmount, lblPrincipal;
    icKeyValueRow kvPrincipal, kvEarlyFinishDate;
    icCheckButton chkTermofUse;
    icInfoDarkLabel lblAggrement;

    icLargeButton btnCancel, btnConfirm;
    icButton btnBack;
    icButton btnClose;

    /** LOGIC */
    ionUserStake usStake;
    public pComponentDelegate_Component delegate;

    /**
     * Synchronized, so concurrent first calls still build only one instance. nibName is assigned
     * before xibSetup, which then binds the child views from the returned layout view.
     */
    public static synchronized icStakeEarlyFinish sharedInstance() {
        if (stakeEarlyFinish == null) {
            stakeEarlyFinish = new icStakeEarlyFinish(AppDelegate.getAppContext(), null);
            stakeEarlyFinish.nibName = R.layout.icstakeearlyfinish;
            stakeEarlyFinish.xibSetup();
        }
        return stakeEarlyFinish;
    }

    public icStakeEarlyFinish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs setupView again after every configuration change.
        setupView();
    }

    @Override
    public View xibSetup() {
        View view = super.xibSetup();

        lblPrincipal = view.findViewById(R.id.lblPrincipal);
        lblEarnAmount = view.findViewById(R.id.lblEarnAmount);
        kvPrincipal = view.findViewById(R.id.kvPrincipal);
        kvEarlyFinishDate = view.findViewById(R.id.kvEarlyFinishDate);
        chkTermofUse = view.findViewById(R.id.chkTermofUse);
        lblAggrement = view.findViewById(R.id.lblAggrement);
        // Registers this view as the agreement label's pActionObjectCallBack target;
        // onActionCompletedWithObject below is that callback.
        lblAggrement.delegate = this;

        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> btnCancel_Clicked());

        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(v -> btnConfirm_Clicked());

        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> btnBack_Clicked());

        btnClose = view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> btnClose_Clicked());

        isPropertiesSet = true;
        super.setupView();
        return view;
    }

    public void remove() {
        // Hides the key window first. Then the view fades to alpha 0 over 200 ms, and the
        // completion block detaches it from the key window.
        AppDelegate.setKeyWindowVisible(false);

        UIView.animateWithDuration(0.2, () -> {
            stakeEarlyFinish.animate().setDuration(200L).alpha(0);
            return null;
        }, () -> {
            Utility.removeViewFromKeyWindow(this);
        });
    }

    /**
     * Needs xibSetup to have run, so that the labels exist. The asset symbol must also resolve to
     * a currency, because ioc is used without a null check. The principal uses the currency's
     * display precision, while the earned amount always uses 8 digits. The "%s %s" format joins
     * the formatted amount and the currency symbol with one space.
     */
    public void showWithStake(ionUserStake ius, pComponentDelegate_Component delegate) {
        usStake = ius;
        this.delegate = delegate;

        ioCurrency ioc = M.mnSettings().getCurrencyByID(ius.assetSymbol);
        lblPrincipal.setDirectText(String.format("%s %s", ConvertUtility.GetBalanceWithDigit(ius.quantity, ioc.apiCurrency.displayPrecision), ioc.symbol));
        lblEarnAmount.setDirectText(String.format("%s %s", ConvertUtility.GetBalanceWithDigit(ius.earnedAmount(), 8), ioc.symbol));

        kvPrincipal.setValueText(ConvertUtility.GetBalanceWithDigit(ius.quantity, ioc.apiCurrency.displayPrecision));
        kvEarlyFinishDate.setValueText(ius.EarlyFinishDate(true));
    }

    /**
     * ACTIONS *
     */
    public void btnCancel_Clicked() {
        remove();
    }

    public void btnClose_Clicked() {
        stakeEarlyFinish.remove();
    }

    public void btnBack_Clicked() {
        remove();
    }

    public void btnConfirm_Clicked() {
        // With the checkbox unticked, an error alert keyed "earntermofuseerror" is shown and the
        // overlay stays open.
        if (!chkTermofUse.CheckSelected()) {
            M.alertManager().showErrorAlert("earntermofuseerror");
            return;
        }

        // delegate must be non-null here; showWithStake sets it. The stake reaches the delegate
        // before the fade-out starts.
        delegate.componentActionClicked(usStake);
        stakeEarlyFinish.remove();
    }

    /** DELEGATES **/
    @Override
    public void onActionCompletedWithObject(Object object, Object sender) {

    }
}
