/*
 * Provides a view for entering an alarm price: it inflates its layout, holds a target price that
 * is typed or stepped by the plus and minus buttons, and shows an up or down direction as a
 * coloured label and icon. setCurrentPrice stores the first price it receives, or the first after
 * a symbol change, as the reference coinPrice, then writes the value into the text box and
 * validates it. Every edit or step ends in checkLimit, which shows an error key and tells the
 * delegate whether the value lies between 1% and 100 times coinPrice. setPlaceHolderLangKey,
 * setTitleKey and setIsUp use child views without null checks, so setupView must inflate the
 * layout first.
 */
package CustomComponents.AlarmPriceInput;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.TextBoxes.icTextBox;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pComponentDelegate_Alarm;

import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UITextField;
import Objects.Price.ioPriceData;

import Util.ConvertUtility;
import Util.Enums;
import Util.M;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icAlarmPriceInput extends icView implements UITextFieldDelegate {

// #region vars

  double CurrentPrice;
  int cursorPos;

  icTextBox txt;

  icInfoDarkLabel lblCoinType;

  icLabel lblTitle;

  UIButton btnChangeUpDown;
  icButton btnMinus;
  icButton btnPlus;
  icSmallLabel lblError;

  UIImageView imgUpDown;
  icMiddleLabel lblUpDown;

  /**
   * Reference price for the bounds in checkLimit. It is replaced only while still 0 or on a symbol
   * change, so stepping the same coin never moves the bounds.
   */
  double coinPrice;
  double CurrentDiff;

  String CoinText;
  String TitleKey;
  String PlaceHolderLangKey;

  public boolean IsUp;
  boolean isPropertiesSet;

  public pComponentDelegate_Alarm delegate;

  public ioPriceData priceData;

  // #endregion vars

  public icAlarmPriceInput(Context _context, AttributeSet _attrs) {
    super(_context, _attrs);

   // Reads the icap_* XML attributes; IsUp defaults to true when the attribute is absent.
   TypedArray ta = _context.getTheme().obtainStyledAttributes(_attrs, R.styleable.customComponentAttrs, 0, 0);
    try {
      // every setter method are listed below(propertyFunctions)
      CoinText = ta.getString(R.styleable.customComponentAttrs_icap_cointext);
      TitleKey = ta.getString(R.styleable.customComponentAttrs_icap_titlekey);
      PlaceHolderLangKey = ta.getString(R.styleable.customComponentAttrs_icap_placeholderlangkey);
      IsUp = ta.getBoolean(R.styleable.customComponentAttrs_icap_isup, true);

      // setupView does its work only when this flag is true, so the flag must be set before the
      // call below.
      isPropertiesSet = true;

      setupView();
    } finally {
      // Recycling in finally releases the TypedArray even if setupView throws.
      ta.recycle();
    }

  }

  @Override
  public void setupView() {
    if(isPropertiesSet) {
      LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inflater.inflate(R.layout.icalarmpriceinput, this);

      txt = findViewById(R.id.txt);
      txt.delegate = this;

      lblCoinType = findViewById(R.id.lblCoinType);

      lblTitle = findViewById(R.id.lblTitle);

      imgUpDown = findViewById(R.id.imgUpDown);

      lblUpDown = findViewById(R.id.lblUpDown);

      lblError = findViewById(R.id.lblError);


      btnMinus = findViewById(R.id.btnMinus);
      btnMinus.setOnClickListener(view -> btnMinus_Clicked());

      btnPlus = findViewById(R.id.btnPlus);
      btnPlus.setOnClickListener(view -> btnPlus_Clicked());

      btnChangeUpDown = findViewById(R.id.btnChangeUpDown);
      btnChangeUpDown.setOnClickListener(view -> btnChangeUpDown());

      setCoinText(CoinText);
      setPlaceHolderLangKey(PlaceHolderLangKey);
      setTitleKey(TitleKey);
      setIsUp(IsUp);

      txt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      // Only digits, '.' and ',' are accepted as typed characters.
      txt.setKeyListener(DigitsKeyListener.getInstance("01234567890.,"));
    }
  }



// #region propertyFunctions

  public void setCoinText(String value) {
    CoinText = value;
    // lblCoinType is null before setupView runs; the value kept in CoinText is applied later by
    // setupView.
    if (lblCoinType != null && value != null)
      lblCoinType.setDirectText(value);
  }

  public void setPlaceHolderLangKey(String value) {
    PlaceHolderLangKey = value;
    txt.setPlaceholderLangKey(value);
  }

  public void setTitleKey(String value) {
    TitleKey = value;
    lblTitle.setLangKey(value);
  }

  public void setIsUp(boolean value) {
    IsUp = value;

    if (value) {
      lblUpDown.setLangKey("alarmup");

      lblUpDown.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());

      imgUpDown.setImage(UIImage.imageFromBundle("Icn_Alert_High"));
    } else {
      lblUpDown.setLangKey("alarmdown");

      lblUpDown.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
      imgUpDown.setImage(UIImage.imageFromBundle("Icn_Alert_Low"));
    }
  }

  // #endregion propertyFunctions

  public void setCurrentPrice(double CurrentPrice, ioPriceData priceData) {
    this.CurrentPrice = CurrentPrice;

    // The 0 test comes first, so on the first call this.priceData is not read.
    if (this.coinPrice == 0 || !priceData.symbol.equals(this.priceData.symbol)) {
      this.coinPrice = this.CurrentPrice;
    }

    this.priceData = priceData;

    // Writes CurrentPrice into the text box, formatted to the symbol's pricePrecision, before it
    // is validated.
    setTargetPrice(priceData);

    checkLimit(this.CurrentPrice);
  }

  /**
   * Parses whatever the text box holds at the moment of the call.
   */
  public double TargetPrice() {
    return ConvertUtility.ConvertMoneyTextToDecimal(txt.text());
  }

  public void setTargetPrice(ioPriceData priceData) {
    this.priceData = priceData;

    M.mnSettings().getCurrencyBySymbol(priceData.SymbolText());

    txt.setText(ConvertUtility.FormatDecimalText(
      ConvertUtility.GetDecimalPriceLabelText(CurrentPrice), true, true, priceData.pricePrecision()));
  }

  /**
   * Clears the text and resets the direction to up; CurrentPrice and coinPrice keep their values.
   */
  public void resetContent() {
    txt.setText("");
    setIsUp(true);
  }

