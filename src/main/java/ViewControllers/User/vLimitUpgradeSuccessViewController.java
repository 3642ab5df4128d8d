/*
 * Confirms that a level upgrade application was received and shows the withdraw-limits header for
 * that level. Everything is chosen in onCreate by indexing fixed three-entry key arrays with
 * upgradedLevel, which the upload screen's prepareForSegue copies in. upgradedLevel must therefore
 * be 0, 1 or 2.
 */
package ViewControllers.User;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;

import Util.M;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vLimitUpgradeSuccessViewController extends coViewController {
    icLargeButton btnGoon;
    icMiddleLabel lblTopInfo;
    icMiddleLabel lblBottomInfo;
    icInfoDarkLabel lblBank24hLimit;
    icInfoDarkLabel lblBank30dLimit;
    /**
     * Index into the key arrays below, from 0 to 2. Any other value throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    public int upgradedLevel;

    icInfoDarkLabel lblHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_limitupgradesuccess;
        super.onCreate(savedInstanceState);

        lblTopInfo = findViewById(R.id.lblTopInfo);
        lblBottomInfo = findViewById(R.id.lblBottomInfo);
        lblBank24hLimit = findViewById(R.id.lblBank24hLimit);
        lblBank30dLimit = findViewById(R.id.lblBank30dLimit);
        lblHeader = findViewById(R.id.lblHeader);
        btnGoon = findViewById(R.id.btnGoon);

        this.hasBackSwipe = true;

        String[] sTitles = {"menuuserverificationtitle", "upgradesecondlevel", "upgradethirdlevel"};
        titleView.setTitleKey(sTitles[upgradedLevel]);

        String[] sTopMessages = {
                "firstlevelapplicationreceived",
                "secondlevelapplicationreceived",
                "thirdlevelapplicationreceived"
        };

        lblTopInfo.setLangKey(sTopMessages[upgradedLevel]);

        // levelwithdrawlimits is a format string whose placeholder receives the localized level
        // name. For example, upgradedLevel 1 inserts the text of the secondlevel key.
        lblHeader.setDirectText(String.format(
                M.LocalizedKey("levelwithdrawlimits"),
                M.LocalizedKey(new String[]{"firstlevel", "secondlevel", "thirdlevel"}[upgradedLevel])));

        btnGoon.setHidden(upgradedLevel == 2);
        lblBottomInfo.setHidden(upgradedLevel == 2);

        // Only levels 0 and 1 have a next-level button text, because level 2 is the last entry.
        if (upgradedLevel == 0 || upgradedLevel == 1) {
            btnGoon.setLangKey(new String[]{"upgradetosecondlevel", "upgradetothirdlevel"}[upgradedLevel]);
        }

        btnGoon.setHidden(true);
        lblBottomInfo.setHidden(true);

    }


    public void btnUpgradeNextLevel_Clicked(View view) {

    }
}
