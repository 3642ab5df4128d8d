/*
 * Shows a 24-digit IBAN as a row of single-character cells next to a currency label, while a
 * digits-only text box holds the actual input. setupView inflates the layout, builds the cells
 * once in groups of 2, five groups of 4, then 2, and syncs them with any text already present.
 * Typing, setText and paste all end in textFieldDidChange, which redraws the cells from the box's
 * text. Focus changes recolour the info label and border and are forwarded to an optional outer
 * delegate. text() and IBANIsOk read the digits back with a TR prefix.
 */
package CustomComponents.IbanTextInput;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icFormTextBox;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIPasteboard;
import Objects.CoreObjects.UITextField;
import Objects.CoreObjects.UIView;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class icIbanTextInput extends icView implements UITextFieldDelegate{

    /**
     * Optional listener for focus events; each forward is skipped while it is null.
     */
    pTextFieldDelegate pTextDelegate;

    String InfoLangKey;
    String Currency;

    boolean isPropertiesSet;
    /**
     * Set once the cells have been built, so a repeated setupView does not append a second set of
     * 24 cells.
     */
    boolean isLoaded;

    icTextboxBackView vTextBack;
    icMiddleLabel lblCurrency;
    icFormTextBox txtInput;
    LinearLayout viContainer;
    /**
     * Parallel lists filled by fillItems: index i holds the digit label and the underline of cell
     * i, so the two lists always have the same size.
     */
    NSMutableArray<icMiddleLabel> labels;
    NSMutableArray<UIView> lines;

    icMiddleLabel lblInfo;

    UIButton btnPaste;
    UIButton btnFocus;

    public icIbanTextInput(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            InfoLangKey = a.getString(R.styleable.customComponentAttrs_InfoLangKey);
            Currency = a.getString(R.styleable.customComponentAttrs_Currency);

            isPropertiesSet = true;

            setupView();

        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView(){
        // Runs only after the constructor has read the attributes; any call to setupView before
        // that does nothing.
        if(isPropertiesSet){

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icibantextinput, this);

            txtInput = (icFormTextBox) findViewById(R.id.txtInput);
            txtInput.delegate = this;
            // Only the characters 0 to 9 can be typed, because the country prefix is shown by
            // lblCurrency, not stored in the box.
            txtInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

            lblCurrency = (icMiddleLabel) findViewById(R.id.lblCurrency);
            lblInfo = (icMiddleLabel) findViewById(R.id.lblInfo);
            btnPaste = (UIButton) findViewById(R.id.btnPaste);
            btnPaste.setOnClickListener(v -> btnPaste_Clicked());
            btnFocus = (UIButton) findViewById(R.id.btnFocus);
            btnFocus.setOnClickListener(v -> btnFocus_Clicked());

            viContainer = (LinearLayout) findViewById(R.id.viContainer);

            vTextBack = (icTextboxBackView) findViewById(R.id.vTextBack);

            if(labels == null) labels = new NSMutableArray<>();
            if(lines == null) lines = new NSMutableArray<>();

            // The Currency value read from XML is replaced by whatever text the layout's currency
            // label already shows, and setCurrency writes that same value back.
            Currency = lblCurrency.DirectText();
            setCurrency(Currency);

            setInfoLangKey(InfoLangKey);

            if(!isLoaded && lblCurrency != null){

                isLoaded = true;

                // 2 + 5 * 4 + 2 = 24
                UIView prev = fillItems(2, null);

                // Each group receives the previous group's last underline, so its first cell gets
                // the 6dp group gap instead of the 4dp start margin.
                for (int i = 0; i < 5; i++) {
                    prev = fillItems(4, prev);
                }

                // 24 lü iban için gerekli 2 lik lbl
                fillItems(2, prev);

                // If the box already holds text, the new cells are filled from it right away.
                if(txtInput.text().length() > 0) textFieldDidChange();

            }

        }

    }

    /**
     * Description:
     * Para birimi bilgisi set edilir
     */
    public void setCurrency(String c){
        Currency = c;
        lblCurrency.setDirectText(c);
    }

    /**
     * Description:
     * Bu text inputta yapılan işlemleri anlatan text label
     * Bakiye yetersiz Iban formatı bozuk vs
     *
     * @param k Alttaki açıklmanın lang key keyi
     */
     public void setInfoLangKey(String k){
        InfoLangKey = k;
        lblInfo.setLangKey(k);
     }

    /**
     * @return TR ile birlikte 26 karakterlik iban döner
     */
     public String text(){
        // Always prefixes "TR", whatever the currency label says. So 24 typed digits give 26
        // characters, and an empty box gives just "TR".
        return String.format("%s%s", "TR", txtInput.text());
     }

    /**
     * Description:
     * TR önekli ya da sadece rakamlardan oluşan iban değerini set eder
     *
     * @param ibanValue Set edilecek iban
     */
    public void setText(String ibanValue){

        if(ibanValue == null) return;

        // Eğer TR ile başlıyorsa TR sonrasını al, orda zaten 24 tane numaraya göre init ediyoruz
        String s1 = null;
        String append = ibanValue;

        // Only a leading "TR" is split off. For example, "TR330006..." puts "TR" in s1 and the
        // remaining digits in append.
        if(ibanValue.startsWith("TR")){
            s1 = ibanValue.substring(0,2);
            append = ibanValue.substring(2);
        }

        // Eğer sadece nümerik ise ve Yada TR varse ve de başlangıçta aynıysa
        if(TextUtils.isDigitsOnly(append) &&
                (s1 == null || (s1 != null && s1.equals(lblCurrency.DirectText())))
            ){
            // Accepted when append is all digits and any stripped prefix equals the currency label
            // text. An empty string also passes TextUtils.isDigitsOnly. Otherwise the call changes
            // nothing.
            this.txtInput.setText(append);
            textFieldDidChange();
        }

    }

    /**
     * Description:
     * Iban geçerli mi ve desteklenen banka koduyla mı başlıyor kontrol eder
     *
     * @param supportedIbanPrefix Desteklenen 5 haneli banka kodu
     * @return Iban uygunsa true
     */
    public boolean IBANIsOk(String supportedIbanPrefix){

        //Eğer para birimi varsa, iban da 24 karakter varsa, iban geçerliyse,
        //ve kontrol hanelerinden sonraki 5 haneli banka kodu supported ile aynıysa

    return  (lblCurrency.DirectText().length()>0) &&
                (txtInput.text().length() == 24) &&
                (Utility.NSStringIsValidIBAN(M.AppendString("TR", txtInput.text()))) &&
                txtInput.text().substring(2).substring(0,5).equals(supportedIbanPrefix);

    }

    //region Private Methods

    /**
     * Description:
     * İbandeki karakter değişiklikleri için labelları günceller
     */
    void textFieldDidChange(){

        // Hide All First to Start
        for(icMiddleLabel View : labels){View.setHidden(true);}
        // All underlines are shown and all labels hidden first, so after a deletion the cells past
        // the new text length go back to empty underlines.
        for(UIView View : lines){View.setHidden(false);}

        String value = txtInput.text();

        // Show only Required
        for (int i = 0; i < value.length(); i++) {
            // Cell i swaps its underline for a label showing the i-th digit. With text "123",
            // cells 0 to 2 show 1, 2 and 3, and cells 3 to 23 keep their underlines.
            lines.objectAtIndex(i).setHidden(true);
            labels.objectAtIndex(i).setHidden(false);
            if(i < value.length()){
                labels.objectAtIndex(i).setDirectText(value.substring(i, i + 1));
            }
        }

        // The currency label turns white once any digit is present and uses the sub-text colour
        // when the box is empty.
        if(value.length()>0){
            lblCurrency.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
        }else{
            lblCurrency.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        }

    }

    /**
     * Description:
     * Input'a focus verir
     */
    void btnFocus_Clicked(){
        // The visible cells do not take input, so this button moves focus to the real text box.
        txtInput.becomeFirstResponder();
    }

    /**
     * Description:
     * Clipboard dan Iban da yapıştırır
     */
    void btnPaste_Clicked(){

        String str = UIPasteboard.generalPasteboard().string();

        // Sub Tr in içinden tr leri çıkart
        if(str!=null) {

            // Spaces are removed first, so a grouped IBAN such as "TR12 3456 ..." is reduced to a
            // prefix plus digits.
            str = str.replace(" ", "");

            String s1 = null;

            // A "TR" or "USD" prefix is split off and must then equal the currency label text. Any
            // other letters leave str non-numeric, so the paste is ignored.
            if(str.startsWith("TR")){
                s1 = str.substring(0,2);
                str = str.substring(2);
            }else if(str.startsWith("USD")){
                s1 = str.substring(0,3);
                str = str.substring(3);
            }

            // Eğer sadece nümerik ise ve Yada TR varse ve de başlangıçta aynıysa
            if (TextUtils.isDigitsOnly(str) &&
                    (s1 == null || (s1 != null && s1.equals(lblCurrency.DirectText())))
                ) {
                this.txtInput.setText(str);
                // Moves the cursor to the end of the pasted digits.
                this.txtInput.setSelection(this.txtInput.getText().length());

                textFieldDidChange();

            }

        }

    }

    /**
     *  Description:
     *  Verilen sayıda karakter kutusu (alt çizgi ve label) ekler
     *
     * @return Son eklenen alt çizgi view'ı
     */
    UIView fillItems(int count, UIView prev){

        // view tracks the last underline created, starting with the previous group's, and its
        // value decides each cell's left margin.
        UIView view = prev;

        for (int i = 0; i < count; i++) {
            RelativeLayout layout = new RelativeLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DesignUtility.ConvertDpToInt(8), RelativeLayout.LayoutParams.MATCH_PARENT);
            // Each cell is 8dp wide. Its left margin is 4dp for the very first cell of the row,
            // 6dp for the first cell of a later group, and 1dp between cells inside a group.
            if(view == null){
                params.leftMargin = DesignUtility.ConvertDpToInt(4);
            }else if(i == 0){
                params.leftMargin = DesignUtility.ConvertDpToInt(6);
            }else{
                params.leftMargin = DesignUtility.ConvertDpToInt(1);
            }

            layout.setLayoutParams(params);
            viContainer.addView(layout);

            view = new UIView(context);
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT ,DesignUtility.ConvertDpToInt(1));
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The 1dp underline sits 14dp above the bottom of its cell.
            btnParams.bottomMargin = DesignUtility.ConvertDpToInt(14);
            view.setBackgroundColor(UIColor.appDarkBlueTextColor());
            view.setLayoutParams(btnParams);
            layout.addView(view);

            lines.addObject(view);

            icMiddleLabel label = new icMiddleLabel(context, null);
            label.setFontSize(15);
            label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            label.setLayoutParams(labelParams);
            layout.addView(label);

            labels.addObject(label);

        }

        // Returns prev unchanged when count is 0.
        return view;

    }

    //endregion

    //region Delegate Methods

    @Override
    public boolean textFieldShouldReturn(UITextField textField) {
        // Return only drops focus; it is not forwarded to pTextDelegate.
        txtInput.resignFirstResponder();
        return true;
    }

    @Override
    public void textFieldDidBeginEditing(UITextField textField) {

        // While editing, the info label and border both switch to the blue colour type;
        // textFieldDidEndEditing sets them back to the sub-text type.
        lblInfo.setLabelType(Enums.ColorType.ColorTypeBlueText.getmValue());
        vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeBlueText.getmValue());

        if(pTextDelegate != null) pTextDelegate.textInputDidBeginEditing(this);

    }

    @Override
    public void textFieldDidEndEditing(UITextField textField) {

        lblInfo.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeSubText.getmValue());

        if(pTextDelegate != null) pTextDelegate.textInputDidEndEditing(this);

    }

    @Override
    public void textInputDidChange(UITextField textField) {

        // Each edit from the text box redraws the cells.
        textFieldDidChange();

    }

    @Override
    public void textInputBeforeChange(UITextField textField) {

    }

    //endregion

}
