/*
 * Presents one shared overlay that lists key/value rows in a table over a dimmed backdrop and
 * fades itself in and out of the key window. sharedInstance builds that instance lazily with the
 * application context, sets its layout and runs xibSetup to bind the table and buttons.
 * showWithItems and the close handler reach views through the static instance, so sharedInstance
 * must be called first.
 */
package CustomComponents.WalletTradeDetail;

import CustomComponents.TableView.icTableView;

import SyvoTo.Buttons.icButton;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIView;
import Objects.DepositWithDraw.soInfoRowKeyValue;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icWalletTradeDetail extends icView {

    boolean isPropertiesSet;
    icTableView tblList;
    icView viBack;
    icButton btnClose, btnBack;

    private static icWalletTradeDetail walletTradeDetail;

    public pComponentDelegate_Component delegate;

    public icWalletTradeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized icWalletTradeDetail sharedInstance() {
        if (walletTradeDetail == null) {
            walletTradeDetail = new icWalletTradeDetail(AppDelegate.getAppContext(), null);

            walletTradeDetail.nibName = R.layout.icwallettradedetail;

            walletTradeDetail.xibSetup();
        }
        return walletTradeDetail;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.setupView();
    }

    @Override
    public View xibSetup() {
        View view = super.xibSetup();

        tblList = view.findViewById(R.id.tblContentList);
        viBack = view.findViewById(R.id.viBack);
        btnClose = view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(view1 -> btnClose_Clicked());
        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(view1 -> btnBack_Clicked());

        isPropertiesSet = true;

        super.setupView();

        return view;
    }

    public void showWithItems(NSMutableArray<soInfoRowKeyValue> listItems, pComponentDelegate_Component delegate) {
        this.delegate = delegate;

        // Sizes the table to hold every row. For example, 5 items with a rowHeight of 44 give a
        // height of 220.
        DesignUtility.ChangeHeight(tblList, listItems.count() * tblList.rowHeight);

        this.tblList.finishDataRetrieve(listItems, false);

        this.setupView();

        // Detached first, so a second show while already visible adds the view to the key window
        // once, not twice.
        this.removeFromSuperview();
        Utility.addViewToKeyWindow(this);

        // The backdrop starts transparent and fades to 0.8 while the whole overlay fades to full
        // opacity over 200 ms.
        walletTradeDetail.viBack.setAlpha(0);
        UIView.animateWithDuration(0.2, 0.0, () -> {
            walletTradeDetail.animate().setDuration(200).alpha(1);
            walletTradeDetail.viBack.setAlpha(0.8f);

            return null;
        }, null);
    }

    public void remove() {
        AppDelegate.setKeyWindowVisible(false);

        // The captured showGeneration is compared when the fade ends. The view leaves the key
        // window only if the value has not changed since remove was called.
        final int generation = showGeneration;
        UIView.animateWithDuration(0.2, () -> {
            walletTradeDetail.animate().setDuration(200).alpha(0);

            return null;
        }, () -> { if (generation == showGeneration) Utility.removeViewFromKeyWindow(this); });
    }

    public void btnClose_Clicked() {
        walletTradeDetail.remove();
    }

    public void btnBack_Clicked() {
        this.remove();
    }
}
