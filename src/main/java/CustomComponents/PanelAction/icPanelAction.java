/*
 * Full-overlay prompt panel with an icon or spinner, a message, and one of three action layouts: a
 * Cancel/OK pair, a single action button, or tappable linked text. showPanelWithParentView builds
 * a new panel in the static sharedPanel, configures it, adds it to the given layout and fades it
 * in. The call order matters: set nibName, then xibSetup binds the children and flips
 * isPropertiesSet, then setupView and the setters may be used, because they dereference those
 * children. Taps are forwarded to cancelBlock or actionBlock, and cancel also fades out and
 * removes the panel.
 */
package CustomComponents.PanelAction;

import SyvoTo.Buttons.icXLargeButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icView;

import Delegates.icPanelActionBlock;
import Delegates.icPanelCancelBlock;

import Objects.CoreObjects.UIActivityIndicatorView;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mobile.android.icrypex.R;

@SuppressWarnings("all")
public class icPanelAction extends icView {

    /**
     * Set from XML attributes in the constructor, defaulting to 0, and later overwritten through
     * the setters.
     */
    public int CancelButtonType, OkButtonType;
    public boolean IsLoading;
    public String CancelLangKey, OkLangKey, TextLangKey, DirectText, LinkedLangKey, IconName;

    icXLargeButton btnCancel, btnOk, btnAction;
    icImageView imgIcon;
    icInfoDarkLabel lblText, lblLinkedText;
    UIActivityIndicatorView loading;
    UIButton btnLinkedText;

    icPanelActionBlock actionBlock;
    icPanelCancelBlock cancelBlock;

    /**
     * Stays false until xibSetup has bound every child view. This keeps setupView from touching
     * null subviews if it is called earlier.
     */
    boolean isPropertiesSet;

    /**
     * Replaced on every showPanelWithParentView call. showPanel animates this static instance, not
     * the receiver.
     */
    private static icPanelAction sharedPanel;

    /**
     * Lazily builds one panel from the application context. nibName has to be assigned before
     * xibSetup so the right layout is used.
     */
    public static synchronized icPanelAction sharedInstance() {
        if (sharedPanel == null) {

            sharedPanel = new icPanelAction(AppDelegate.getAppContext(), null);
            sharedPanel.nibName = R.layout.icpanelaction;
            sharedPanel.xibSetup();
        }

        return sharedPanel;
    }

    public icPanelAction(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // With attrs null, as when the panel is built in code, only theme values or the defaults
        // given below apply. The strings then come back null.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            CancelButtonType = a.getInt(R.styleable.customComponentAttrs_CancelButtonType, 0);
            OkButtonType = a.getInt(R.styleable.customComponentAttrs_OkButtonType, 0);
            IsLoading = a.getBoolean(R.styleable.customComponentAttrs_IsLoading, false);

            CancelLangKey = a.getString(R.styleable.customComponentAttrs_CancelLangKey);
            OkLangKey = a.getString(R.styleable.customComponentAttrs_OkLangKey);
            TextLangKey = a.getString(R.styleable.customComponentAttrs_TextLangKey);
            DirectText = a.getString(R.styleable.customComponentAttrs_DirectText);
            LinkedLangKey = a.getString(R.styleable.customComponentAttrs_LinkedLangKey);

            IconName = a.getString(R.styleable.customComponentAttrs_IconName);

        } finally {
            // Recycling inside finally returns the TypedArray even if a read throws.
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        if (isPropertiesSet) {

            lblText.setupView();
            lblLinkedText.setupView();

            // Reapplies every stored property to the bound views, which is why the subviews must
            // already exist.
            setCancelButtonType(CancelButtonType);
            setOkButtonType(OkButtonType);

            setCancelLangKey(CancelLangKey);
            setOkLangKey(OkLangKey);
            // Text key first, then direct text: when both are non-empty, DirectText wins because
            // its setter clears the key and writes last.
            setTextLangKey(TextLangKey);
            setDirectText(DirectText);

            setIconName(IconName);
            // Applied after the icon name so that loading decides whether the icon or the spinner
            // is visible.
            setIsLoading(IsLoading);

            setLinkedLangKey(LinkedLangKey);

            super.setupView();
        }
    }

