/*
 * Shows a balance's symbol and its percentage share, currency_percent_BTC, both as text and as an
 * arc starting at -90 degrees. Rows are dimmed by balance state.
 */
package DraneDor.WalletCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icArcView;

import Objects.Account.ioBalance;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIColor;

import Util.ConvertUtility;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import app.mobile.android.icrypex.R;

public class coWalletQuickListCell extends coBaseTableViewCell {

   icMiddleLabel lblSymbol, lblPercentage;
   icArcView avPercentage;

   public coWalletQuickListCell(){ layoutid = R.layout.cell_walletquicklist; }

    @Override
   public void setupCell(){

       super.setupCell();

       lblSymbol     = (icMiddleLabel)findViewById(R.id.lblSymbol);
       lblPercentage = (icMiddleLabel)findViewById(R.id.lblPercentage);
       avPercentage  = (icArcView)findViewById(R.id.avPercentage);
   }

   public coWalletQuickListCell(Context context, AttributeSet attrs){
      super(context, attrs);
   }

   @Override
   public void createWithObject(Object obj, NSIndexPath indexPath){

      super.createWithObject(obj, indexPath);

      // Clears the arc left by an earlier bind of a recycled cell.
      avPercentage.resetLayers();

      ioBalance balance = (ioBalance)baseObject;

      lblSymbol.setDirectText(balance.symbol);
      double percentageValue = balance.currency_percent_BTC;

      // Values under 0.1 show "0.00" with no percent sign. For example, 12.345 shows as "%12.35".
      if (percentageValue >= 0.1)
         lblPercentage.setDirectText(String.format("%%%.2f", percentageValue));
      else
         lblPercentage.setDirectText("0.00");

      // The angle is the share scaled to 360 degrees and offset by -90. For example, 25 gives
      // 25/100*360-90 = 0.
      float angle = (float)percentageValue / (float)100 * (float)360 - (float)90;

      Log.i("Angle", String.format("Percentage: %f - Angle: %f", percentageValue, angle));

      if (!Utility.StringIsNullOrEmpty(balance.color))
        avPercentage.drawCircle(-90, (int)angle, ConvertUtility.ConvertHexStringToColor(balance.color));
      else
        avPercentage.drawCircle(-90, (int)angle, UIColor.appBlueColor());

      // State -1 dims the row and is changed to -2 on the shared balance object, so later binds
      // keep the row dimmed.
      if (balance.state == -1){
         contentView.setAlpha(0.3f);
         balance.state = -2;
      }
      else if (balance.state == -2)
         contentView.setAlpha(0.3f);
      else
         contentView.setAlpha(1f);
   }

}