// #region UITextFieldDelegate
  @Override
  public boolean textFieldShouldReturn(UITextField textField) {
    txt.resignFirstResponder();

    return false;
  }

  @Override
  public void textFieldDidBeginEditing(UITextField textField){
    txt.selectAll();
  }

  @Override
  public void textFieldDidEndEditing(UITextField textField) {

    // The delegate is detached while the text is reformatted, so setText is not handled here as a
    // fresh edit; it is reattached afterwards.
    txt.delegate = null;
    txt.setText(ConvertUtility.FormatDecimalText(txt.text(), true, true));
    CurrentPrice = ConvertUtility.ConvertMoneyTextToDecimal(txt.text());
    checkLimit(CurrentPrice);
    txt.delegate = this;
  }

  @Override
  public void textInputDidChange(UITextField textField){
    txt.delegate = null;
    txt.setText(ConvertUtility.FormatDecimalText(txt.text(), false, false));
    CurrentPrice = ConvertUtility.ConvertMoneyTextToDecimal(txt.text());
    checkLimit(CurrentPrice);
    txt.delegate = this;

    // After reformatting, the caret goes to the end of the text rather than back to cursorPos.
    txt.setSelection(txt.getText().length());
  }

  @Override
  public void textInputBeforeChange(UITextField textField){
    this.cursorPos = txt.getSelectionStart();
  }
