/*
 * A shared overlay that asks the user to choose a fiat or crypto route for a deposit or a
 * withdrawal. sharedInstance builds one view with the app context, inflates its layout through
 * xibSetup and wires the buttons. showWithType sets the translation keys for the chosen type and
 * adds the view to the key window with a fade-in. A choice stores the operation type taken from
 * the tapped button's tag, then notifies the delegate and fades the overlay out. The delegate can
 * read DepositWithdrawType and DepositWithdrawOperationType during its callback, because both stay
 * set after removal.
 */
package CustomComponents.DepositWithdrawSelect;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.Enums;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icDepositWithdrawSelect extends icView {

    icView viBack;

    icMiddleLabel lblTitle, lblFiatTitle, lblFiatDesc, lblCryptoTitle, lblCryptoDesc;

    icButton btnSelectBank, btnSelectCrypto, btnClose, btnBack;

    Enums.DepositWithDrawType depositWithdrawType;
    int depositWithdrawOperationType;

    boolean isPropertiesSet;

    pComponentDelegate_Component delegate;

    private static icDepositWithdrawSelect depositWithdrawSelect;

    public icDepositWithdrawSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lazily creates the single instance and inflates it once. Later calls return that same view,
     * so its delegate and type are replaced on each show.
     */
    public static synchronized icDepositWithdrawSelect sharedInstance() {
        if (depositWithdrawSelect == null) {
            depositWithdrawSelect = new icDepositWithdrawSelect(AppDelegate.getAppContext(), null);
            depositWithdrawSelect.nibName = R.layout.icdepositwithdrawselect;
            depositWithdrawSelect.xibSetup();
        }

        return depositWithdrawSelect;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-runs setupView so the overlay is re-laid out after a configuration change.
        setupView();
    }

    @Override
    public View xibSetup() {
        View contentView = super.xibSetup();

        viBack = contentView.findViewById(R.id.viBack);

        lblTitle = contentView.findViewById(R.id.lblTitle);
        lblFiatTitle = contentView.findViewById(R.id.lblFiatTitle);
        lblFiatDesc = contentView.findViewById(R.id.lblFiatDesc);
        lblCryptoTitle = contentView.findViewById(R.id.lblCryptoTitle);
        lblCryptoDesc = contentView.findViewById(R.id.lblCryptoDesc);

        btnSelectBank = contentView.findViewById(R.id.btnSelectBank);
        btnSelectBank.setOnClickListener(view -> btnSelect_Clicked(btnSelectBank));

        btnSelectCrypto = contentView.findViewById(R.id.btnSelectCrypto);
        btnSelectCrypto.setOnClickListener(view -> btnSelect_Clicked(btnSelectCrypto));

        btnClose = contentView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(view -> btnClose_Clicked());

        btnBack = contentView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(view -> btnBack_Clicked());

        isPropertiesSet = true;

        super.setupView();

        return contentView;
    }

    public void showWithType(Enums.DepositWithDrawType depositWithdrawType, pComponentDelegate_Component delegate) {
        this.delegate = delegate;
        this.depositWithdrawType = depositWithdrawType;

        // A type that is neither deposit nor withdraw leaves the labels with their previous keys.
        if (depositWithdrawType == Enums.DepositWithDrawType.DepositWithDrawTypeDeposit) {
            lblTitle.setLangKey("deposittype");
            lblFiatTitle.setLangKey("depositfiat");
            lblFiatDesc.setLangKey("depositmoneydescription");
            lblCryptoTitle.setLangKey("depositcrypto");
            lblCryptoDesc.setLangKey("depositcryptodescription");
        } else if (this.depositWithdrawType == Enums.DepositWithDrawType.DepositWithDrawTypeWithDraw) {
            lblTitle.setLangKey("withdrawtype");
            lblFiatTitle.setLangKey("withdrawfiat");
            lblFiatDesc.setLangKey("witdrawmoneydescription");
            lblCryptoTitle.setLangKey("withdrawcrypto");
            lblCryptoDesc.setLangKey("witdrawcryptodescription");
        }

        setupView();

        // The view is detached first, so showing it again while it is still attached does not add
        // it to the key window twice.
        removeFromSuperview();
        Utility.addViewToKeyWindow(icDepositWithdrawSelect.this);

        // The dimmed background starts transparent and fades to 0.8 alpha, while the whole view
        // fades to alpha 1 over 200 ms.
        depositWithdrawSelect.viBack.setAlpha(0);

        UIView.animateWithDuration(0.2, 0, () -> {
            depositWithdrawSelect.animate().setDuration(200).alpha(1);
            depositWithdrawSelect.viBack.setAlpha(0.8f);

            return null;
        }, null);
    }

    public void remove() {
        AppDelegate.setKeyWindowVisible(false);

        // The view is removed from the key window only if showGeneration still holds the value
        // captured here when the fade-out ends.
        final int generation = showGeneration;
        UIView.animateWithDuration(0.2, () -> {
           depositWithdrawSelect.animate().setDuration(200).alpha(0);

           return null;
        }, () -> { if (generation == showGeneration) Utility.removeViewFromKeyWindow(icDepositWithdrawSelect.this); });
    }

    public void btnClose_Clicked() {
        depositWithdrawSelect.remove();
    }

    public void btnSelect_Clicked(View view) {
        // The button's tag must be a numeric string. For example, a tag of "1" stores 1, which
        // DepositWithdrawOperationType later uses as an index into the enum values.
        depositWithdrawOperationType = Integer.parseInt(((icButton) view).getTag().toString());

        // The delegate is called before remove, so it sees this view's current type and operation
        // type.
        if (delegate != null)
            delegate.componentClicked(this);

        remove();
    }

    public void btnBack_Clicked() {
        remove();
    }

    public Enums.DepositWithDrawType DepositWithdrawType() {
        return depositWithdrawType;
    }

    public Enums.DepositWithdrawOperationType DepositWithdrawOperationType() {
        // Indexes the enum by the stored tag value. Before any button is clicked the field is 0,
        // so the first enum value is returned.
        return Enums.DepositWithdrawOperationType.values()[depositWithdrawOperationType];
    }

}
