/*
 * Edits the waiting-transfer filter: rightMenuChanged loads its operationType and operationMethod
 * into two switches, Apply writes the switch indexes back, and Reset calls resetFilter. Both
 * buttons close the menu and then post ntTransferAction so listeners reload.
 */
package ViewControllers.System.vRightMenuControllers;

import CustomComponents.TwoSwitch.icTwoSwitch;

import SyvoTo.BaseClass.coMenuViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Views.icBackgroundView;

import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vRightMenuWaitingTransfersViewController extends coMenuViewController  {

    icBackgroundView viBack;
    icTwoSwitch tswType;
    icTwoSwitch tswCurrency;
    icTwoSwitch tswMethod;

    icLargeButton btnReset;
    icLargeButton btnApply;
    boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_rightmenuwaitingtransfers;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        tswType = findViewById(R.id.tswType);
        tswCurrency = findViewById(R.id.tswCurrency);
        tswMethod = findViewById(R.id.tswMethod);

        btnReset = findViewById(R.id.btnReset);
        btnApply = findViewById(R.id.btnApply);

        rightMenuChanged();
    }

    void rightMenuChanged() {

        // Switch positions map one to one to the stored values, the same indexes Apply writes
        // back.
        tswType.setSelectedIndex(M.mnApplication().waitingFilter.operationType);
        tswMethod.setSelectedIndex(M.mnApplication().waitingFilter.operationMethod);
    }

    public void btnApply_Clicked(View sender) {

        M.mnApplication().waitingFilter.operationType = tswType.SelectedIndex();
        M.mnApplication().waitingFilter.operationMethod = tswMethod.SelectedIndex();

        hideRightViewAnimated();

        Utility.PostNotificationCenter(Statics.ntTransferAction, null);

    }

    public void btnReset_Clicked(View sender) {

        // The switches are not resynced here, since the menu closes right after.
        M.mnApplication().waitingFilter.resetFilter();

        hideRightViewAnimated();

        Utility.PostNotificationCenter(Statics.ntTransferAction, null);
    }
}
