/*
 * Lays out a row of level steps joined by connector images, showing either two or four steps and
 * marking each as passed, current or upcoming. The constructor reads CurrentLevel and TotalLevel
 * from XML, then setupView inflates the layout and applies TotalLevel before CurrentLevel, since
 * the level marking picks its steps by the total. setTotalLevel also reapplies any stored label
 * texts, so texts set earlier follow a later change of the total.
 */
package CustomComponents.UserLevelWizard;

import CustomComponents.UserLevel.icUserLevel;

import SyvoTo.Images.icImageView;
import SyvoTo.Views.icView;

import Util.DesignUtility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icUserLevelWizard extends icView {

    int CurrentLevel;

    int TotalLevel;

    /**
     * Kept so that setTotalLevel can reapply the texts to the steps that match the new total.
     */
    public String[] LabelTexts;

    boolean isPropertiesSet;

    icUserLevel ulFirstLevel;
    icUserLevel ulSecondLevel;
    icUserLevel ulThirdLevel;
    icUserLevel ulFourthLevel;

    icImageView imgFirst;
    icImageView imgSecond;
    icImageView imgThird;

    public icUserLevelWizard(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            CurrentLevel = a.getInt(R.styleable.customComponentAttrs_CurrentLevel, 0);

            TotalLevel = a.getInt(R.styleable.customComponentAttrs_TotalLevel, 0);

            isPropertiesSet = true;

            setupView();

        } finally {
            a.recycle();
        }

    }

    @Override
    public void setupView() {

        if (isPropertiesSet) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icuserlevelwizard, this);

            ulFirstLevel = findViewById(R.id.ulFirstLevel);
            ulSecondLevel = findViewById(R.id.ulSecondLevel);
            ulThirdLevel = findViewById(R.id.ulThirdLevel);
            ulFourthLevel = findViewById(R.id.ulFourthLevel);

            imgFirst = findViewById(R.id.imgFirst);
            imgSecond = findViewById(R.id.imgSecond);
            imgThird = findViewById(R.id.imgThird);

            // TotalLevel goes first because it decides which steps are visible and which array
            // setCurrentLevel walks.
            setTotalLevel(TotalLevel);

            setCurrentLevel(CurrentLevel);

            super.setupView();

        }

    }

    public void setTotalLevel(int TotalLevel) {

        this.TotalLevel = TotalLevel;

        // With two levels only the middle two steps and the middle connector stay, and that
        // connector is widened from 35 to 70 with the large line image. Values other than 2 or 4
        // change no visibility.
        if(TotalLevel == 2) {

            imgFirst.setHidden(true);
            imgThird.setHidden(true);

            ulFirstLevel.setHidden(true);
            ulFourthLevel.setHidden(true);

            DesignUtility.ChangeWidth(imgSecond, 70);

            imgSecond.setImageName("Point_Line_Large");

        }

        else if(TotalLevel == 4) {

            imgFirst.setHidden(false);
            imgThird.setHidden(false);

            ulFirstLevel.setHidden(false);
            ulFourthLevel.setHidden(false);

            DesignUtility.ChangeWidth(imgSecond, 35);

            imgSecond.setImageName("Point_Line");

        }

        if(LabelTexts != null) {

            this.setLabelTexts(LabelTexts);

        }

    }

    public void setLabelTexts(String[] LabelTexts) {

        this.LabelTexts = LabelTexts;

        if(LabelTexts == null) {

            return;

        }

        // A total of 2 needs at least two entries and a total of 4 at least four, or the array
        // access throws; any other total writes nothing.
        if(TotalLevel == 2) {

            ulSecondLevel.setLabelText(LabelTexts[0]);
            ulThirdLevel.setLabelText(LabelTexts[1]);

        }

        else if(TotalLevel == 4) {

            ulFirstLevel.setLabelText(LabelTexts[0]);
            ulSecondLevel.setLabelText(LabelTexts[1]);
            ulThirdLevel.setLabelText(LabelTexts[2]);
            ulFourthLevel.setLabelText(LabelTexts[3]);

        }

    }

    public void setCurrentLevel(int CurrentLevel) {

        this.CurrentLevel = CurrentLevel;

        // Before setupView has found the children, the level is only stored; ulSecondLevel serves
        // as the check because both the two- and four-step modes use it.
        if(ulSecondLevel == null) {

            return;

        }

        // Indices are zero-based: steps before CurrentLevel are passed (1), the one at it is
        // current (2), and later ones upcoming (0). Example: total 4 with CurrentLevel 1 gives
        // passed, current, upcoming, upcoming; CurrentLevel 4 or more marks all four passed.
        if(TotalLevel == 2) {

            icUserLevel[] levels = new icUserLevel[]{ulSecondLevel, ulThirdLevel};

            for(int i = 0; i < TotalLevel; i++) {

                if(i < CurrentLevel) {

                    levels[i].setUserLevelState(1);

                }

                else if(i == CurrentLevel) {

                    levels[i].setUserLevelState(2);

                }

                else {

                    levels[i].setUserLevelState(0);

                }

            }

        }

        else if(TotalLevel == 4) {

            icUserLevel[] levels = new icUserLevel[]{ulFirstLevel, ulSecondLevel, ulThirdLevel, ulFourthLevel};

            for(int i = 0; i < TotalLevel; i++) {

                if(i < CurrentLevel) {

                    levels[i].setUserLevelState(1);

                }

                else if(i == CurrentLevel) {

                    levels[i].setUserLevelState(2);

                }

                else {

                    levels[i].setUserLevelState(0);

                }

            }

        }

    }

}
