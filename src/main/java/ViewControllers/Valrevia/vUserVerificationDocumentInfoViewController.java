package ViewControllers.Valrevia;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Delegates.pValreviaDelegate;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIImageView;
import Objects.DepositWithDraw.soInfoRowKeyValue;

import Util.M;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import com.valrevia.enverify.models.CustomerIdentityDoc;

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
    // The page pictures the SDK took; the rows below come from the same document.
    CustomerIdentityDoc doc = CustomerIdentityDoc.getInstance();
    if (doc.getFrontPage() != null)
        imgIDFront.setImageBitmap(BitmapFactory.decodeByteArray(doc.getFrontPage(), 0, doc.getFrontPage().length));
    if (doc.getBackPage() != null)
        imgIDBack.setImageBitmap(BitmapFactory.decodeByteArray(doc.getBackPage(), 0, doc.getBackPage().length));
    keyValueList = new NSMutableArray<>();
    // keyValueList is created before the table is wired to getData, which fills it from the
    // document the SDK read.
    tvList.fillParams(this::getData, true);

}
NSMutableArray<soInfoRowKeyValue> keyValueList;
Void getData()
{
    CustomerIdentityDoc doc = CustomerIdentityDoc.getInstance();
    keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("vfnamesurname", M.AppendString(M.AppendString(doc.getName(), " "), doc.getSurname())));
    keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("vfidentityno", doc.getIdentityNo()));
    keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("vfbirthday", doc.getBirthday()));
    keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("vfdocumentno", doc.getDocumentNo()));
    keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("vfexpirydate", doc.getExpiryDate()));
    tvList.finishDataRetrieve(keyValueList, false);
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
