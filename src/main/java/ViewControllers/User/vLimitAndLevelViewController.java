/*
 * Shows the user's level in a four-step wizard, the remaining and upper 24-hour and 30-day limits,
 * and a button to move up a level. Two asynchronous sources feed the screen: account asset data
 * through the delegate callback or assetRetrieved, and user info through checkUserInfo. Each sets
 * its own flag and calls fillScreen, which fills only the halves whose flag is set, so the replies
 * may arrive in either order. The button and prepareForSegue use userInfo.groupId, from 1 to 4, to
 * choose the next screen and the level passed on.
 */
package ViewControllers.User;

import CustomComponents.InfoRow.icInfoRow;
import CustomComponents.UpgradeLevelLimit.icUpgradeLevelLimit;
import CustomComponents.UserLevelWizard.icUserLevelWizard;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icMiddleLabel;

import Delegates.pAccountDelegate;

import Objects.CoreObjects.UIStoryboardSegue;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vLimitAndLevelViewController extends coViewController implements pAccountDelegate {
    icLargeButton btnAction;

    icUpgradeLevelLimit limit24hour;
    icUpgradeLevelLimit limit30day;
    icUserLevelWizard ulwLevelWizard;
    icInfoRow irMembershipDate;
    icInfoRow irLevel;
    icMiddleLabel lblInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_limitandlevel;
        super.onCreate(savedInstanceState);

        ulwLevelWizard = findViewById(R.id.ulwLevelWizard);

        limit24hour = findViewById(R.id.limit24hour);
        limit30day = findViewById(R.id.limit30day);
        irMembershipDate = findViewById(R.id.irMembershipDate);
        irLevel = findViewById(R.id.irLevel);
        lblInfo = findViewById(R.id.lblInfo);
        btnAction = findViewById(R.id.btnAction);

        this.hasBackSwipe = true;

        // Four labels, one for each groupId from 1 to 4: the entry text, then the level key
        // formatted with 1, 2 and 3.
        ulwLevelWizard.setLabelTexts(
                new String[] {
                        M.LocalizedKey("entry"),
                        String.format(M.LocalizedKey("level"), 1),
                        String.format(M.LocalizedKey("level"), 2),
                        String.format(M.LocalizedKey("level"), 3)
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for account data on every resume. A callback reporting true marks the assets
        // ready and refills the screen.
        M.mnAccount().setAccountDelegate(this, (b, e) -> {
            if (b) {
                assetRetrieved = true;
                fillScreen();
            }

        });
        // A cached userInfo counts as ready even when the request fails or returns null, so the
        // screen still fills from the last known data.
        M.mnAccount().checkUserInfo((lst) -> {
            if ((lst != null && lst.isOk()) || M.mnAccount().userInfo != null) {
                userInfoRetrieved = true;
                fillScreen();
            }

        });

    }

    /**
     * Readiness flags for the two halves of fillScreen. Both start false and are only ever set to
     * true, so once data has arrived, its half is refilled on every later call.
     */
    boolean userInfoRetrieved;
    boolean assetRetrieved;

    @Override
    public void prepareForSegue(UIStoryboardSegue s, coViewController vc) {
        super.prepareForSegue(s, vc);
        if (s.identifier.equals(Statics.gotoUserInfo)) {
            vUserInfoViewController vg = (vUserInfoViewController) s.destinationViewController;
            // Tells the user info screen that it is opened for identity validation.
            vg.isValidateIdentity = true;

        } else if (s.identifier.equals(Statics.gotoUploadFile)) {
            vLimitUploadFileViewController vg = (vLimitUploadFileViewController) s.destinationViewController;
            // groupId counts from 1 and upgradedLevel counts from 0. For example, groupId 2 gives
            // upgradedLevel 1.
            vg.upgradedLevel = M.mnAccount().userInfo.groupId - 1;
        }
    }

    void fillScreen() {

        if (assetRetrieved) {
            limit24hour.setRemainingAmount(M.TRYBalance(M.mnAccount().asset.dailylimit));
            limit30day.setRemainingAmount(M.TRYBalance(M.mnAccount().asset.monthlylimit));

            limit24hour.setUpperLimit(M.TRYBalance(M.mnAccount().asset.limits.daily));
            limit30day.setUpperLimit(M.TRYBalance(M.mnAccount().asset.limits.monthly));

            // dd and md are passed unchanged as the proportions for the 24-hour and 30-day
            // components.
            limit24hour.setProportion(M.mnAccount().asset.dd);
            limit30day.setProportion(M.mnAccount().asset.md);
        }

        if (userInfoRetrieved) {
            // The wizard index is groupId - 1, so groupId 1 (entry) selects step 0.
            ulwLevelWizard.setCurrentLevel(M.mnAccount().userInfo.groupId - 1);

            final String[] sLevels = new String[]{
                    M.LocalizedKey("entrylevel"),
                    M.LocalizedKey("firstlevel"),
                    M.LocalizedKey("secondlevel"),
                    M.LocalizedKey("thirdlevel")
            };
            // groupId runs from 1 to 4. Outside that range the level row is left blank instead of
            // indexing past the array.
            if (M.mnAccount().userInfo.groupId > 0 && M.mnAccount().userInfo.groupId <= 4) {
                irLevel.setValueDirectText(sLevels[M.mnAccount().userInfo.groupId - 1]);
            } else {
                irLevel.setValueDirectText("");
            }
            // Keeps the first ten characters of registrationDate, so a non-empty value needs at
            // least ten characters.
            if (!Utility.StringIsNullOrEmpty(M.mnAccount().userInfo.registrationDate)) {
                irMembershipDate.setValueDirectText(M.mnAccount().userInfo.registrationDate.substring(0, 10));
            }

            // groupId 4 is the last level in sLevels, so there is nothing to upgrade to.
            btnAction.setHidden(M.mnAccount().userInfo.groupId == 4);

            // At groupId 1 the info text uses the danger colour and the button leads to user
            // verification.
            if (M.mnAccount().userInfo.groupId == 1) {
                lblInfo.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
                btnAction.setLangKey("menuuserverification");

            } else {
                lblInfo.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
                btnAction.setLangKey("upgradelevel");
            }

            final String[] sInfo = new String[]{
                    M.LocalizedKey("entrylevelinfo"),
                    M.LocalizedKey("firstlevelinfo"),
                    M.LocalizedKey("secondlevelinfo")
            };

            lblInfo.setHidden(M.mnAccount().userInfo.groupId == 4);
            // There are only three info texts, for groupId 1 to 3. At groupId 4 the label is hidden
            // above.
            if (M.mnAccount().userInfo.groupId > 0 && M.mnAccount().userInfo.groupId < 4) {
                lblInfo.setDirectText(sInfo[M.mnAccount().userInfo.groupId - 1]);
            }

        }

    }


    public void btnAction_Clicked(View v) {
        // A user whose identity is not checked yet fills in identity info first. Otherwise it goes
        // straight to document upload.
        if (!M.mnAccount().userInfo.kycEnabled) {
            gotoController(Statics.gotoUserInfo);
        } else {
            gotoController(Statics.gotoUploadFile);
        }
    }

    @Override
    public void assetRetrieved() {
        if (M.mnAccount().asset != null) {
            assetRetrieved = true;
        }
        fillScreen();
    }

    @Override
    public void commissionsRetrieved() {

    }


}
