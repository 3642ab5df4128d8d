/*
 * Lists the banks available for a fiat deposit and opens the detail screen for the one chosen. The
 * table loads at once from the cached settings bank list when it has entries; otherwise fillList
 * requests the deposit banks and then loads that same cached list. A row tap or the other-banks
 * button sets selBank and isOtherBank and starts the detail segue. prepareForSegue then copies
 * both values onto vDepositBankDetailViewController before this screen dismisses itself.
 */
package ViewControllers.WithDrawDeposit.Deposit.Bank;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;

import Delegates.UITableViewDidSelectDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.SettingsObjects.ioBank;

import Util.M;
import Util.Statics;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import java.util.Locale;

public class vDepositBankViewController extends coViewController implements UITableViewDidSelectDelegate {

    icTableView tblBanks;
    icMiddleLabel lblBottomNote;
    icInfoDarkLabel lblBottomViewNote,lblTopNote;

    /**
     * Selection state that prepareForSegue reads; both callers set it just before gotoController.
     */
    ioBank selBank;
    boolean isOtherBank;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_depositbank;

        super.onCreate(savedInstanceState);

        this.hasBackSwipe = true;
        tblBanks = findViewById(R.id.tblBanks);
        tblBanks.didSelectDelegate = this;
        lblBottomNote = findViewById(R.id.lblBottomNote);
        lblBottomViewNote = findViewById(R.id.lblBottomViewNote);
        lblTopNote = findViewById(R.id.lblTopNote);
        titleView.setDirectText(String.format(M.LocalizedKey("depositwithtype"),
                M.LocalizedKey("moneytitle")));

        // fillList is the table's loader, used by getDataManuel below when the cached list is
        // empty.
        tblBanks.fillParams(this::fillList,false);

        if(M.ArrayIsNotEmpty(M.mnSettings().settings.bankListForWithDraw()))
            tblBanks.finishDataRetrieve(M.mnSettings().settings.bankListForWithDraw(), false);
        else
            tblBanks.getDataManuel(true);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue sender, coViewController destination) {

        super.prepareForSegue(sender,destination);

        // Only the bank-detail segue receives the selection, but the dismiss below runs after
        // every segue.
        if(sender.identifier.equals(Statics.gotoDepositBankDetail))
        {
            vDepositBankDetailViewController f = (vDepositBankDetailViewController) sender.destinationViewController;
            f.bank = selBank;
            f.isOtherBanks = isOtherBank;
        }

        dismissViewController(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Returns null to fit the Void-returning method reference given to fillParams. The callback
     * ignores result and reloads the table from the settings list.
     */
    Void fillList()
    {
        M.mnSettings().depositBanks("", (result) ->
        {
            tblBanks.finishDataRetrieve(M.mnSettings().settings.bankListForWithDraw(), false);
        });

        return null;
    }

    public void btnOther_Clicked(View view)
    {
        M.HaptichTouch();

        int index = 0;
        for(ioBank b : M.mnSettings().settings.bankListForWithDraw())
        {
            if(b.name.contains("VAKIFLAR") || b.name.toLowerCase(new Locale("tr")).contains("vakıflar"))
                break;

            index++;
        }

        // An empty table has nothing to open, so the button does nothing.
        if(tblBanks.objectList.count() == 0)
            return;

        // The index comes from the settings list but is applied to the table's list, and falls
        // back to row 0 when out of range. For example, with 5 banks and no match, index is 5, and
        // count 5 is not greater than 5, so row 0 is chosen.
        if(tblBanks.objectList.count() > index)
            selBank = (ioBank) tblBanks.objectList.objectAtIndex(index);
        else
            selBank = (ioBank) tblBanks.objectList.objectAtIndex(0);

        isOtherBank = true;
        gotoController(Statics.gotoDepositBankDetail);
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        // Rows map one-to-one onto objectList, so the tapped row's bank is opened in normal mode.
        selBank = (ioBank) tblBanks.objectList.objectAtIndex(indexPath.row);
        isOtherBank = false;
        gotoController(Statics.gotoDepositBankDetail);
    }
}
