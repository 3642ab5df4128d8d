/*
 * A fragment whose view is only the activity_withdraw layout. It is inflated with attachToRoot
 * false, so the fragment framework attaches it to the container itself.
 */
package ViewControllers.WithDrawDeposit;

import SyvoTo.BaseClass.coBaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mobile.android.icrypex.R;

public class vWithDrawFragment extends coBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_withdraw, container, false);
    }

}
