/*
 * Tests the profile screen: opened from the left menu, it shows the account's name, identity
 * number, birth date and country, and saves an edited address and country. Setting the cached
 * userInfo to null before reopening makes the second screen show values read back after saving
 * rather than ones kept in memory.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.DatePickerWithPlaceHolder.icDatePickerWithPlaceHolder;
import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.FormTextView.icFormView;
import Util.Enums;
import Util.M;
import ViewControllers.Main.coTabBarController;
import ViewControllers.User.vUserInfoViewController;
import app.mobile.android.icrypex.R;

/** J39: the profile shows the account's data; a changed address and country are saved and read back. */
public class J39ProfileTest extends SignedInSteps {
    @Test
    public void addressAndCountrySaved() throws Exception {
        signIn();
        coTabBarController tabs = openApp();
        tabs.didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeUserInfo, null);
        vUserInfoViewController profile = next(vUserInfoViewController.class);
        icComboWithAction country = profile.findViewById(R.id.cmbCountry);
        // Waits for the loaded country before reading the other fields.
        waitUntil(() -> "Türkiye".equals(country.SelectedText()));
        assertEquals("Demo User", ((icFormTextInput) profile.findViewById(R.id.txtAdSoyad)).text());
        assertEquals("12345678950", ((icFormTextInput) profile.findViewById(R.id.txtCitizenship)).text());
        assertEquals("12/04/1990", ((icDatePickerWithPlaceHolder) profile.findViewById(R.id.txtBirthDate)).SelectedDate());

        ((icFormView) profile.findViewById(R.id.txtAddress)).txtInput.setText("Kizilay Mah. 5, Ankara");
        // Selects picker row 1 directly without opening the picker; with this data, row 1 is
        // Germany, as the read-back below shows.
        country.pickerSelected(null, 1);
        profile.findViewById(R.id.btnActionLarge).performClick();
        // A successful save finishes the profile screen.
        waitUntil(profile::isFinishing);

        // Drops the cached profile so the reopened screen has to load it again.
        M.mnAccount().userInfo = null;
        tabs.didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeUserInfo, null);
        vUserInfoViewController again = next(vUserInfoViewController.class);
        icComboWithAction country2 = again.findViewById(R.id.cmbCountry);
        waitUntil(() -> "Germany".equals(country2.SelectedText()));
        assertEquals("Kizilay Mah. 5, Ankara", ((icFormView) again.findViewById(R.id.txtAddress)).InputValue());

        again.findViewById(R.id.btnActionLarge).performClick();
        // Pressing the action button with nothing changed finishes the screen at once, with no
        // wait.
        assertTrue(again.isFinishing());
    }
}