    @Override
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies all stored properties after a configuration change, so texts and styles are
        // rebuilt from the fields.
        setupView();
    }

    @Override
    public View xibSetup() {
        View _myView = super.xibSetup();

        btnCancel = _myView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener((view) -> {
            btnCancel_Clicked();
        });
        btnOk = _myView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener((view) -> {
            btnOk_Clicked();
        });
        btnAction = _myView.findViewById(R.id.btnAction);
        btnAction.setOnClickListener((view) -> {
            btnAction_Clicked();
        });
        imgIcon = _myView.findViewById(com.valrevia.enverify.R.id.imgIcon);
        lblText = _myView.findViewById(R.id.lblText);
        loading = _myView.findViewById(R.id.loading);
        lblLinkedText = _myView.findViewById(R.id.lblLinkedText);
        btnLinkedText = _myView.findViewById(R.id.btnLinkedText);
        // Tapping the linked text follows the same routing as the single action button.
        btnLinkedText.setOnClickListener((view) -> {
            btnAction_Clicked();
        });

        // Set only after all children are found, so the setupView call below can safely apply the
        // properties.
        isPropertiesSet = true;

        setupView();

        return _myView;
    }

    public void setCancelButtonType(int _cancelButtonType) {
        CancelButtonType = _cancelButtonType;
        btnCancel.setButtonType(CancelButtonType);
    }

    public void setOkButtonType(int _okButtonType) {
        OkButtonType = _okButtonType;
        btnOk.setButtonType(OkButtonType);
    }

    public void setCancelLangKey(String _cancelLangKey) {
        CancelLangKey = _cancelLangKey;
        btnCancel.setLangKey(CancelLangKey);
    }

    public void setOkLangKey(String _okLangKey) {
        OkLangKey = _okLangKey;
        btnOk.setLangKey(OkLangKey);
    }

    public void setTextLangKey(String _textLangKey) {
        TextLangKey = _textLangKey;
        // A null or empty key leaves the label as it was. Otherwise the direct text is cleared
        // first so the two text sources never combine.
        if (!Utility.StringIsNullOrEmpty(TextLangKey)) {
            lblText.setDirectText("");
            lblText.setLangKey(TextLangKey);
        }
    }

    public void setLinkedLangKey(String _linkedLangKey) {
        LinkedLangKey = _linkedLangKey;
        // Ignored when null or empty. The same key is given to the label both as its linked key
        // and as its text key.
        if (!Utility.StringIsNullOrEmpty(LinkedLangKey)) {
            lblLinkedText.setLinkedLangKey(LinkedLangKey);
            lblLinkedText.setLangKey(LinkedLangKey);
        }
    }

    public void setDirectText(String _directText) {
        DirectText = _directText;
        // The mirror of setTextLangKey: a non-empty direct text clears the language key first, and
        // an empty value changes nothing.
        if (!Utility.StringIsNullOrEmpty(DirectText)) {
            lblText.setLangKey("");
            lblText.setDirectText(DirectText);
        }
    }

    public void setIsLoading(boolean _isLoading) {
        IsLoading = _isLoading;
        // Icon and spinner are mutually exclusive: true hides the icon and shows the spinner,
        // false does the reverse.
        imgIcon.setHidden(IsLoading);
        loading.setHidden(!IsLoading);
    }

    public void setIconName(String _iconName) {
        IconName = _iconName;
        imgIcon.setImageName(IconName);
    }

    public void removePanel() {
        // Fades alpha to 0 over 200 ms, then detaches the panel from the key window in the
        // completion callback.
        UIView.animateWithDuration(0.2, () -> {
            animate().setDuration(200).alpha(0);
            return null;
        }, () -> {
            Utility.removeViewFromKeyWindow(this);
        });
    }

    public void showPanel() {
        // Starts the visible panel fully transparent so it fades from 0 to 1 instead of flashing
        // in.
        sharedPanel.setVisibility(View.VISIBLE);
        sharedPanel.setAlpha(0);

        UIView.animateWithDuration(0.2, () -> {
            sharedPanel.animate().setDuration(200).alpha(1);
            return null;
        }, null);
    }

    @Override
    public void removeFromSuperview() {
        // Does nothing without a parent. The direct parent is cast and this view removed only when
        // that parent itself has a ViewGroup parent.
        if (getParent() != null) {
            if (getParent().getParent() instanceof ViewGroup) {
                ViewGroup mainLayout = (ViewGroup) getParent();
                mainLayout.removeView(this);
            }
        }
    }

    public static icPanelAction showPanelWithParentView(final RelativeLayout keyWindow,
                                                        final int CancelButtonType,
                                                        final int OkButtonType,
                                                        final String CancelLangKey,
                                                        final String OkLangKey,
                                                        final String TextLangKey,
                                                        final String DirectText,
                                                        final String IconName,
                                                        final boolean IsLoading,
                                                        final String LinkedLangKey,
                                                        final icPanelCancelBlock cancelBlock,
                                                        final icPanelActionBlock actionBlock) {

        // Copies keyWindow's layout size when its params are Relative or Linear. Those values may
        // be the MATCH_PARENT or WRAP_CONTENT constants rather than pixels. Any other params type
        // leaves 0×0.
        int width = 0, height = 0;

        if (keyWindow.getLayoutParams() != null) {
            if (keyWindow.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) keyWindow.getLayoutParams();
                width = rel.width;
                height = rel.height;
            } else if (keyWindow.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lin = (LinearLayout.LayoutParams) keyWindow.getLayoutParams();
                width = lin.width;
                height = lin.height;
            }
        }

        // Builds a new panel on every call instead of reusing the lazily created one, and stores
        // it in sharedPanel.
        sharedPanel = new icPanelAction(AppDelegate.getAppContext(), null);
        sharedPanel.nibName = R.layout.icpanelaction;
        sharedPanel.xibSetup();

        sharedPanel.setLayoutParams(M.CGRectMake(0, 0, width, height));

        sharedPanel.setupView();

        // Callbacks are attached before the panel is shown, so no tap can arrive without them.
        sharedPanel.cancelBlock = cancelBlock;
        sharedPanel.actionBlock = actionBlock;

        // Both keys present gives the two-button layout. Otherwise the single action button takes
        // whichever key exists. Example: Cancel null and OK "ok" gives btnAction the OK text and
        // type. When both are empty, the first inner branch runs, with an empty OK key.
        if (!Utility.StringIsNullOrEmpty(CancelLangKey) && !Utility.StringIsNullOrEmpty(OkLangKey)) {
            sharedPanel.setCancelLangKey(CancelLangKey);
            sharedPanel.setCancelButtonType(CancelButtonType);
            sharedPanel.setOkButtonType(OkButtonType);
            sharedPanel.setOkLangKey(OkLangKey);
            sharedPanel.btnCancel.setHidden(false);
            sharedPanel.btnOk.setHidden(false);
            sharedPanel.btnAction.setHidden(true);
        } else {
            if (Utility.StringIsNullOrEmpty(CancelLangKey)) {
                sharedPanel.btnAction.setLangKey(OkLangKey);
                sharedPanel.btnAction.setButtonType(OkButtonType);
                sharedPanel.setOkButtonType(OkButtonType);
                sharedPanel.setOkLangKey(OkLangKey);
            } else if (Utility.StringIsNullOrEmpty(OkLangKey)) {
                sharedPanel.btnAction.setLangKey(CancelLangKey);
                sharedPanel.btnAction.setButtonType(CancelButtonType);
                sharedPanel.setCancelLangKey(CancelLangKey);
                sharedPanel.setCancelButtonType(CancelButtonType);
            }
            sharedPanel.btnCancel.setHidden(true);
            sharedPanel.btnOk.setHidden(true);
            sharedPanel.btnAction.setHidden(false);
        }

        // The language key outranks direct text. With neither one set, the message label is
        // hidden.
        if (!Utility.StringIsNullOrEmpty(TextLangKey)) {
            sharedPanel.setTextLangKey(TextLangKey);
            sharedPanel.lblText.setHidden(false);
        } else if (!Utility.StringIsNullOrEmpty(DirectText)) {
            sharedPanel.setDirectText(DirectText);
            sharedPanel.lblText.setHidden(false);
        } else {
            sharedPanel.lblText.setHidden(true);
        }

        sharedPanel.imgIcon.setHidden(IsLoading);
        sharedPanel.imgIcon.setHidden(!IsLoading);

        sharedPanel.setIconName(IconName);
        // This call sets the final icon and spinner visibility for the loading flag.
        sharedPanel.setIsLoading(IsLoading);

        if (IsLoading) {
            // The spinner is started only here, when the panel is built in a loading state.
            sharedPanel.loading.startAnimating();
        }

        // With linked text present, every button is hidden. The only way to act is then the linked
        // text, which routes through btnAction_Clicked.
        if (!Utility.StringIsNullOrEmpty(LinkedLangKey)) {
            sharedPanel.setLinkedLangKey(LinkedLangKey);
            sharedPanel.btnCancel.setHidden(true);
            sharedPanel.btnOk.setHidden(true);
            sharedPanel.btnAction.setHidden(true);
        }

        // Makes sure the panel has no parent before addView, which throws if the child already has
        // one.
        sharedPanel.removeFromSuperview();
        keyWindow.addView(sharedPanel);
        // The host layout is made visible so the faded-in panel can be seen.
        keyWindow.setVisibility(View.VISIBLE);

        sharedPanel.showPanel();

        return sharedPanel;
    }

    void btnCancel_Clicked() {
        // Cancel always dismisses the panel first and then runs the optional cancel callback.
        removePanel();

        if (cancelBlock != null) {
            cancelBlock.onCancelAction();
        }
    }

    /**
     * Unlike cancel, OK leaves the panel in place and only runs the optional action callback.
     */
    void btnOk_Clicked() {
        if (actionBlock != null) {
            actionBlock.onOkAction();
        }
    }

    void btnAction_Clicked() {
        // Routes the single button by CancelLangKey, matching how showPanelWithParentView labelled
        // it. Example: an empty cancel key means the button carried the OK text, so OK runs; any
        // cancel key means cancel runs and the panel is removed.
        if (Utility.StringIsNullOrEmpty(CancelLangKey)) {
            btnOk_Clicked();
        } else {
            btnCancel_Clicked();
        }
    }

}
