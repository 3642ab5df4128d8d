/*
 * Checks the device list and one device's detail against the server's seeded devices. The list
 * must have two rows, with the first marked as this device and the second with an empty mark. The
 * second device's detail must show two sign-ins with their location and IP rows.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import CustomComponents.InfoRow.icInfoRow;
import CustomComponents.TableView.icTableView;
import Util.M;
import ViewControllers.Security.vDeviceDetailManagementViewController;
import ViewControllers.Security.vDeviceManagementViewController;
import app.mobile.android.icrypex.R;

/** J32: the devices the account signed in from, this one marked; a device's detail lists its sign-ins. */
public class J32DeviceManagementTest extends SecurityScreens {
    @Test
    public void devicesListMarksThisOneAndDetailListsSignIns() throws Exception {
        signIn();
        vDeviceManagementViewController screen = start(vDeviceManagementViewController.class);
        icTableView list = screen.findViewById(R.id.tblDevices);
        waitUntil(() -> rows(list) == 2 && cell(list.tblList, 1) != null);
        assertEquals(M.LocalizedKey("thisdevice"), text(cell(list.tblList, 0), R.id.lblThisDevice));
        // Other devices keep the label but with empty text, so the mark is compared as an empty
        // string.
        assertEquals("", text(cell(list.tblList, 1), R.id.lblThisDevice));
        assertEquals("Exchange 3.1 - iOS 17.4", text(cell(list.tblList, 1), R.id.lblDeviceName));

        cell(list.tblList, 1).findViewById(R.id.btnDetails).performClick();
        vDeviceDetailManagementViewController detail = next(vDeviceDetailManagementViewController.class);
        // The detail header must repeat the device name shown in the tapped list row.
        assertEquals("Exchange 3.1 - iOS 17.4", text(detail.findViewById(R.id.view), R.id.lblDeviceName));
        icTableView visits = detail.findViewById(R.id.tblActions);
        waitUntil(() -> rows(visits) == 2 && cell(visits.tblList, 1) != null);
        assertEquals("Istanbul, TR", ((icInfoRow) cell(visits.tblList, 0).findViewById(R.id.infoLokasyon)).lblValue.getText().toString());
        assertEquals("88.230.14.7", ((icInfoRow) cell(visits.tblList, 1).findViewById(R.id.infoIpAddress)).lblValue.getText().toString());
    }
}
