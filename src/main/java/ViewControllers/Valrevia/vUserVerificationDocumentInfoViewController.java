package ViewControllers.Valrevia;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Delegates.pValreviaDelegate;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIImageView;
import Objects.DepositWithDraw.soInfoRowKeyValue;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

/**
 * Shows the captured document with a retry/approve choice; both buttons hand the decision back
 * through delValrevia.
 */
public class vUserVerificationDocumentInfoViewController extends coViewController
{
public pValreviaDelegate delValrevia;

UIImageView imgIDFront;
UIImageView imgIDBack;
icTableView tvList;


@Override
protected void onCreate(Bundle savedInstanceState)
{
    layoutid = R.layout.activity_userverificationdocumentinfo;
    super.onCreate(savedInstanceState);
    imgIDFront = findViewById(R.id.imgIDFront);
    imgIDBack = findViewById(R.id.imgIDBack);
    tvList = findViewById(R.id.tvList);

    this.hasBackSwipe = true;
    keyValueList = new NSMutableArray<>();
    // keyValueList is created before the table is wired to getData, which currently returns null
    // without filling anything.
    tvList.fillParams(this::getData, false);

}
NSMutableArray<soInfoRowKeyValue> keyValueList;
Void getData()
{
	
	return null;
}

public void btnRepeat_Clicked(View v)
{
   // delValrevia must be assigned before either button is pressed.
   delValrevia.docRetryCalled();
}

public void btnApprove_Clicked(View v)
{
    delValrevia.docConfirmCalled();
}
}
