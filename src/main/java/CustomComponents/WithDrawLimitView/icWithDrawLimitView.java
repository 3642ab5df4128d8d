/*
 * Shows a labelled amount together with a bar whose width and colour follow a percentage. The
 * constructor reads TypeText, RemainingAmount, Proportion and LineType from the XML attributes,
 * sets isPropertiesSet, then calls setupView. setupView inflates the layout, looks up the two
 * labels and the bar, and pushes the stored values through the setters. The setters write into
 * those child views, so they can only be used after setupView has run.
 */
package CustomComponents.WithDrawLimitView;

import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.UIColor;

import Util.DesignUtility;
import Util.Enums;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icWithDrawLimitView extends icView {
	icInfoDarkLabel lblTypeText;
	icInfoDarkLabel lblRemainingAmount;
	icView viLine;
	
	/**
	 * Guard for setupView: while it is false, setupView returns at once, so any earlier call does
	 * nothing and nothing is inflated twice.
	 */
	boolean isPropertiesSet;
	
	String TypeText;
	String RemainingAmount;
	double Proportion;
	int LineType;
	

	public icWithDrawLimitView(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
        	TypeText = a.getString(R.styleable.customComponentAttrs_TypeText);
        	RemainingAmount = a.getString(R.styleable.customComponentAttrs_RemainingAmount);
        	Proportion = a.getFloat(R.styleable.customComponentAttrs_Proportion, 0);
        	LineType = a.getInt(R.styleable.customComponentAttrs_LineType, 0);
            isPropertiesSet = true;
            setupView();
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute or
            // setupView throws.
            a.recycle();
        }
	}
	
	@Override
	public void setupView() {
		if (!isPropertiesSet) {
			return;
		}
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.icwithdrawlimitview, this);
		
		lblTypeText = (icInfoDarkLabel)findViewById(R.id.lblTypeText);
		viLine = (icView)findViewById(R.id.viLine);
		lblRemainingAmount = (icInfoDarkLabel)findViewById(R.id.lblRemainingAmount);

		setTypeText(TypeText);
		setRemainingAmount(RemainingAmount);
		setLineType(LineType);
		setProportion(Proportion);

		setBackgroundColor(UIColor.clearColor());
		super.setupView();
	}
	
	/**
	 * Stores the key and hands it to the label as a language key rather than as literal text.
	 */
	public void setTypeText(String typeText) {
		TypeText = typeText;
		lblTypeText.setLangKey(typeText);
	}
	
	public void setRemainingAmount(String remainingAmount) {
		RemainingAmount = remainingAmount;
		lblRemainingAmount.setDirectText(RemainingAmount);
	}
	
	/**
	 * Only stores the value; nothing here changes the bar.
	 */
	public void setLineType(int lineType) {
		LineType = lineType;
	}
	
	/**
	 * Takes a percentage and caps it at 100 but sets no lower bound. The bar gets that share of
	 * this view's width. For example, a width of 400 and a proportion of 30 give 0.3, a bar 120
	 * wide, and the warning colour. A value of 50 or more is blue. From 25 up to 50 is a warning.
	 * Anything lower, negatives included, is danger.
	 */
	public void setProportion(double proportion) {
		if (proportion > 100) {
			proportion = 100;
		}
		double value_prop = proportion/100;
		
		Proportion = proportion;
		int val_w = (int)(getWidth() * value_prop);
		DesignUtility.ChangeWidthRaw(viLine, val_w);
		
		if (value_prop >= 0.5f) {
			viLine.setViewColorType(Enums.ColorType.ColorTypeBlueText.getmValue());
		}
		else if (value_prop < 0.5f && value_prop >= 0.25f) {
			viLine.setViewColorType(Enums.ColorType.ColorTypeWarning.getmValue());
		}
		else {
			viLine.setViewColorType(Enums.ColorType.ColorTypeDanger.getmValue());
		}
	}
}