// #endregion UITextFieldDelegate

// #region Buttons

  void btnMinus_Clicked() {
    calculateMinusPlus(false);
  }

  void btnPlus_Clicked() {
    calculateMinusPlus(true);
  }

  /**
   * Steps CurrentPrice by about 5%, rounded down to a value in the series 1, 5, 10, 50, 100 and so
   * on. For example, 2.5 is scaled by totalMul 100 to 250; 5% of that is 12.5, truncated to 12 and
   * rounded down to 10. Plus gives 260, which is divided back to 2.6.
   */
  void calculateMinusPlus(boolean plus) {
    int totalMul = 1;
    double current = CurrentPrice * totalMul;


    boolean startsWithZero = false;
    if (current == 0) {
      current = 1;
      startsWithZero = true;
    }

    if (CurrentPrice == 0) {
      CurrentPrice = 1;
      startsWithZero = true;
      totalMul = 1;
    }

    // scale the price up until it has at least three integer digits
    while (current > 0 && current < 100) {
      // Scaling by powers of ten keeps the step a whole number for small prices; prices of 100 or
      // more skip this loop.
      totalMul *= 10;
      current = CurrentPrice * totalMul;
    }

    double toChangePercent = 5;

    double toChange = (current / 100.0) * toChangePercent;

    int esToChange = (int)toChange;
    if (esToChange == 0)
      esToChange = 1;

    // round the step to the nearest lower value of the 1, 5, 10, 50, 100... series
    int x = 1;
    // y alternates between 0 and 1, so x is multiplied by 5 and by 2 in turn until it reaches
    // esToChange.
    int y = 0;

    while (esToChange > x) {
      if (y == 0)
        x *= 5;
      else
        x *= 2;

      y ^= 1;
    }

    // This undoes the last multiplication when x overshoots: y is 1 after a multiply by 5 and 0
    // after a multiply by 2. For example, 617 stops at 1000 with y 0, so x becomes 500.
    if (x > esToChange) {
      if (y == 0)
        x /= 2;
      else
        x /= 5;
    }

    esToChange = x;

    double newCurrent;
    if (plus == false)
      newCurrent = (current - esToChange);
    else
      newCurrent = (current + esToChange);

    // Snaps the result down to a multiple of the step before scaling back, so 12845 with a step of
    // 500 becomes 12500.
    newCurrent = (newCurrent - (newCurrent % esToChange)) / totalMul;


    // A zero start replaced CurrentPrice with 1, so that 1 is removed again. Plus from 0 gives 105
    // / 100 = 1.05, which becomes 0.05.
    if (startsWithZero)
      newCurrent = --newCurrent;

    checkLimit(newCurrent);

    // setCurrentPrice writes the value to the text box and validates it again.
    setCurrentPrice(newCurrent, priceData);
  }

  /**
   * Clears the error first. It reports false for 0, for values above 100 times coinPrice, or for
   * values below 1% of it, and true otherwise. Both bounds are inclusive, so a coinPrice of 200
   * accepts 2 through 20000.
   */
  void checkLimit(double newCurrent) {
    lblError.setLangKey("");

    if (newCurrent == 0) {
      if (delegate != null) {
        delegate.alarmValueIsOk(false);
      }

      return;
    }

    if (newCurrent > coinPrice * 100) {
      lblError.setLangKey("alarmpricetoohigh");

      if (delegate != null)
        delegate.alarmValueIsOk(false);

      return;
    }

    if (newCurrent < coinPrice * 0.01) {
      lblError.setLangKey("alarmpricetoolow");

      if (delegate != null)
        delegate.alarmValueIsOk(false);

      return;
    }

    if (delegate != null)
      delegate.alarmValueIsOk(true);
  }


  void btnChangeUpDown() {
    IsUp = !IsUp;
    setIsUp(IsUp);
  }
// #endregion Buttons

}
