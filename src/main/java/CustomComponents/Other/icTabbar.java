/*
 * Custom five-tab bar. It inflates its layout, binds an icon, label and button for each tab, and
 * maps each button to a tab index from 0 to 4. fillMenu redraws all tabs so that only the selected
 * index shows the "_Selected" icon and blue text. btnMenuSelected redraws first and then reports
 * the index to the optional delegate. The constructor runs setupView, which selects tab 0 without
 * notifying anyone.
 */
package CustomComponents.Other;

import SyvoTo.Buttons.icButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Delegates.pTabbarDelegate;

import Util.Enums.ColorType;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import app.mobile.android.icrypex.R;

@SuppressWarnings("all")
public class icTabbar extends icView {

    /**
     * Index of the highlighted tab: 0 dashboard, 1 prices, 2 pro buy/sell, 3 easy buy/sell, 4
     * wallet.
     */
    public int selMenu = 0;

    /**
     * Optional listener. While it is null, taps still move the highlight but nobody is notified.
     */
    public pTabbarDelegate tabbarDelegate;

    icButton btnDashboard, btnPrice, btnProAlSat, btnEasyBuySell, btnWallet;
    icSmallLabel navTextDashboard, navTextPrice, navTextProAlSat, navTextEasyBuySell, navTextWallet;
    icImageView navIconDashboard, navIconPrice, navIconProAlSat, navIconEasyBuySell, navIconWallet;

    /**
     * Field initializers run after super(context, attrs) returns. A setupView call made during the
     * superclass constructor would see false here; the explicit call in this constructor is the
     * one that inflates.
     */
    boolean isPropertiesSet = true;

    public icTabbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupView();
    }

    @Override
    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.ictabbar, this);

            navIconDashboard = findViewById(R.id.navIconDashboard);
            navIconPrice = findViewById(R.id.navIconPrice);
            navIconProAlSat = findViewById(R.id.navIconProAlSat);
            navIconEasyBuySell = findViewById(R.id.navIconEasyBuySell);
            navIconWallet = findViewById(R.id.navIconWallet);
            navTextDashboard = findViewById(R.id.navTextDashboard);
            navTextPrice = findViewById(R.id.navTextPrice);
            navTextProAlSat = findViewById(R.id.navTextProAlSat);
            navTextEasyBuySell = findViewById(R.id.navTextEasyBuySell);
            navTextWallet = findViewById(R.id.navTextWallet);

            btnDashboard = findViewById(R.id.btnDashboard);
            // Each button passes its fixed index. The index has to match the comparisons in
            // fillMenu, or the wrong tab lights up.
            btnDashboard.setOnClickListener((view) -> {
                btnMenuSelected(0);
            });
            btnPrice = findViewById(R.id.btnPrice);
            btnPrice.setOnClickListener((view) -> {
                btnMenuSelected(1);
            });
            btnProAlSat = findViewById(R.id.btnProAlSat);
            btnProAlSat.setOnClickListener((view) -> {
                btnMenuSelected(2);
            });
            btnEasyBuySell = findViewById(R.id.btnEasyBuySell);
            btnEasyBuySell.setOnClickListener((view) -> {
                btnMenuSelected(3);
            });
            btnWallet = findViewById(R.id.btnWallet);
            btnWallet.setOnClickListener((view) -> {
                btnMenuSelected(4);
            });

            // Sets the initial visual state before any delegate can exist, so starting on the
            // dashboard never produces a callback.
            fillMenu(0);

            super.setupView();
        }
    }

    /**
     * Rebuilds every tab on each call rather than only the two that changed. Example: fillMenu(2)
     * sets "Icn_Pro_Buy_Sell_Selected" and blue text on tab 2, while the other four keep plain
     * icon names and sub-text colour. An index outside 0–4 leaves every tab unselected.
     */
    public void fillMenu(int _selMenu) {
        selMenu = _selMenu;

        navIconDashboard.setImageName("Icn_Home" + ((selMenu == 0) ? "_Selected" : ""));
        navIconPrice.setImageName("Icn_Prices" + ((selMenu == 1) ? "_Selected" : ""));
        navIconProAlSat.setImageName("Icn_Pro_Buy_Sell" + ((selMenu == 2) ? "_Selected" : ""));
        navIconEasyBuySell.setImageName("Icn_Easy_Buy_Sell" + ((selMenu == 3) ? "_Selected" : ""));
        navIconWallet.setImageName("Icn_Wallet" + ((selMenu == 4) ? "_Selected" : ""));
        navTextDashboard.setLabelType((selMenu == 0) ? ColorType.ColorTypeBlueText.getmValue() : ColorType.ColorTypeSubText.getmValue());
        navTextPrice.setLabelType((selMenu == 1) ? ColorType.ColorTypeBlueText.getmValue() : ColorType.ColorTypeSubText.getmValue());
        navTextProAlSat.setLabelType((selMenu == 2) ? ColorType.ColorTypeBlueText.getmValue() : ColorType.ColorTypeSubText.getmValue());
        navTextEasyBuySell.setLabelType((selMenu == 3) ? ColorType.ColorTypeBlueText.getmValue() : ColorType.ColorTypeSubText.getmValue());
        navTextWallet.setLabelType((selMenu == 4) ? ColorType.ColorTypeBlueText.getmValue() : ColorType.ColorTypeSubText.getmValue());

        // Language keys are reassigned on every redraw, not just once at setup.
        navTextDashboard.setLangKey("homepage");
        navTextPrice.setLangKey("prices");
        navTextProAlSat.setLangKey("probuysell");
        navTextEasyBuySell.setLangKey("easybuysell");
        navTextWallet.setLangKey("wallet");

    }

    /**
     * Updates selMenu and the visuals before calling the delegate, so the delegate sees the new
     * state. Tapping the tab that is already selected still fires the callback.
     */
    void btnMenuSelected(int _selMenu) {
        fillMenu(_selMenu);

        if (tabbarDelegate != null) {
            tabbarDelegate.tabBardidSelectItem(this, _selMenu);
        }
    }
}
